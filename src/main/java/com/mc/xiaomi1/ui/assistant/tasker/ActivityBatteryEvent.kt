/*
 * Tasker event that carries a value: trigger first stores the value in BackgroundWorkRunner's
 * shared values under this event's fixed key, then asks Tasker to query, while the configuration
 * activity defers to TriggerEventHelper with a fixed description text.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import taskerhelper.TriggerEventHelper

class ActivityBatteryEvent :
    Activity(), TaskerPluginConfigNoInput {

    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper gets this activity and the description shown for the event, then finishes the
        // configuration.
        TriggerEventHelper(
            this,
            "Will trigger this app's Tasker event"
        ).finishForTasker()
    }

    companion object {
        fun trigger(context: Context, value: Any) {
            // Stored before the enabled check, so the value is kept even when no query is sent.
            BackgroundWorkRunner.getValues()["d376dc4e-3948-4fdb-b47b-8f8a7cec3568"] = value
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                ActivityBatteryEvent::class.java.requestQuery(context)
            }
        }
    }
}
