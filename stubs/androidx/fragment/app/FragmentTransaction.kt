// Stand-in for androidx.fragment (not served by a reachable registry): a small working replacement.
package androidx.fragment.app

import android.view.View

class FragmentTransaction internal constructor(private val fragmentManager: FragmentManager) {
    private val operations = LinkedHashMap<() -> Unit, Fragment>()
    private fun operation(fragment: Fragment, run: () -> Unit) = apply { operations[run] = fragment }
    fun add(containerViewId: Int, fragment: Fragment) = add(containerViewId, fragment, null)
    fun add(containerViewId: Int, fragment: Fragment, tag: String?) =
        operation(fragment) { fragment.attach(fragmentManager.activity, containerViewId, tag) }
    fun show(fragment: Fragment) = operation(fragment) { fragment.isHidden = false }
    fun hide(fragment: Fragment) = operation(fragment) { fragment.isHidden = true }
    fun remove(fragment: Fragment) = operation(fragment) { fragment.destroy() }
    fun commitAllowingStateLoss() = commit()
    /**
     * Runs the queued operations at once, while androidx schedules a commit to run later on the
     * main thread.
     */
    fun commit(): Int {
        val wasHidden = operations.values.associateWith { it.isHidden }
        operations.keys.forEach { it() }
        operations.clear()
        for ((fragment, hiddenBefore) in wasHidden) if (fragment.isAdded && fragment.isHidden != hiddenBefore) {
            fragment.view?.visibility = if (hiddenBefore) View.VISIBLE else View.GONE
            fragment.onHiddenChanged(!hiddenBefore)
        }
        return -1
    }
}
