package taskerhelper

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import com.mc.xiaomi1.ui.assistant.tasker.RealtimeStepsBackgroundWorkRunner

/**
 * Config helper of the event whose value RealtimeStepsBackgroundWorkRunner reports.
 */
class RealtimeStepsEventHelper(config: TaskerPluginConfig<Unit>, message: String) :
    BackgroundWorkEventHelper<RealtimeStepsBackgroundWorkRunner>(config, message, RealtimeStepsBackgroundWorkRunner::class.java)
