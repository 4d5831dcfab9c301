/*
 * Tasker event plugin that takes no input: opening the activity only completes its configuration
 * through ActivityHelper, and the companion's trigger asks Tasker to query this event.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import taskerhelper.ActivityHelper

class ActivityBatteryChargedEvent :
    Activity(), TaskerPluginConfigNoInput {

    /**
     * The application context, not the activity itself, is what the plugin library gets from this
     * property.
     */
    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No layout is set; the screen is finished by the helper right after super.onCreate.
        ActivityHelper(this).finishForTasker()
    }

    companion object {
        fun trigger(context: Context) {
            // Nothing is sent unless TaskerComponentManager.isTaskerEnabled reports true for this
            // context.
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                // The query is requested on this class, so it targets the battery-charged event.
                ActivityBatteryChargedEvent::class.java.requestQuery(context)
            }
        }
    }
}
