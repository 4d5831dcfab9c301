/*
 * Handles one tick of the workout interval timer and arms the next one. For the current timer it
 * either shows a value on the band through the connection's mode or queues a vibration
 * notification. It may also speak the elapsed time. It then passes the next timer number to
 * BaseService.triggerTimerAlarm. The number alternates between 1 and 2 only while the second timer
 * is enabled.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.lookup3.NotificationSender;

import com.xiaomi.helper.TtsManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.VibrationPattern;

import app.plugin.AppUtils;

import java.util.Date;

public class TimerRunnable implements Runnable {

        public final ServiceCommandHandler handler;
        public final Intent intent;

        public TimerRunnable(ServiceCommandHandler handler, Intent intent) {
            this.handler = handler;
            this.intent = intent;
        }

        public void run() {
            // Starts at 1, so the chain returns to the first timer whenever the number computed
            // below is not kept.
            int nextTimerNumber = 1;
            int timerNumber = this.intent.getIntExtra("timerNumber", 1);
            UserPreferences prefs = UserPreferences.getInstance(this.handler.service.getApplicationContext());

            if (prefs != null) {
                int duration = 0;
                boolean shouldSendValue = false;
                VibrationPattern pattern;

                // Any number other than 2 uses the first timer's settings. duration stays 0 when
                // the second timer is enabled, so showTimer then receives 0.
                if (timerNumber != 2) {
                    if (prefs.getWorkout().isTimerShowValue()) {
                        if (!prefs.getWorkout().isTimer2Enabled()) {
                            duration = prefs.getWorkout().getTimerInterval() + 0;
                        }
                        shouldSendValue = true;
                    }
                    pattern = prefs.getWorkout().getVibration();
                    pattern.setText(AppUtils.formatTimerText(prefs.getWorkout().getTimerInterval(), false, true));
                } else {
                    shouldSendValue = prefs.getWorkout().isTimer2ShowValue();
                    pattern = prefs.getWorkout().getCustomVibration();
                    pattern.setText(AppUtils.formatTimerText(prefs.getWorkout().getTimer2Interval(), false, true));
                }

                // Showing a value takes priority; the vibration pattern is queued only when no
                // value is shown and the pattern's length is above zero.
                if (shouldSendValue) {
                    if (BaseService.getConnection(this.handler.service) != null && BaseService.getConnection(this.handler.service) != null) {
                        BaseService.getConnection(this.handler.service).mode.showTimer(duration);
                    }
                } else if (pattern.getLength() > 0) {
                    NotificationRule rule = NotificationRule.fromVibration(this.handler.service.getApplicationContext(), pattern, true);
                    rule.setEnabled(true);
                    NotificationSender.getInstance().enqueue(BaseService.getConnection(this.handler.service), rule);
                }

                if (prefs.getWorkout().isTimerTts() && timerNumber < 2) {
                    // Elapsed seconds are now minus the timer start time: for example, 125000 ms
                    // gives 125 s. An interval of 60 or more passes true to formatDuration.
                    TtsManager.getInstance().speak(this.handler.service.getApplicationContext(), TtsManager.getInstance().formatDuration(this.handler.service.getApplicationContext(), Math.round((new Date().getTime() - prefs.getTimerStartTime()) / 1000L), prefs.getWorkout().getTimerInterval() >= 60));

                } else if (prefs.getWorkout().isTimer2Tts() && timerNumber == 2) {
                    TtsManager.getInstance().speak(this.handler.service.getApplicationContext(), TtsManager.getInstance().formatDuration(this.handler.service.getApplicationContext(), Math.round((new Date().getTime() - prefs.getTimerStartTime()) / 1000L), prefs.getWorkout().getTimer2Interval() >= 60));
                }

                // With a second timer the number alternates between 1 and 2
                if (!prefs.getWorkout().isTimer2Enabled() || ++timerNumber <= 2) {
                    // With the second timer enabled, 1 becomes 2 and is kept, while 2 becomes 3,
                    // fails the test and falls back to 1. With the second timer off, no increment
                    // happens and the current number is reused.
                    nextTimerNumber = timerNumber;
                }
            } else {
                // Without preferences, the same timer number is re-armed unchanged.
                nextTimerNumber = timerNumber;
            }

            BaseService.triggerTimerAlarm(this.handler.service, nextTimerNumber, false);

        }

}
