package taskerhelper

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import com.mc.xiaomi1.ui.assistant.tasker.ValueSleepBackgroundWorkRunner

/**
 * Config helper of the event whose value ValueSleepBackgroundWorkRunner reports.
 */
class ValueSleepEventHelper(config: TaskerPluginConfig<Unit>, message: String) :
    BackgroundWorkEventHelper<ValueSleepBackgroundWorkRunner>(config, message, ValueSleepBackgroundWorkRunner::class.java)
