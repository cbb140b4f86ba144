// Stand-in: Koin getViewModel.
package org.koin.androidx.viewmodel.ext.android
import androidx.lifecycle.*
fun <T : ViewModel> ViewModelStoreOwner.getViewModel(c: kotlin.reflect.KClass<T>): T = ViewModelProvider(this, object : ViewModelProvider.Factory {
override fun <V : ViewModel> create(m: Class<V>): V = org.koin.core.context.GlobalContext.get().get(m.kotlin)
}).get(c.java)
inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel() = getViewModel(T::class)
