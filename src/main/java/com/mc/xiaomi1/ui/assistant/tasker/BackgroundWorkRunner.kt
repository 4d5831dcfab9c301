/*
 * Hands values stored elsewhere in the app to Tasker as event output. Writers put a value into the
 * shared companion map under one of the key constants and then ask Tasker to query. Each subclass
 * fixes one key, and getSatisfiedCondition reads that key each time Tasker queries, so every query
 * reports whatever was stored last. The map lives in the companion object, so all runners and
 * writers in the process see the same entries.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.content.Context
import com.joaomgcd.taskerpluginlibrary.condition.TaskerPluginRunnerConditionEvent
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultCondition
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultConditionSatisfied
import com.joaomgcd.taskerpluginlibrary.output.TaskerOuputBase
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput

open class BackgroundWorkRunner(val runnerId: String) :
    TaskerPluginRunnerConditionEvent<Unit, BackgroundWorkOutput, BackgroundWorkOutput>() {

    override val isEvent = true

    override fun getSatisfiedCondition(
        context: Context,
        input: TaskerInput<Unit>,
        update: BackgroundWorkOutput?
    ): TaskerPluginResultCondition<BackgroundWorkOutput> {
        // Reads the entry for this runner's key; if nothing was stored under it yet, value is null
        // and null is passed on as the output.
        val value = values[runnerId]
        // Copies the value into the update object Tasker supplied, when there is one, and also
        // returns it in a fresh BackgroundWorkOutput.
        update?.result = value
        return TaskerPluginResultConditionSatisfied(context, BackgroundWorkOutput(value))
    }

    override fun shouldAddOutput(
        context: Context,
        input: TaskerInput<Unit>?,
        ouput: TaskerOuputBase
    ): Boolean {
        return true
    }

    companion object {
        /**
         * Map keys; each runner subclass passes one as runnerId, and writers must store under the
         * same constant for the runner to find it.
         */
        const val BATTERY = "d376dc4e-3948-4fdb-b47b-8f8a7cec3568"
        const val BUTTON_ACTION = "902de0fa-c37e-4154-99ab-0c7ffefd0e92"
        const val REALTIME_HR = "e7801d3a-9cb3-4f35-9115-898ccadc1ce1"
        const val REALTIME_STEPS = "86b5a281-a6db-42e8-a74d-55568177f090"
        const val VALUE_SPO2 = "b684814e-8492-48ab-818a-ba2189ad7c3e"
        const val VALUE_SLEEP = "9e6f365d-7cca-4b93-b157-2e50869651d6"
        const val VALUE_STRESS = "b4b976ee-e856-4914-a172-6b27c49b6b74"
        const val SMART_ALARM = "fdf7b63b-f106-4ee8-96d4-a254512fe42a"
        const val SENSOR_DATA = "34f78c8b-6baa-4f18-a0fb-9f6e01c0c8e6"

        /**
         * Shared by every runner and writer, with no copying; a second write under the same key
         * replaces the first.
         */
        private val values = HashMap<String, Any>()

        fun getValues(): HashMap<String, Any> {
            return values
        }
    }
}
