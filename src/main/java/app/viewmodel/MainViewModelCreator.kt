/*
 * Koin factory lambda that ignores its parameters and builds MainViewModel with the
 * UpdateRepository resolved from the scope.
 */
package app.viewmodel

import app.repository.UpdateRepository
import com.jx.china.weather.vm.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainViewModelCreator {

    val instance: (Scope, ParametersHolder) -> MainViewModel =
        { scope, _ -> MainViewModel(scope.get<UpdateRepository>()) }
}
