package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import helper.ToastHelper
import modelVirtual.SensorData
import n5.k_2

class SensorDataTriggerActivity : Activity(), k_2 {

    override fun getContext(): Context = applicationContext

    override fun getInputForTasker(): p5.a_2<*> = k_2.a_2.a(this)

    companion object {
        // The reading is stored before the event fires so the runner can read it. It is stored
        // even when the Tasker checks fail.
        fun triggerSensorData(context: Context, sensorData: SensorData) {
            BackgroundWorkRunner.getValues()[BackgroundWorkRunner.SENSOR_DATA] = sensorData
            // No event is raised unless both checks in isTaskerEnabled pass.
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                o5.c_2.e(SensorDataTriggerActivity::class.java, context, null, 2, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToastHelper(this, "Will trigger this app's Tasker event").e()
    }
}
