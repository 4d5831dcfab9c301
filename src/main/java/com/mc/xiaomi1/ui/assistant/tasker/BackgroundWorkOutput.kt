/*
 * Tasker output holding one nullable result, exposed through its getter as the variable named
 * value, with the same resource for both labels.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import com.joaomgcd.taskerpluginlibrary.output.TaskerOutputObject
import com.joaomgcd.taskerpluginlibrary.output.TaskerOutputVariable

@TaskerOutputObject
class BackgroundWorkOutput(
    @get:TaskerOutputVariable(
        htmlLabelResId = 2132021503,
        labelResId = 2132021503,
        name = "value"
    )
    var result: Any?
)
