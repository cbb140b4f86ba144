// Stand-in: ThreadUtils. Tasks run in order on a background thread that has a Looper.
package e.e.a.a
object l_2 {
val x by lazy { android.os.Handler(android.os.HandlerThread("l_2").apply { start() }.looper) }
fun a(t: Runnable) { x.post(t) }
}
