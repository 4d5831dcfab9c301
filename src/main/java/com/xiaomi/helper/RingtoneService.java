/*
 * Service that rings an alarm with rising volume. onStartCommand reads the ringtone Uri and
 * notification title from the extras and calls startAlarm. startAlarm posts a notification, sets
 * the music stream to 20% of its maximum, starts a looping player (falling back to a one-shot
 * Ringtone), and schedules two main-thread handlers: a five-minute auto-stop and a ten-second
 * volume ramp. stopAlarm is reached from that auto-stop or from the stop broadcast, which the
 * notification's action and dismissal send. It releases the player, clears both handlers, restores
 * the saved volume, removes the notification and stops the service. A null handler field tells its
 * pending runnable the alarm has already ended.
 */
package com.xiaomi.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;

public class RingtoneService extends Service {

    /**
     * Ignores intents that AppUtils.isInvalidIntent rejects; any other intent with the same action
     * string that showNotification uses for its PendingIntent stops the alarm.
     */
    public BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isInvalidIntent(intent)) {
                return;
            }
            if (intent.getAction().equals("9f961ec4-c534-406e-9fc4-32c0314ecd96")) {
                RingtoneService.stopAlarmFromCallback(RingtoneService.this);
            }
        }
    };
    public Uri ringtoneUri;
    public String notificationTitle;
    public boolean showNotification;
    public Handler stopHandler;
    public Handler volumeHandler;
    public MediaPlayer mediaPlayer;
    /**
     * Music stream volume captured before the alarm raised it; stopAlarm restores it.
     */
    public int savedVolume;
    /**
     * Fraction of the stream's maximum volume: 0.2 at start, plus 0.2 per ramp step.
     */
    public float volumeLevel;

    /**
     * Stream 3 is AudioManager.STREAM_MUSIC, and flag 0 changes volume without showing UI. With a
     * maximum of 15, the first level is (int) (15 * 0.2) = 3.
     */
    public final void startAlarm() {
        showNotification();
        AudioManager audioManager = (AudioManager) getSystemService("audio");
        this.savedVolume = audioManager.getStreamVolume(3);
        int streamMaxVolume = audioManager.getStreamMaxVolume(3);
        this.volumeLevel = 0.2f;
        audioManager.setStreamVolume(3, (int) (streamMaxVolume * 0.2f), 0);
        // MediaPlayer.create returns null when the Uri cannot be played; getDefaultUri(1) is the
        // default TYPE_RINGTONE sound.
        this.mediaPlayer = MediaPlayer.create(this, this.ringtoneUri);
        if (this.mediaPlayer == null) {
            this.mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(1));
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            this.mediaPlayer.start();
        } else {
            // If no player could be made, the default notification sound (type 2) plays once
            // through Ringtone. With mediaPlayer null, the auto-stop and the volume ramp then do
            // nothing.
            Uri defaultUri = RingtoneManager.getDefaultUri(2);
            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), defaultUri);
            if (ringtone != null) {
                ringtone.play();
            }
        }
        // Stop the alarm automatically after five minutes of ringing
        this.stopHandler = new Handler(Looper.getMainLooper());
        this.stopHandler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // A null stopHandler means stopAlarm has already run, so this late callback must
                // not stop again.
                if (RingtoneService.this.stopHandler == null) {
                    return;
                }
                if (RingtoneService.this.mediaPlayer == null || !RingtoneService.this.mediaPlayer.isPlaying()) {
                    return;
                }
                RingtoneService.stopAlarmFromCallback(RingtoneService.this);
            }
        }, 300000L);
        // Raise the volume step by step every ten seconds
        this.volumeHandler = new Handler(Looper.getMainLooper());
        this.volumeHandler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // A null volumeHandler means stopAlarm has already run and the ramp must not touch
                // the volume.
                if (RingtoneService.this.volumeHandler == null) {
                    return;
                }
                if (RingtoneService.this.mediaPlayer != null && RingtoneService.this.mediaPlayer.isPlaying()) {
                    // The sums go 0.4, 0.6, 0.8, then 1.0; only the first three set the volume, so
                    // it ends at 80% of maximum while the loop keeps rescheduling.
                    RingtoneService.this.volumeLevel += 0.2f;
                    if (RingtoneService.this.volumeLevel < 1.0f) {
                        AudioManager volumeAudioManager = (AudioManager) RingtoneService.this.getSystemService("audio");
                        volumeAudioManager.setStreamVolume(3, (int) (volumeAudioManager.getStreamMaxVolume(3) * RingtoneService.this.volumeLevel), 0);
                    }
                    // Reposts only while playing, so the ramp ends on its own once playback stops.
                    RingtoneService.this.volumeHandler.postDelayed(this, 10000L);
                }
            }
        }, 10000L);
    }

    /**
     * Stop and release errors are swallowed so cleanup always continues. Clearing both handlers
     * removes the pending runnables, and the null fields guard any that already started. Restoring
     * volume, cancelling notification 35 and stopSelf finish the teardown.
     */
    public final void stopAlarm() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                this.mediaPlayer.release();
            } catch (Exception e) {
            }
        }
        Handler stopHandler = this.stopHandler;
        if (stopHandler != null) {
            stopHandler.removeCallbacksAndMessages(null);
            this.stopHandler = null;
        }
        Handler volumeHandler = this.volumeHandler;
        if (volumeHandler != null) {
            volumeHandler.removeCallbacksAndMessages(null);
            this.volumeHandler = null;
        }
        AudioManager audioManager = (AudioManager) getSystemService("audio");
        audioManager.setStreamVolume(3, this.savedVolume, 0);
        cancelNotification();
        stopSelf();
    }


    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("9f961ec4-c534-406e-9fc4-32c0314ecd96");
        // Flag 2 is ContextCompat.RECEIVER_EXPORTED, so broadcasts from outside the app can
        // arrive, filtered by the permission string taken from
        // ScoreCalculator.broadcastPermission.
        ContextCompat.registerReceiver(this, this.stopReceiver, intentFilter, (String) ScoreCalculator.broadcastPermission.get(), null, 2);
    }

    @Override // android.app.Service
    public void onDestroy() {
        this.mediaPlayer = null;
        // Pairs with the registration in onCreate; each created instance registers the receiver
        // exactly once.
        unregisterReceiver(this.stopReceiver);
        super.onDestroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Defaults first; with a null intent or no extras, the default notification sound and the
        // alarm string title stand.
        this.ringtoneUri = RingtoneManager.getDefaultUri(2);
        this.notificationTitle = getString(R.string.alarm);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                try {
                    // A missing "ringtone" extra makes Uri.parse receive null and throw, which the
                    // catch turns into the default Uri.
                    this.ringtoneUri = Uri.parse(extras.getString("ringtone"));
                } catch (Exception e) {
                    this.ringtoneUri = RingtoneManager.getDefaultUri(2);
                }
                this.showNotification = extras.getBoolean("showNotification", true);
                this.notificationTitle = extras.getString("notificationTitle", getString(R.string.alarm));
            }
        }
        startAlarm();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The PendingIntent (request code 34) is both the delete intent and the action button, so
     * dismissing the notification or tapping the button stops the alarm. Notification id 35 must
     * match cancelNotification.
     */
    public final void showNotification() {
        Intent intent = AppUtils.newActionIntent("9f961ec4-c534-406e-9fc4-32c0314ecd96");
        PendingIntent broadcast = PendingIntent.getBroadcast(getApplicationContext(), 34, intent, AppUtils.getPendingIntentFlags());
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (notificationManager != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Ringtone");
            builder.setContentTitle(this.notificationTitle);
            builder.setDeleteIntent(broadcast);
            builder.setSmallIcon(R.drawable.wake_up);
            builder.addAction(R.drawable.wake_remove, getString(R.string.wakeup_remove), broadcast);
            Notification notification = builder.build();
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26+ the channel is created with importance 4 (IMPORTANCE_HIGH) and no
                // sound, so it does not compete with the alarm audio.
                NotificationChannel channel = new NotificationChannel(notification.getChannelId(), "Ringtone", 4);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(35, notification);
        }
    }

    public final void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        // Uses the same id 35 that showNotification posts.
        notificationManager.cancel(35);
    }

    /**
     * Lets the receiver and the auto-stop runnable reach the instance method stopAlarm.
     */
    public static void stopAlarmFromCallback(RingtoneService ringtoneService) {
        ringtoneService.stopAlarm();
    }

    /**
     * Static accessors expose the handler, player and volume fields to callers holding a service
     * reference.
     */
    public static Handler getStopHandler(RingtoneService ringtoneService) {
        return ringtoneService.stopHandler;
    }

    public static MediaPlayer getMediaPlayer(RingtoneService ringtoneService) {
        return ringtoneService.mediaPlayer;
    }


    public static float getVolumeLevel(RingtoneService ringtoneService) {
        return ringtoneService.volumeLevel;
    }

    public static void setVolumeLevel(RingtoneService ringtoneService, float volumeLevel) {
        ringtoneService.volumeLevel = volumeLevel;
    }

    public static Handler getVolumeHandler(RingtoneService ringtoneService) {
        return ringtoneService.volumeHandler;
    }

}
