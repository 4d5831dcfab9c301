/*
 * Configuration screen for the sensor data event, and the call that publishes a sample to it.
 * trigger stores the sample first and then requests a query, so SensorDataBackgroundWorkRunner
 * reads the new sample.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import helper.ToastHelper
import app.model3.SensorSample as SensorData
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import com.joaomgcd.taskerpluginlibrary.extensions.requestQuery
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput

class SensorDataTriggerActivity : Activity(), TaskerPluginConfigNoInput {

    override val context: Context get() = applicationContext

    override val inputForTasker: TaskerInput<Unit> get() = super.inputForTasker

    companion object {
        fun trigger(context: Context, sensorData: SensorData) {
            // The sample is stored even when Tasker is off, so a later query still finds the
            // latest one.
            BackgroundWorkRunner.getValues()[BackgroundWorkRunner.SENSOR_DATA] = sensorData
            if (TaskerComponentManager.isTaskerEnabled(context)) {
                SensorDataTriggerActivity::class.java.requestQuery(context)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToastHelper(this, "Will trigger this app's Tasker event").finishForTasker()
    }
}
