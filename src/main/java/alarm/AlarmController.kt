package alarm

import android.app.Notification
import android.app.PendingIntent
import com.mc.xiaomi1.NotificationService

/**
 * The phone clock's ringing alarm, as its notification shows it: the band's quick actions snooze
 * or dismiss it through the notification's own buttons.
 */
object AlarmController {

    /** True while an alarm notification with buttons is shown. */
    @JvmStatic
    val isAlarmRinging: Boolean
        get() = NotificationService.getInstance()?.isActionPending ?: false

    @JvmStatic
    fun snooze() {
        press(true)
    }

    @JvmStatic
    fun dismiss() {
        press(false)
    }

    private fun press(snooze: Boolean) {
        val service = NotificationService.getInstance() ?: return
        for (sbn in service.activeStatusNotifications) {
            val notification = sbn.notification
            val actions = notification.actions
            if (Notification.CATEGORY_ALARM != notification.category || actions == null || actions.isEmpty()) {
                continue
            }
            try {
                pick(actions, snooze).actionIntent?.send()
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
            }
            return
        }
    }

    /**
     * A button whose title names snoozing snoozes and another one dismisses; without such a title
     * the first button snoozes and the last dismisses, the order the clock app gives them.
     */
    private fun pick(actions: Array<Notification.Action>, snooze: Boolean): Notification.Action {
        val snoozeAction = actions.firstOrNull { it.title?.toString()?.contains("snooze", true) == true }
        if (snooze) {
            return snoozeAction ?: actions[0]
        }
        return actions.lastOrNull { it !== snoozeAction } ?: actions[actions.size - 1]
    }
}
