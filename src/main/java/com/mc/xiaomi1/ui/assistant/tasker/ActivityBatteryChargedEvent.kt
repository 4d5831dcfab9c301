package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import n5.k_2
import app.tasker.util.c_2
import taskerhelper.ActivityHelper

class ActivityBatteryChargedEvent :
    Activity(), k_2 {

    /**
     * Returns the application context on every read, not this Activity, so holders of it do not
     * keep the Activity alive.
     */
    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper(this).e()
    }

    companion object {
        fun trigger(context: Context) {
            // Nothing is sent unless TaskerComponentManager.isEnabled reports true for this
            // context.
            if (TaskerComponentManager.isEnabled(context)) {
                c_2.e(ActivityBatteryChargedEvent::class.java, context)
            }
        }
    }
}
