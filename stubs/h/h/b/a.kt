// Stand-in: ContextCompat.
package h.h.b
object a { fun b(c: android.content.Context, i: Int) = androidx.core.content.ContextCompat.getColor(c, i) }
