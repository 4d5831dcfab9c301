package com.mc.xiaomi1.ui.assistant.tasker

import com.joaomgcd.taskerpluginlibrary.output.TaskerOutputObject
import com.joaomgcd.taskerpluginlibrary.output.TaskerOutputVariable
import com.mc.xiaomi1.R

/**
 * Exposes a sensor reading to Tasker as four variables: its time and its x, y and z values.
 */
@TaskerOutputObject
class BackgroundWorkOutputSensorData(
    @get:TaskerOutputVariable(
        htmlLabelResId = R.string.tasker_output_time,
        labelResId = R.string.tasker_output_time,
        name = "time"
    )
    var time: Long,
    @get:TaskerOutputVariable(
        htmlLabelResId = R.string.tasker_output_x,
        labelResId = R.string.tasker_output_x,
        name = "x"
    )
    var x: Double,
    @get:TaskerOutputVariable(
        htmlLabelResId = R.string.tasker_output_y,
        labelResId = R.string.tasker_output_y,
        name = "y"
    )
    var y: Double,
    @get:TaskerOutputVariable(
        htmlLabelResId = R.string.tasker_output_z,
        labelResId = R.string.tasker_output_z,
        name = "z"
    )
    var z: Double
)
