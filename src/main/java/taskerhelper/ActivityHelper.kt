package taskerhelper

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelperEventNoOutputOrInputOrUpdate

/**
 * Config helper of a Tasker event that carries no value: the event only fires.
 */
class ActivityHelper(config: TaskerPluginConfig<Unit>) :
    TaskerPluginConfigHelperEventNoOutputOrInputOrUpdate(config)
