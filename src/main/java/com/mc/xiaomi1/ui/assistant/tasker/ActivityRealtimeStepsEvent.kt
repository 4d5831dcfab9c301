/*
 * Tasker event for live step counts: trigger stores the value in BackgroundWorkRunner's shared
 * values under a fixed key, then asks Tasker to query, and the activity defers to
 * RealtimeStepsEventHelper.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import taskerhelper.RealtimeStepsEventHelper

class ActivityRealtimeStepsEvent :
    Activity(), TaskerPluginConfigNoInput {

    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper receives this activity and the event's description, then completes setup.
        RealtimeStepsEventHelper(
            this,
            "Will trigger this app's Tasker event"
        ).finishForTasker()
    }

    companion object {
        fun trigger(context: Context, value: Any) {
            // Set before the enabled check and under its own key, so steps never overwrite the
            // heart-rate value.
            BackgroundWorkRunner.getValues()["86b5a281-a6db-42e8-a74d-55568177f090"] = value
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                ActivityRealtimeStepsEvent::class.java.requestQuery(context)
            }
        }
    }
}
