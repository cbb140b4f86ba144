// Stand-in for androidx.core (not served by a reachable registry): a small working replacement.
package androidx.core.content

import android.content.Context
import android.graphics.drawable.Drawable

object ContextCompat {
    @JvmStatic fun checkSelfPermission(context: Context, permission: String): Int = context.checkSelfPermission(permission)
    @JvmStatic fun getColor(context: Context, id: Int): Int = context.getColor(id)
    @JvmStatic fun getDrawable(context: Context, id: Int): Drawable? = context.getDrawable(id)
}
