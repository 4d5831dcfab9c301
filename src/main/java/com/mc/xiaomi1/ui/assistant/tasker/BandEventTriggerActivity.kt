package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import helper.ActivityHelper
import n5.k_2

abstract class BandEventTriggerActivity : Activity(), k_2 {

    override fun getContext(): Context = applicationContext

    override fun getInputForTasker(): p5.a_2<*> = k_2.a_2.a(this)

    companion object {
        // Ids 5 to 9 match the ids TaskerComponentManager uses to enable each trigger activity.
        // Any other id does nothing.
        fun triggerEvent(context: Context, eventId: Int) {
            // Nothing fires when the Tasker checks fail, whatever the id.
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                when (eventId) {
                    5 -> o5.c_2.e(
                        ActivityTriggerEarlyBirdEvent::class.java,
                        context, null, 2, null
                    )
                    6 -> o5.c_2.e(
                        ActivityTriggerBandConnectedEvent::class.java,
                        context, null, 2, null
                    )
                    7 -> o5.c_2.e(
                        ActivityTriggerBandDisconnectedEvent::class.java,
                        context, null, 2, null
                    )
                    8 -> {
                        o5.c_2.e(ActivityTriggerWorkoutStartedEvent::class.java, context, null, 2, null)
                    }
                    9 -> {
                        o5.c_2.e(ActivityTriggerWorkoutEndedEvent::class.java, context, null, 2, null)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper(this).e()
    }
}
