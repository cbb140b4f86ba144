/*
 * Koin factory lambda that ignores its parameters and builds WeatherViewModel with the
 * WeatherRepository resolved from the scope.
 */
package app.viewmodel

import app.repository.WeatherRepository
import com.jx.china.weather.vm.WeatherViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WeatherViewModelCreator {

    val instance: (Scope, ParametersHolder) -> WeatherViewModel =
        { scope, _ -> WeatherViewModel(scope.get<WeatherRepository>()) }
}
