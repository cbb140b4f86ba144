/*
 * Koin factory lambda that ignores its parameters and builds InstallAppViewModel with the
 * InstallAppRepository resolved from the scope.
 */
package app.viewmodel

import app.repository.InstallAppRepository
import com.jx.china.weather.vm.InstallAppViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InstallAppViewModelCreator {

    val instance: (Scope, ParametersHolder) -> InstallAppViewModel =
        { scope, _ -> InstallAppViewModel(scope.get<InstallAppRepository>()) }
}
