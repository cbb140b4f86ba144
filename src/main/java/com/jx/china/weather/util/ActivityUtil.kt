/*
 * As a lifecycle callback, the single instance adds each activity when it is created and removes
 * it when destroyed. This lets getActivity return the most recently created live activity of a
 * given class. Activities created before it was registered are never recorded.
 */
package com.jx.china.weather.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps the live activities so that one can be found by its class. */
class ActivityUtil private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()

    /**
     * Matches the exact runtime class, so a subclass of clazz is not found; returns null when no
     * such activity is live.
     */
    fun getActivity(clazz: Class<out Activity>): Activity? = activities.lastOrNull { it.javaClass == clazz }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activities.add(activity) }
    override fun onActivityDestroyed(activity: Activity) { activities.remove(activity) }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = ActivityUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
