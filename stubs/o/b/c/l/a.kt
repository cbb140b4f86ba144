// Stand-in: Koin ParametersHolder.
package o.b.c.l
typealias a = org.koin.core.parameter.ParametersHolder
