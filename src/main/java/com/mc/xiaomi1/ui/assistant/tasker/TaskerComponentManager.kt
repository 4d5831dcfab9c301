/*
 * Turns this app's Tasker event components on or off in the package manager and decides whether
 * events may be sent to Tasker at all. updateComponents reads UserPreferences and writes one
 * enabled state per event class, so Tasker only offers the events whose component is enabled.
 * isTaskerEnabled is the gate that BandEventTriggerActivity and SensorDataTriggerActivity check
 * before each query request.
 */
package com.mc.xiaomi1.ui.assistant.tasker

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.mc.xiaomi1.model.UserPreferences
import app.config2.Constants
import app.tables4.ByteTables

class TaskerComponentManager {
    companion object {
        /**
         * Any exception is swallowed, so a failure part way leaves earlier components already
         * changed and later ones in their previous state.
         */
        fun updateComponentsSafely(context: Context) {
            try {
                updateComponents(context)
            } catch (ignored: Exception) {
            }
        }

        fun updateComponents(context: Context) {
            val u = UserPreferences.getInstance(context)
            // Both alarm events are disabled whenever isAlarmsHidden is set.
            setComponentEnabled(
                context,
                ComponentName(context, ActivitySmartAlarmEvent::class.java),
                !u.isAlarmsHidden
            )
            setComponentEnabled(
                context,
                ComponentName(context, ActivityWakeUpAlarmStartedEvent::class.java),
                !u.isAlarmsHidden
            )
            // The trigger findDeviceById returns for each id decides, by its enabled flag, whether that trigger is offered.
            setComponentEnabled(
                context,
                ComponentName(context, ActivityTriggerEarlyBirdEvent::class.java),
                u.findDeviceById(5).isEnabled
            )
            setComponentEnabled(
                context,
                ComponentName(context, ActivityTriggerBandConnectedEvent::class.java),
                u.findDeviceById(6).isEnabled
            )
            setComponentEnabled(
                context,
                ComponentName(context, ActivityTriggerBandDisconnectedEvent::class.java),
                u.findDeviceById(7).isEnabled
            )
            setComponentEnabled(
                context,
                ComponentName(context, ActivityTriggerWorkoutStartedEvent::class.java),
                u.findDeviceById(8).isEnabled
            )
            setComponentEnabled(
                context,
                ComponentName(context, ActivityTriggerWorkoutEndedEvent::class.java),
                u.findDeviceById(9).isEnabled
            )
            // The call-button, find-phone, silent, do-not-disturb and generic button events are
            // enabled unconditionally, whatever the preferences say.
            setComponentEnabled(
                context,
                ComponentName(context, ActivityButtonRejectCallEvent::class.java),
                true
            )
            setComponentEnabled(
                context,
                ComponentName(context, ActivityButtonIgnoreCallEvent::class.java),
                true
            )
            setComponentEnabled(
                context,
                ComponentName(context, ActivityButtonFindMyPhoneEvent::class.java), true
            )
            setComponentEnabled(
                context,
                ComponentName(context, ActivityButtonSilentPhoneEvent::class.java), true
            )
            setComponentEnabled(
                context,
                ComponentName(context, ActivityButtonDNDEvent::class.java), true
            )
            setComponentEnabled(
                context,
                ComponentName(context, ActivityButtonActionEvent::class.java), true
            )
            // Both charging events follow whatever Constants.alwaysTrue returns rather than any
            // user preference.
            setComponentEnabled(
                context,
                ComponentName(context, ActivityBatteryChargingStartedEvent::class.java),
                Constants.alwaysTrue()
            )
            setComponentEnabled(
                context,
                ComponentName(context, ActivityBatteryChargingStoppedEvent::class.java),
                Constants.alwaysTrue()
            )
        }

        /**
         * Sets an explicit enabled or disabled state, overriding the manifest default;
         * DONT_KILL_APP keeps the app process running while the state changes.
         */
        fun setComponentEnabled(
            context: Context,
            componentName: ComponentName,
            enabled: Boolean
        ) {
            context.packageManager.setComponentEnabledSetting(
                componentName,
                if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        /**
         * Both checks must pass. isHeartRateAlert is read first, and checkStatus must also equal
         * ByteTables.tableByteZ(19).
         */
        fun isTaskerEnabled(context: Context): Boolean {
            // A false isHeartRateAlert returns false before checkStatus is called.
            val hasPermission = UserPreferences.getInstance(context).isHeartRateAlert
            if (!hasPermission) {
                return false
            }
            if (ByteTables.getInstance().checkStatus(context) != ByteTables.tableByteZ(19)) {
                return false
            }
            // Reaching this line means both checks passed, so hasPermission is true here.
            return hasPermission
        }
    }
}
