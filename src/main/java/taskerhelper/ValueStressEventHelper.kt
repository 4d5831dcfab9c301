package taskerhelper

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import com.mc.xiaomi1.ui.assistant.tasker.ValueStressBackgroundWorkRunner

/**
 * Config helper of the event whose value ValueStressBackgroundWorkRunner reports.
 */
class ValueStressEventHelper(config: TaskerPluginConfig<Unit>, message: String) :
    BackgroundWorkEventHelper<ValueStressBackgroundWorkRunner>(config, message, ValueStressBackgroundWorkRunner::class.java)
