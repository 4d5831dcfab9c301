/*
 * show builds the notification on each call: a tap opens the app's launcher activity, an empty
 * title falls back to the short app name, and on Android 8 and later the channel is created before
 * posting. Posting under a fixed id replaces any earlier reminder notification.
 */
package reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.plugin.AppUtils;

import com.xiaomi.helper.AppHelper;

import com.mc.xiaomi1.R;

/**
 * The phone's own notification of a reminder (id 16, the one the service cancels when the reminder
 * is dismissed or snoozed again).
 */
public class ReminderNotifier {

    public static final int NOTIFICATION_ID = 16;

    public static void show(Context context, String reminderId, String title, String text) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification manager the reminder is dropped without notice.
        if (notificationManager == null) {
            return;
        }
        Intent startIntent = AppUtils.createIntent(context, AppHelper.getLauncherActivityClass(context));
        // MAIN and LAUNCHER make the tap start the app as its launcher icon would.
        startIntent.setAction(Intent.ACTION_MAIN);
        startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The notification id doubles as the request code of the pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, startIntent, AppUtils.pendingIntentFlags());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), "Reminders")
                .setSmallIcon(R.drawable.ic_launcher_small)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name_short) : title)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
        }
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel id is read back from the built notification, so it always matches the
            // builder's "Reminders"; creating a channel that already exists does not reset it.
            notificationManager.createNotificationChannel(new NotificationChannel(notification.getChannelId(), "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
