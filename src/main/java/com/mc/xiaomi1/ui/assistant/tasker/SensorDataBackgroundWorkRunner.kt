/*
 * Reports the last sensor sample to Tasker as an event with separate time, x, y and z outputs.
 * SensorDataTriggerActivity.trigger stores the sample in the shared BackgroundWorkRunner map under
 * SENSOR_DATA, then asks Tasker to query; each query here reads that entry back.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.content.Context
import com.joaomgcd.taskerpluginlibrary.condition.TaskerPluginRunnerConditionEvent
import app.model3.SensorSample as SensorData
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultCondition
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultConditionSatisfied
import com.joaomgcd.taskerpluginlibrary.output.TaskerOuputBase
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput

class SensorDataBackgroundWorkRunner : TaskerPluginRunnerConditionEvent<Unit, BackgroundWorkOutputSensorData, BackgroundWorkOutputSensorData>() {
    override val isEvent = true

    override fun getSatisfiedCondition(
        context: Context,
        input: TaskerInput<Unit>,
        update: BackgroundWorkOutputSensorData?
    ): TaskerPluginResultCondition<BackgroundWorkOutputSensorData> {
        // The cast is unchecked, so an entry must exist under SENSOR_DATA and be a SensorSample
        // before Tasker queries.
        val value = BackgroundWorkRunner.getValues()[BackgroundWorkRunner.SENSOR_DATA] as SensorData

        // Fills the update object, when Tasker passes one, with the same four fields the returned
        // output carries.
        update?.let {
            it.time = value.timestamp
            it.x = value.vectorX
            it.y = value.vectorY
            it.z = value.vectorZ
        }

        return TaskerPluginResultConditionSatisfied(
            context,
            BackgroundWorkOutputSensorData(
                value.timestamp,
                value.vectorX,
                value.vectorY,
                value.vectorZ
            )
        )
    }

    override fun shouldAddOutput(
        context: Context,
        input: TaskerInput<Unit>?,
        ouput: TaskerOuputBase
    ): Boolean {
        return true
    }
}
