// Stand-in: Anko startActivity.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

/** Every extra value here must be Serializable or null. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((name, value) in params) {
        intent.putExtra(name, value as Serializable?)
    }
    startActivity(intent)
}
