/*
 * Tasker event for live heart rate: trigger stores the reading in BackgroundWorkRunner's shared
 * values under a fixed key and then asks Tasker to query, and the activity defers to
 * RealtimeHeartRateEventHelper.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import taskerhelper.RealtimeHeartRateEventHelper

class ActivityRealtimeHeartRateEvent : Activity(), TaskerPluginConfigNoInput {

    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper receives this activity and the event's description, then completes setup.
        RealtimeHeartRateEventHelper(
            this,
            "Will trigger this app's Tasker event"
        ).finishForTasker()
    }

    companion object {
        fun trigger(context: Context?, value: Any) {
            // Unlike the other triggers, the context may be null; a null context returns before
            // the store, so that reading is not kept at all.
            context ?: return
            // Set before the enabled check, so with Tasker disabled the newest reading is still
            // held under this key.
            BackgroundWorkRunner.getValues()["e7801d3a-9cb3-4f35-9115-898ccadc1ce1"] = value
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                ActivityRealtimeHeartRateEvent::class.java.requestQuery(context)
            }
        }
    }
}
