/*
 * Tasker event for sleep values: trigger stores the value in BackgroundWorkRunner's shared values
 * under a fixed key, then asks Tasker to query, and the activity defers to ValueSleepEventHelper.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import taskerhelper.ValueSleepEventHelper

class ActivityValueSleepEvent :
    Activity(), TaskerPluginConfigNoInput {

    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper receives this activity and the event's description, then completes setup.
        ValueSleepEventHelper(
            this,
            "Will trigger this app's Tasker event"
        ).finishForTasker()
    }

    companion object {
        fun trigger(context: Context, value: Any) {
            // Set before the enabled check, so the value is kept even when no query follows.
            BackgroundWorkRunner.getValues()["9e6f365d-7cca-4b93-b157-2e50869651d6"] = value
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                ActivityValueSleepEvent::class.java.requestQuery(context)
            }
        }
    }
}
