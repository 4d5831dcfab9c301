/*
 * Tasker event with no input for charging starting: the activity hands straight off to
 * ActivityHelper, and trigger asks Tasker to query this event.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import taskerhelper.ActivityHelper

class ActivityBatteryChargingStartedEvent : Activity(), TaskerPluginConfigNoInput {

    /**
     * The application context is returned here rather than the activity, so it outlives this
     * short-lived screen.
     */
    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup is nothing more than finishForTasker, called after super.onCreate.
        ActivityHelper(this).finishForTasker()
    }

    companion object {
        fun trigger(context: Context) {
            // Skips the send entirely when TaskerComponentManager.isTaskerEnabled returns false for this
            // context.
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                // Requesting the query on this class keeps it apart from the other charging
                // events.
                ActivityBatteryChargingStartedEvent::class.java.requestQuery(context)
            }
        }
    }
}
