package taskerhelper

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import com.mc.xiaomi1.ui.assistant.tasker.SmartAlarmBackgroundWorkRunner

/**
 * Config helper of the event whose value SmartAlarmBackgroundWorkRunner reports.
 */
class SmartAlarmEventHelper(config: TaskerPluginConfig<Unit>, message: String) :
    BackgroundWorkEventHelper<SmartAlarmBackgroundWorkRunner>(config, message, SmartAlarmBackgroundWorkRunner::class.java)
