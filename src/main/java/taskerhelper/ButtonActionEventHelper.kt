package taskerhelper

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import com.mc.xiaomi1.ui.assistant.tasker.ButtonActionBackgroundWorkRunner

/**
 * Config helper of the event whose value ButtonActionBackgroundWorkRunner reports.
 */
class ButtonActionEventHelper(config: TaskerPluginConfig<Unit>, message: String) :
    BackgroundWorkEventHelper<ButtonActionBackgroundWorkRunner>(config, message, ButtonActionBackgroundWorkRunner::class.java)
