package helper

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelperNoInput
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.mc.xiaomi1.ui.assistant.tasker.BackgroundWorkOutputSensorData
import com.mc.xiaomi1.ui.assistant.tasker.SensorDataBackgroundWorkRunner

/**
 * Config helper of the sensor data event: its runner reports the latest stored reading. The
 * message is the text Tasker shows for the configured event.
 */
class ToastHelper(config: TaskerPluginConfig<Unit>, private val message: String) :
    TaskerPluginConfigHelperNoInput<BackgroundWorkOutputSensorData, SensorDataBackgroundWorkRunner>(config) {

    override val runnerClass: Class<SensorDataBackgroundWorkRunner> = SensorDataBackgroundWorkRunner::class.java

    override val outputClass: Class<BackgroundWorkOutputSensorData> = BackgroundWorkOutputSensorData::class.java

    override fun addToStringBlurb(input: TaskerInput<Unit>, blurbBuilder: StringBuilder) {
        blurbBuilder.append(message)
    }
}
