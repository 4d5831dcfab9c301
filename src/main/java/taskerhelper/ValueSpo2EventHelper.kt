package taskerhelper

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import com.mc.xiaomi1.ui.assistant.tasker.ValueSpo2BackgroundWorkRunner

/**
 * Config helper of the event whose value ValueSpo2BackgroundWorkRunner reports.
 */
class ValueSpo2EventHelper(config: TaskerPluginConfig<Unit>, message: String) :
    BackgroundWorkEventHelper<ValueSpo2BackgroundWorkRunner>(config, message, ValueSpo2BackgroundWorkRunner::class.java)
