// Stand-in: Koin getViewModel.
package org.koin.androidx.viewmodel.ext.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.context.GlobalContext
import kotlin.reflect.KClass

/** The view model kept in this owner's store, made by the Koin the app started. */
fun <T : ViewModel> ViewModelStoreOwner.getViewModel(clazz: KClass<T>): T {
    val koinFactory = object : ViewModelProvider.Factory {
        override fun <V : ViewModel> create(modelClass: Class<V>): V = GlobalContext.get().get(modelClass.kotlin)
    }
    return ViewModelProvider(this, koinFactory).get(clazz.java)
}

inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel() = getViewModel(T::class)
