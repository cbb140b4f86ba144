// Stand-in: ActivityStarters.
package lib.common.sdk.core.launch

import android.content.Context
import android.content.Intent

interface ActivityStarter {
    fun startActivity(context: Context, intent: Intent)
}

open class DefaultActivityStarter : ActivityStarter {
    override fun startActivity(context: Context, intent: Intent) = context.startActivity(intent)
}

object ActivityStarters {
    @JvmStatic
    var starter: ActivityStarter = DefaultActivityStarter()
}
