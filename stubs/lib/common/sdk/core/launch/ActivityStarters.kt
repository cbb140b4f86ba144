// Stand-in: ActivityStarters.
package lib.common.sdk.core.launch
import android.content.*
interface ActivityStarter { fun startActivity(c: Context, i: Intent) }
open class DefaultActivityStarter : ActivityStarter { override fun startActivity(c: Context, i: Intent) = c.startActivity(i) }
object ActivityStarters { @JvmStatic var starter: ActivityStarter = DefaultActivityStarter() }
