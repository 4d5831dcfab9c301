/*
 * Base for Tasker event configuration screens that take no input, plus the entry point that fires
 * band events. triggerEvent maps an event id to one event class and asks Tasker to query it, but
 * only while TaskerComponentManager.isTaskerEnabled passes. Ids 5 to 9 match those whose
 * components updateComponents enables by findDeviceById; any other id does nothing.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import taskerhelper.ActivityHelper
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput

abstract class BandEventTriggerActivity : Activity(), TaskerPluginConfigNoInput {

    override val context: Context get() = applicationContext

    override val inputForTasker: TaskerInput<Unit> get() = super.inputForTasker

    companion object {
        fun triggerEvent(context: Context, eventId: Int) {
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                when (eventId) {
                    // requestQuery from the plugin library asks Tasker to query the condition for
                    // that event class.
                    5 -> ActivityTriggerEarlyBirdEvent::class.java.requestQuery(context)
                    6 -> ActivityTriggerBandConnectedEvent::class.java.requestQuery(context)
                    7 -> ActivityTriggerBandDisconnectedEvent::class.java.requestQuery(context)
                    8 -> {
                        ActivityTriggerWorkoutStartedEvent::class.java.requestQuery(context)
                    }
                    9 -> {
                        ActivityTriggerWorkoutEndedEvent::class.java.requestQuery(context)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No content view is set; the screen hands its result back through finishForTasker
        // straight after creation.
        ActivityHelper(this).finishForTasker()
    }
}
