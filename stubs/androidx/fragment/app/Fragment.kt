// Stand-in for androidx.fragment (not served by a reachable registry): a small working replacement.
package androidx.fragment.app

import android.content.Context
import android.os.Bundle
import android.view.*
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.*
import androidx.lifecycle.Lifecycle.Event.*
import androidx.lifecycle.Lifecycle.State.*

open class Fragment : LifecycleOwner, ViewModelStoreOwner {
    private val reg = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = reg
    override val viewModelStore = ViewModelStore()
    var activity: AppCompatActivity? = null
        internal set
    var view: View? = null
        internal set
    var tag: String? = null
        internal set
    var isHidden = false
        internal set
    val isAdded get() = activity != null
    val context: Context? get() = activity
    fun requireActivity() = activity ?: throw IllegalStateException("Fragment $this not attached")
    fun requireContext(): Context = requireActivity()
    open fun onCreate(savedInstanceState: Bundle?) {}
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null
    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
    open fun onHiddenChanged(hidden: Boolean) {}
    open fun onDestroy() {}

    private val mirror = LifecycleEventObserver { _, e ->
        if (e == ON_DESTROY) destroy() else reg.currentState = e.targetState
    }

    internal fun attach(a: AppCompatActivity, id: Int, t: String?) {
        if (activity != null) return
        activity = a
        tag = t
        a.supportFragmentManager.list += this
        // Saved state is always null here, while androidx passes the saved Bundle when a fragment
        // is recreated.
        onCreate(null)
        reg.currentState = CREATED
        val c: ViewGroup? = a.findViewById(id)
        view = onCreateView(a.layoutInflater, c, null)
        view?.let {
            if (isHidden) it.visibility = View.GONE
            if (it.parent == null) c?.addView(it)
            onViewCreated(it, null)
        }
        a.lifecycle.addObserver(mirror)
    }

    internal fun destroy() {
        val a = activity ?: return
        a.lifecycle.removeObserver(mirror)
        (view?.parent as? ViewGroup)?.removeView(view)
        if (reg.currentState != INITIALIZED) reg.currentState = DESTROYED
        onDestroy()
        // Cleared on every removal or activity destroy, configuration changes included, unlike
        // androidx, which keeps fragment ViewModels across them.
        viewModelStore.clear()
        a.supportFragmentManager.list -= this
        activity = null
        view = null
    }
}
