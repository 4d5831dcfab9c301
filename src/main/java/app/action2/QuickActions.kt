/*
 * Exposes the app's quick actions to a caller as JSON strings: buildActionResult lists the
 * available actions, runActionById runs one chosen by id, and runFirstAction performs the
 * configured behaviour of the first NotifyApp entry. Ids 9001 to 9006 name built-in call, alarm
 * and sleep actions, while other ids are indexes into the stored notifyApps list, so a caller
 * passes back an id it received from buildActionResult. Both JSON builders use
 * NotificationService.getInstance() and report a negative status when it is absent. runFirstAction
 * shares the companion's pending flag and a stored timestamp in SettingsStore that spaces out its
 * runs.
 */
package app.action2

import app.tables7.ButtonAction
import alarm.AlarmController
import com.mc.xiaomi1.model.NotifyApp
import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.broadcast.CallManager
import app.tables4.ByteTables
import com.mc.xiaomi1.NotificationService
import com.mc.xiaomi1.R
import com.xiaomi.helper.MediaActionHelper
import com.mc.xiaomi1.model.UserPreferences
import com.mc.xiaomi1.modelXHelper.SettingsStore
import com.mc.xiaomi1.ui.button.CameraActivity
import app.mirror.data.ApiResponse
import app.mirror.data.Category
import app.mirror.data.DataResponse
import app.lookup23.WatchSleepController
import app.plugin.AppUtils

class QuickActions {
    companion object {
        /**
         * Set when runFirstAction finds a stored timestamp of 0 and never cleared in this class,
         * so from then on the ten-minute spacing is skipped for as long as the companion object
         * lives.
         */
        private var pending = false

        private val TAG = QuickActions::class.java.simpleName

        /**
         * Builds DataResponse JSON of Category entries: built-in actions first, then one entry per
         * NotifyApp with its list index as id. Status is -1 with "Failed" when the service is
         * absent, -2 when there is nothing to list, and 1 otherwise.
         */
        fun buildActionResult(): String {
            val data: MutableList<Category> = ArrayList()
            var status = -1
            var message = "Failed"
            val notifyService = NotificationService.getInstance()
            if (notifyService != null) {
                // The cast is unchecked; entries are typed nullable but are dereferenced with !!
                // below, so a null entry throws.
                val apps = UserPreferences.getInstance(notifyService).notifyApps as List<NotifyApp?>
                val deviceState = ByteTables().checkState2(notifyService)
                // Built-in entries are offered only when these two ByteTables values match;
                // NotifyApp entries are listed either way.
                if (deviceState == ByteTables.readTableO(83)) {
                    // built-in actions use ids from 9001, handled by runActionById
                    if (notifyService.actionType == 0) {
                        // Answer is offered when secondaryActionIntent exists and reject when
                        // primaryActionIntent exists, each on its own, and only while actionType
                        // is 0.
                        if (notifyService.secondaryActionIntent != null) {
                            val label = notifyService.getString(R.string.button_answer_call)
                            data.add(Category(9005, label))
                        }
                        if (notifyService.primaryActionIntent != null) {
                            val label = notifyService.getString(R.string.button_reject_call)
                            data.add(Category(9006, label))
                        }
                    }
                    // Dismiss is added before snooze for both alarm and sleep, so the list order
                    // is 9002, 9001, then 9004, 9003.
                    if (AlarmController.isAlarmRinging) {
                        val label = notifyService.getString(R.string.dismiss)
                        data.add(Category(9002, label))

                        val label1 = notifyService.getString(R.string.wakeup_snooze)
                        data.add(Category(9001, label1))
                    }
                    if (WatchSleepController.isSleepNotificationOngoing()) {
                        val label = notifyService.getString(R.string.dismiss)
                        data.add(Category(9004, label))

                        val label1 = notifyService.getString(R.string.wakeup_snooze)
                        data.add(Category(9003, label1))
                    }
                }
                // Example: no apps and no built-ins gives status -2; two apps plus an answerable
                // call gives ids 9005, 0, 1 with status 1.
                if (apps.isEmpty() && data.isEmpty()) {
                    status = -2
                    message = "Add actions on the Notify app"
                } else {
                    for (i in apps.indices) {
                        val app = apps[i]
                        // The id is the index i, which runActionById uses directly to look up the
                        // app, so reordering the stored list between the two calls changes which
                        // app an id refers to.
                        data.add(Category(i, app!!.getDisplayName(notifyService), app.getSortOrder()))
                    }
                    status = 1
                    message = ""
                }
            }
            // Reached on every path; data stays empty when the service is missing.
            val response = DataResponse(data)
            response.setStatus(status)
            response.setMessage(message)
            return response.toJson2()
        }

        /**
         * Runs the first NotifyApp's behaviour, chosen by its label id, when that entry is
         * enabled. Returns true only when a handled label id ran; a null or disabled entry, a call
         * inside the spacing window or an unhandled label id returns false. There is no guard
         * against an empty list before indexing 0.
         */
        fun runFirstAction(context: Context): Boolean {
            val preferences = UserPreferences.getInstance(context)
            val app = preferences.getNotifyApps()[0] as NotifyApp?
            if (app != null && app.isEnabled) {
                val labelId = app.getLabelId()
                // Since app was taken from index 0, this normally yields 0; the value is reused
                // below to build timerID as currentIndex + 1000.
                val currentIndex = preferences.getNotifyApps().indexOf(app)
                if (currentIndex > 0) {
                    //only first action is supported
                    return false
                }
                val action = ButtonAction(labelId)
                // The label is shown before the spacing check, so the message appears even when no
                // action runs.
                AppUtils.showMessage(context, action.getLabel(context))
                val store = SettingsStore.instance
                // Epoch milliseconds of the last accepted run; a value of 0 sets pending.
                val lastTime = store.getLong("ae64eab3-74da-4b1c-a582-916c5b6e3842")
                if (lastTime == 0L) {
                    pending = true
                }
                // at most one run every 10 minutes, unless pending
                if (pending || System.currentTimeMillis() - lastTime >= 600000L) {
                    // The timestamp is stored before dispatch, so a label id with no matching
                    // branch still uses up the window and returns false. Example: last run at t, a
                    // call at t+300000 is refused unless pending is set; at t+600000 it runs.
                    store.setLong("ae64eab3-74da-4b1c-a582-916c5b6e3842", System.currentTimeMillis())

                    when (labelId) {
                        41 -> {
                            MediaActionHelper.sendForceReminders(context)
                            return true
                        }

                        42 -> {
                            // Restarts the timer held in the app's settings and sends its state,
                            // with timerID 1000 for the first entry.
                            val timer = app.getSettings().getOrCreateTimer(context)
                            timer.restart()
                            val restartIntent = Intent("2666bb07-d535-4500-b528-700ffb0eab36")
                            restartIntent.putExtra("saveTimer", true)
                            restartIntent.putExtra("timerID", currentIndex + 1000)
                            restartIntent.putExtra("disabled", timer.isDisabled())
                            restartIntent.putExtra("nextTime", timer.expiryMillis)
                            AppUtils.sendIntent(context, restartIntent)
                            return true
                        }

                        44 -> {
                            MediaActionHelper.getInstance().startAlarmSound(context, false)
                            return true
                        }

                        45 -> {
                            MediaActionHelper.getInstance().toggleMicrophoneMute(context)
                            return true
                        }

                        // Branches 46 and 60 start CameraActivity identically except for
                        // cameraMode 0 versus 1, passing the settings position as the delay.
                        46 -> {
                            val settings = app.getSettings()
                            val intent = Intent(context, CameraActivity::class.java)
                            intent.putExtra("cameraMode", 0)
                            intent.putExtra("delay", settings.getPosition())
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                            return true
                        }

                        47 -> {
                            MediaActionHelper.getInstance().increaseVolume(context)
                            return true
                        }

                        48 -> {
                            MediaActionHelper.getInstance().decreaseVolume(context)
                            return true
                        }

                        49 -> {
                            MediaActionHelper.getInstance().toggleMuteSystem(preferences, context)
                            return true
                        }

                        60 -> {
                            val settings = app.getSettings()
                            val intent = Intent(context, CameraActivity::class.java)
                            intent.putExtra("cameraMode", 1)
                            intent.putExtra("delay", settings.getPosition())
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                            return true
                        }

                        62 -> {
                            val assistant = Intent(Intent.ACTION_VOICE_COMMAND)
                            // NEW_TASK with CLEAR_TASK starts the voice command activity in a
                            // fresh task, clearing any task it already had.
                            assistant.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            context.startActivity(assistant)
                            return true
                        }

                        91 -> {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(AppUtils.createIntent("8ecd3063-eeb0-4d96-8afd-fa7a941add79"))
                            return true
                        }

                        95 -> {
                            MediaActionHelper.getInstance().toggleRingerMode(context)
                            return true
                        }

                        100 -> {
                            AppUtils.sendAction(context, "3d73c383-023a-448b-a451-30a04647fa2c")
                            return true
                        }

                        101 -> {
                            MediaActionHelper.getInstance().sendWebhookTrigger(context, app.getSettings(), false)
                            return true
                        }

                        102 -> {
                            MediaActionHelper.getInstance().toggleAlarmSound(context, false)
                            return true
                        }

                        104 -> {
                            MediaActionHelper.sendForceReminders(context)
                            return true
                        }

                        // Both ids share one path: an empty number or a missing CALL_PHONE
                        // permission returns true without dialling, and a failing startActivity
                        // shows the failed message but still returns true.
                        106, 107 -> {
                            val number = app.getSettings().getDetail()
                            if (TextUtils.isEmpty(number)) {
                                return true
                            }

                            // Runtime permission checks exist only from API 23; below that the
                            // manifest grant applies.
                            if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(context, context.getString(R.string.grant_permission), Toast.LENGTH_LONG).show()
                                return true
                            }

                            try {
                                // Uri.fromParts escapes the number as the scheme-specific part, so
                                // characters such as # are not read as a fragment.
                                val intent = Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null))
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                AppUtils.showMessage(context, context.getString(R.string.failed))
                            }
                            return true
                        }

                        113 -> {
                            MediaActionHelper.getInstance().triggerWebhook(context, app.getSettings(), false)
                            return true
                        }

                        116 -> {
                            MediaActionHelper.getInstance().sendEasyVoiceRecorderToggle(context)
                            return true
                        }

                        117 -> {
                            MediaActionHelper.getInstance().sendHttpRequest(context, app.getSettings(), false)
                            return true
                        }

                        118 -> {
                            MediaActionHelper.getInstance().sendAudioTaskerSetting(context, app.getSettings())
                            return true
                        }

                        119 -> {
                            AppUtils.sendAction(context, "a13743ed-3bed-4dc0-b8b1-6eba038f4606")
                            return true
                        }

                        120 -> {
                            val bm = AppUtils.createIntent("b4524645-cbeb-443b-baf7-77e2aa17bf02")
                            bm.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", context.getString(R.string.phone_battery))
                            // The level is sent as text such as 85%, alongside the phone_battery
                            // label.
                            bm.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", AppUtils.getBatteryLevel(context).toString() + "%")
                            AppUtils.sendIntent(context, bm)
                            return true
                        }

                        126, 127, 128, 129, 130 -> {
                            // labelId is passed through, being the only thing that differs among
                            // these five ids.
                            MediaActionHelper.getInstance().sendHomeAssistantRequest(context, labelId, app.getSettings(), false)
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Runs the action named by actionId and returns ApiResponse JSON: -1 with "Failed" when
         * the service is missing or its listener is not connected, -3 for a null id, -4 or -5 with
         * the thirdparty_app_buttons_buy strings when a ByteTables check refuses, and 2 with the
         * done string on success.
         */
        @Throws(PendingIntent.CanceledException::class)
        fun runActionById(actionId: Int?): String {
            var messageId = -1
            var message = "Failed"
            val notifyService = NotificationService.getInstance()
            if (notifyService == null || !notifyService.listenerConnected) {
            } else {
                val preferences = UserPreferences.getInstance(notifyService)
                if (actionId == null) {
                    messageId = -3
                    message = "Wrong"
                } else  {
                    // An id that passes isSpecialType but matches none of 9001 to 9006 runs
                    // nothing yet still reports done.
                    if (ButtonAction.isSpecialType(actionId)) {
                        val expiryCheck = ByteTables().resolveCode(notifyService)
                        if (expiryCheck != ByteTables.lookupEntryR(87)) {
                            messageId = -4
                            message = notifyService.getString(R.string.thirdparty_app_buttons_buy_limited)
                        } else {
                        when (actionId) {
                            9001 -> {
                                AlarmController.snooze()
                            }

                            9002 -> {
                                AlarmController.dismiss()
                            }

                            9003 -> {
                                // getInstance may return null, in which case nothing runs and done
                                // is still reported.
                                WatchSleepController.getInstance()?.snoozeAlarm(notifyService)
                            }

                            9004 -> {
                                WatchSleepController.getInstance()?.dismissCaptcha(notifyService)
                            }

                            9005 -> {
                                CallManager.getInstance(notifyService).answerCall(notifyService)
                            }

                            9006 -> {
                                CallManager.getInstance(notifyService).endRingingCall(notifyService, false)
                            }

                        }
                        messageId = 2
                        message = notifyService.getString(R.string.done)
                    }
                    } else {
                        // Any other id indexes notifyApps directly, so an id outside the list
                        // throws instead of producing a status.
                        val app = preferences.getNotifyApps()[actionId] as NotifyApp
                        val expiryCheck = ByteTables().getInterval(notifyService)
                        // When this check matches, any listed app runs through executeAction;
                        // otherwise only index 0 may run, through runFirstAction with its spacing,
                        // and other indexes get -4.
                        if (expiryCheck == ByteTables.tableByteB(16)) {
                            MediaActionHelper.getInstance().executeAction(notifyService, app)

                            messageId = 2
                            message = notifyService.getString(R.string.done)
                        } else if (actionId == 0) {
                            // A false result has several causes (disabled entry, spacing window,
                            // unhandled label id), and all of them map to -5.
                            if (!runFirstAction(notifyService)) {
                                messageId = -5
                                message = notifyService.getString(R.string.thirdparty_app_buttons_buy_too_many)
                            } else {
                                messageId = 2
                                message = notifyService.getString(R.string.done)
                            }
                        } else {
                            messageId = -4
                            message = notifyService.getString(R.string.thirdparty_app_buttons_buy_limited)
                        }
                    }
                }
            }
            val actionResponse = ApiResponse(messageId, message)
            return actionResponse.toJson2()
        }

    }
}
