// Stand-in: SPUtils.
package e.e.a.a
class i_2 private constructor() {
fun f(k: String) = com.blankj.utilcode.util.SPUtils.getInstance().getString(k)
companion object { val i = i_2(); fun b() = i }
}
