// Stand-in: Dispatchers.
package k.a
import kotlinx.coroutines.*
object e0 { fun a(): CoroutineDispatcher = Dispatchers.IO }
