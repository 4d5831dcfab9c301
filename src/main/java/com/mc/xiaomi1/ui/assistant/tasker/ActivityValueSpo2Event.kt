package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import n5.k_2
import app.tasker.util.c_2
import taskerhelper.ValueSpo2EventHelper

class ActivityValueSpo2Event :
    Activity(), k_2 {

    override val context: Context get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ValueSpo2EventHelper(
            this,
            "Will trigger this app's Tasker event"
        ).e()
    }

    companion object {
        /**
         * Any value type is accepted and stored without conversion.
         */
        fun trigger(context: Context, value: Any) {
            // Written before the enabled check, so the value replaces the old one even when no
            // event is sent. Readers must use this key.
            BackgroundWorkRunner.sharedValues["b684814e-8492-48ab-818a-ba2189ad7c3e"] = value
            if (TaskerComponentManager.isEnabled(context)) {
                c_2.e(ActivityValueSpo2Event::class.java, context)
            }
        }
    }
}
