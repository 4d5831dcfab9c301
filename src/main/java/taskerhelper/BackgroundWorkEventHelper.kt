package taskerhelper

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelperNoInput
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginRunner
import com.mc.xiaomi1.ui.assistant.tasker.BackgroundWorkOutput

/**
 * Config helper of a Tasker event whose runner reports the latest value stored for it as
 * BackgroundWorkOutput. The message is the text Tasker shows for the configured event.
 */
open class BackgroundWorkEventHelper<TRunner : TaskerPluginRunner<Unit, BackgroundWorkOutput>>(
    config: TaskerPluginConfig<Unit>,
    private val message: String,
    override val runnerClass: Class<TRunner>
) : TaskerPluginConfigHelperNoInput<BackgroundWorkOutput, TRunner>(config) {

    override val outputClass: Class<BackgroundWorkOutput> = BackgroundWorkOutput::class.java

    override fun addToStringBlurb(input: TaskerInput<Unit>, blurbBuilder: StringBuilder) {
        blurbBuilder.append(message)
    }
}
