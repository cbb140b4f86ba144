// Stand-in for androidx.fragment (not served by a reachable registry): a small working replacement.
package androidx.fragment.app

import android.view.View

class FragmentTransaction internal constructor(private val fm: FragmentManager) {
    private val ops = LinkedHashMap<() -> Unit, Fragment>()
    private fun op(f: Fragment, o: () -> Unit) = apply { ops[o] = f }
    fun add(id: Int, f: Fragment) = add(id, f, null)
    fun add(id: Int, f: Fragment, tag: String?) = op(f) { f.attach(fm.activity, id, tag) }
    fun show(f: Fragment) = op(f) { f.isHidden = false }
    fun hide(f: Fragment) = op(f) { f.isHidden = true }
    fun remove(f: Fragment) = op(f) { f.destroy() }
    fun commitAllowingStateLoss() = commit()
    fun commit(): Int {
        val was = ops.values.associateWith { it.isHidden }
        ops.keys.forEach { it() }
        ops.clear()
        for ((f, h) in was) if (f.isAdded && f.isHidden != h) {
            f.view?.visibility = if (h) View.VISIBLE else View.GONE
            f.onHiddenChanged(!h)
        }
        return -1
    }
}
