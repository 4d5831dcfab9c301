package taskerhelper

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import com.mc.xiaomi1.ui.assistant.tasker.RealtimeHeartRateBackgroundWorkRunner

/**
 * Config helper of the event whose value RealtimeHeartRateBackgroundWorkRunner reports.
 */
class RealtimeHeartRateEventHelper(config: TaskerPluginConfig<Unit>, message: String) :
    BackgroundWorkEventHelper<RealtimeHeartRateBackgroundWorkRunner>(config, message, RealtimeHeartRateBackgroundWorkRunner::class.java)
