package taskerhelper

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import com.mc.xiaomi1.ui.assistant.tasker.BatteryBackgroundWorkRunner

/**
 * Config helper of the event whose value BatteryBackgroundWorkRunner reports.
 */
class TriggerEventHelper(config: TaskerPluginConfig<Unit>, message: String) :
    BackgroundWorkEventHelper<BatteryBackgroundWorkRunner>(config, message, BatteryBackgroundWorkRunner::class.java)
