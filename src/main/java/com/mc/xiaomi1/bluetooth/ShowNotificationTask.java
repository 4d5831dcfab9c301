/*
 * Routes one notification request to the connection along one of three exclusive paths, chosen
 * from the intent. With an image path, it renders the file into an encoded picture, caches it and
 * sends it as a nav image with a hide timer. Without an image, it enqueues the given
 * NotificationRule; if there is no rule either, it turns a custom vibration pattern into a rule
 * and enqueues that.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.ReminderConfig;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.VibrationPattern;

import app.tables4.ByteTables;

import app.lookup3.NotificationSender;

import app.lookup8.FileUtils;

import app.settings2.Encoder;
import app.settings2.NavImageUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ShowNotificationTask implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ShowNotificationTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The workoutNotification flag becomes the enabled state of whichever rule is enqueued,
        // and allowSameTask goes to the flagged enqueue.
        boolean enabled = intent.getBooleanExtra("workoutNotification", false);
        boolean forced = intent.getBooleanExtra("allowSameTask", false);
        NotificationRule r = intent.getParcelableExtra("app");
        String image = intent.getStringExtra("d4a8f7c6-5402-4fd8-849e-6ed6cdf5e522");

        // An image extra commits to the picture path: if any step below fails, the method ends
        // without falling back to the rule or vibration paths.
        if(image != null) {
            final String imageFile = r != null ? r.getPackageName() : null;
            final ByteTables strategy = new ByteTables();

            // The override is resolved for the rule's package name, or for null when there is no
            // rule, and it must equal the table entry for 101 to go on.
            if (strategy.resolveOverride(
                    handler.service.getApplicationContext(), imageFile
            ) == ByteTables.lookup(101)) {

                File file = new File(image);
                if(file.exists()) {
                    Encoder encoder =
                            NavImageUtils.createRenderer(
                                    UserPreferences.getInstance(handler.service.getApplicationContext()), false);
                    if (encoder == null) {
                        return;
                    }

                    final Bitmap map;
                    try {
                        final byte[] buf;
                        // The read is capped by the 10 * 1024 * 1024 = 10,485,760 byte limit given
                        // to readFileBytes; any exception from reading or decoding returns without
                        // sending.
                        buf = FileUtils.readFileBytes(file, 10 * 1024 * 1024);
                        map = BitmapFactory.decodeByteArray(buf, 0, buf.length);
                    } catch (final Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    final byte[] img = encoder.encodeBitmap(
                            BaseService.getConnection(handler.service).getAppContext(), map, false, false);
                    // A null or empty encoding sends nothing and leaves picture mode untouched.
                    if(img != null && img.length != 0) {
                        final Parcelable extra =
                                intent.getParcelableExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
                        int duration = 0;

                        // The config's volume becomes the hide delay in seconds; any other extra
                        // leaves 0, so no hide is scheduled.
                        if (extra instanceof ReminderConfig) {
                            duration = ((ReminderConfig) extra).getVolume();
                        }

                        final File cacheFile =
                                new File(handler.service.getCacheDir(), "notifPicture");
                        // A single fixed cache name holds only the latest picture, and deleting it
                        // first discards the previous picture before the write.
                        cacheFile.delete();
                        try {
                            final FileOutputStream out = new FileOutputStream(cacheFile);
                            out.write(img);
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        BaseService.getConnection(handler.service).mode.sendNavImage(
                            GenericFileProvider.getUriForFile(handler.service.getApplicationContext(), cacheFile),
                            new DelayedPostTask(this, duration));

                        BaseService.getConnection(handler.service).setPictureMode(true);

                        return;
                    }
                }
            }
        } else if (r != null) {
            r.setEnabled(enabled);
            if (NotificationService.getInstance() != null) {
                // The rule's color value serves as the id for the lookup, and the existing model's
                // status bar notification is copied onto the new rule.
                final NotificationRule old = NotificationService
                        .getInstance().getModelById(r.getColorValue());
                if (old != null) {
                    r.setStatusBarNotification(old.getStatusBarNotification());
                }
            }
            NotificationSender.getInstance().enqueueFlagged(
                    BaseService.getConnection(handler.service), r, forced);
        } else {
            final VibrationPattern p
                    = (VibrationPattern) intent.getSerializableExtra("customVibration");
            // Only an enabled pattern with a positive length produces a rule; otherwise nothing is
            // sent.
            if (p != null && p.isEnabled() && p.getLength() > 0) {
                final NotificationRule rule =
                        NotificationRule.fromVibration(handler.service.getApplicationContext(), p, false);
                rule.setEnabled(enabled);
                NotificationSender.getInstance()
                        .enqueue(BaseService.getConnection(handler.service), rule);
            }
        }
    }
}
