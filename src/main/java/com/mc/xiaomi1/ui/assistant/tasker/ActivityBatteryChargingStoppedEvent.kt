package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import n5.k_2
import app.tasker.util.c_2
import taskerhelper.ActivityHelper

class ActivityBatteryChargingStoppedEvent : Activity(), k_2 {

    /**
     * Returns the application context rather than this Activity, so a stored reference never pins
     * the Activity.
     */
    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper(this).e()
    }

    companion object {
        fun trigger(context: Context) {
            // Skips the send entirely when TaskerComponentManager.isEnabled returns false for this
            // context.
            if (TaskerComponentManager.isEnabled(context)) {
                c_2.e(
                    ActivityBatteryChargingStoppedEvent::class.java,
                    context
                )
            }
        }
    }
}
