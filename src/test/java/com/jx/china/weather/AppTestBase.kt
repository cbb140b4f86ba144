package com.jx.china.weather

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.ApiServer

/** Starts the local API server once; waits for background work while running the main looper. */
open class AppTestBase {
    init {
        ApiServer.start()
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", condition())
    }

    fun posted(path: String) = synchronized(ApiServer.requests) { ApiServer.requests.filter { it.first == path }.map { it.second } }
}
