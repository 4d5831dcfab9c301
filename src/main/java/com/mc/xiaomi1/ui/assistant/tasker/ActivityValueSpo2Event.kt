/*
 * Tasker event for SpO2 values: trigger stores the value in BackgroundWorkRunner's shared values
 * under a fixed key, then asks Tasker to query, and the activity defers to ValueSpo2EventHelper.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import taskerhelper.ValueSpo2EventHelper

class ActivityValueSpo2Event :
    Activity(), TaskerPluginConfigNoInput {

    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper receives this activity and the event's description, then completes setup.
        ValueSpo2EventHelper(
            this,
            "Will trigger this app's Tasker event"
        ).finishForTasker()
    }

    companion object {
        fun trigger(context: Context, value: Any) {
            // Set before the enabled check, so the value is kept even when no query follows.
            BackgroundWorkRunner.getValues()["b684814e-8492-48ab-818a-ba2189ad7c3e"] = value
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                ActivityValueSpo2Event::class.java.requestQuery(context)
            }
        }
    }
}
