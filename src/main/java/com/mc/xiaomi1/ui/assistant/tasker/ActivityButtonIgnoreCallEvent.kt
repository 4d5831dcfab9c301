/*
 * Tasker event with no input for ignoring a call from a button: the activity finishes through
 * ActivityHelper, and trigger asks Tasker to query this event when enabled.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import taskerhelper.ActivityHelper

class ActivityButtonIgnoreCallEvent :
    Activity(), TaskerPluginConfigNoInput {

    /**
     * The application context is returned here rather than the activity, so it outlives this
     * short-lived screen.
     */
    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No layout is set; the helper ends the screen straight after super.onCreate.
        ActivityHelper(this).finishForTasker()
    }

    companion object {
        fun trigger(context: Context) {
            // No event is sent while TaskerComponentManager.isTaskerEnabled returns false.
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                ActivityButtonIgnoreCallEvent::class.java.requestQuery(context)
            }
        }
    }
}
