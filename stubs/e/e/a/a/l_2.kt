// Stand-in: ThreadUtils.
package e.e.a.a
object l_2 {
val x = java.util.concurrent.Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
fun a(t: Runnable) = x.execute(t)
}
