/*
 * Builds SplashActivity, takes the intent it starts and builds MainActivity from that. Once
 * tv_temp has text, it walks the window's view tree and prints each visible, non-blank text on its
 * own line under the screen name.
 */
package com.jx.china.weather

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jx.china.weather.ui.MainActivity
import com.jx.china.weather.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start command: Robolectric hosts the app from its launcher activity and prints the screen it reaches. */
@RunWith(RobolectricTestRunner::class)
class AppStart : AppTestBase() {
    @Test
    fun start() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        waitFor("the main screen") { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val root = main.window.decorView
        waitFor("the weather") { main.findViewById<TextView>(R.id.tv_temp).text.isNotEmpty() }
        println("Screen: " + main.javaClass.simpleName)
        texts(root).forEach { println("  " + it) }
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
     * TextView subclasses such as buttons and edit fields count as text too.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
