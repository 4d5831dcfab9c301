/*
 * Tasker event for a button action carrying an Int: trigger stores that number in
 * BackgroundWorkRunner's shared values under a fixed key, then asks Tasker to query, and the
 * activity defers to ButtonActionEventHelper.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import taskerhelper.ButtonActionEventHelper

class ActivityButtonActionEvent :
    Activity(), TaskerPluginConfigNoInput {

    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper receives this activity and the event's description, then completes setup.
        ButtonActionEventHelper(
            this,
            "Will trigger this app's Tasker event"
        ).finishForTasker()
    }

    companion object {
        fun trigger(context: Context, value: Int) {
            // The key differs from every other event's key here, so a button value never
            // overwrites a battery or health value; a repeated call assigns over the earlier
            // number.
            BackgroundWorkRunner.getValues()["902de0fa-c37e-4154-99ab-0c7ffefd0e92"] = value
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                ActivityButtonActionEvent::class.java.requestQuery(context)
            }
        }
    }
}
