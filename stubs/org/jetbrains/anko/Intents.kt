// Stand-in: Anko startActivity.
package org.jetbrains.anko
inline fun <reified T : android.app.Activity> android.content.Context.startActivity(vararg p: Pair<String, Any?>) =
startActivity(android.content.Intent(this, T::class.java).apply { for ((k, v) in p) putExtra(k, v as java.io.Serializable?) })
