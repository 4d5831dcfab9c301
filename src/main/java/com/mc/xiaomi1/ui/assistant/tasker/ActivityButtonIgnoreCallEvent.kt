package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import n5.k_2
import app.tasker.util.c_2
import taskerhelper.ActivityHelper

class ActivityButtonIgnoreCallEvent :
    Activity(), k_2 {

    /**
     * Returns the application context, so anything holding it outlives this Activity safely.
     */
    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper(this).e()
    }

    companion object {
        fun trigger(context: Context) {
            // No event is sent while TaskerComponentManager.isEnabled returns false.
            if (TaskerComponentManager.isEnabled(context)) {
                c_2.e(
                    ActivityButtonIgnoreCallEvent::class.java,
                    context
                )
            }
        }
    }
}
