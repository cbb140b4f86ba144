// Stand-in for androidx.appcompat (not served by a reachable registry): a small working replacement.
package androidx.appcompat.app

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.*
import androidx.lifecycle.Lifecycle.Event.*

open class AppCompatActivity : android.app.Activity(), LifecycleOwner, ViewModelStoreOwner {
    private val reg = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = reg
    // Each new activity instance, including one recreated after a configuration change, gets a
    // fresh store here, so ViewModels are not carried over as AppCompatActivity does.
    override val viewModelStore = ViewModelStore()
    val supportFragmentManager by lazy { FragmentManager(this) }
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState); reg.handleLifecycleEvent(ON_CREATE) }
    override fun onStart() { super.onStart(); reg.handleLifecycleEvent(ON_START) }
    override fun onResume() { super.onResume(); reg.handleLifecycleEvent(ON_RESUME) }
    override fun onPause() { reg.handleLifecycleEvent(ON_PAUSE); super.onPause() }
    override fun onStop() { reg.handleLifecycleEvent(ON_STOP); super.onStop() }
    override fun onDestroy() {
        reg.handleLifecycleEvent(ON_DESTROY)
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }
}
