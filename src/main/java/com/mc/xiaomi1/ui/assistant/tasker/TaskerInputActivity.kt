/*
 * Base for Tasker configuration screens that take no input and finish at once without showing a
 * layout.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import taskerhelper.ActivityHelper
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput

abstract class TaskerInputActivity : Activity(), TaskerPluginConfigNoInput {

    override val context: Context get() = applicationContext

    override val inputForTasker: TaskerInput<Unit> get() = super.inputForTasker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns to Tasker straight after creation, so subclasses need no layout.
        ActivityHelper(this).finishForTasker()
    }
}
