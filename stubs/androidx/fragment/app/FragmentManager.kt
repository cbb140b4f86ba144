// Stand-in for androidx.fragment (not served by a reachable registry): a small working replacement.
package androidx.fragment.app

class FragmentManager(internal val activity: androidx.appcompat.app.AppCompatActivity) {
    internal val list = ArrayList<Fragment>()
    val fragments: List<Fragment> get() = list.toList()
    fun beginTransaction() = FragmentTransaction(this)
    fun findFragmentByTag(tag: String?) = list.lastOrNull { tag != null && it.tag == tag }
}
