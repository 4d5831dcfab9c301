/*
 * Reads notification extras. getPictureUri exposes a notification's big picture as a shareable
 * Uri, either by writing the bitmap to a cache file served through GenericFileProvider or by
 * taking the uri stored in the last messaging-style message. hasDistinctSenders reports whether a
 * MessagingStyle message list has more than one sender.
 */
package com.xiaomi.helper;

import android.app.Notification;
import android.app.Person;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;

import app.analytics.BackupUtils;
import app.plugin.AppUtils;

import com.mc.xiaomi1.GenericFileProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class NotificationUtils {
    /**
     * Returns null for a missing notification, when no picture is found, or on any exception
     * thrown while reading extras or writing the file.
     */
    public static Uri getPictureUri(Context context, StatusBarNotification statusBarNotification) {
        Notification notification;
        if (statusBarNotification == null || (notification = statusBarNotification.getNotification()) == null) {
            return null;
        }
        try {
            Bundle bundle = AppUtils.getExtras(notification);
            Object bitmap = bundle.get("android.picture");
            if (bitmap instanceof Bitmap) {
                // One cache file per package name, so a newer picture from the same app replaces
                // the older one.
                File file = BackupUtils.childFile(context.getCacheDir(), "pic_" + statusBarNotification.getPackageName());
                file.delete();
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                // The stream is closed before the Uri is built so the compressed JPEG is fully
                // flushed to disk.
                bufferedOutputStream.close();
                return GenericFileProvider.getUriForFile(context, file);
            }
            Parcelable[] parcelableArray = bundle.getParcelableArray("android.messages");
            if (parcelableArray != null && parcelableArray.length > 0) {
                // The last array entry is taken as the most recent message.
                Parcelable parcelable = parcelableArray[parcelableArray.length - 1];
                if (parcelable instanceof Bundle) {
                    // Messages are stored in extras as Bundles; only one carrying a "uri" entry
                    // yields a result.
                    return (Uri)((Bundle) parcelable).getParcelable("uri");
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Needs at least two messages and API 28, where Person exists. The first message's sender sets
     * the baseline, and a null sender or null name there gives false. The loop returns true at the
     * first message whose sender has a different name, or a different uri when the baseline uri is
     * non-null; messages without a sender are skipped. Senders A, A, B return true at the third.
     * Elements must be Notification.MessagingStyle.Message, or the cast throws.
     */
    public static boolean hasDistinctSenders(List list) {
        if (list != null && list.size() >= 2 && Build.VERSION.SDK_INT >= 28) {
            Person senderPerson = ((Notification.MessagingStyle.Message) list.get(0)).getSenderPerson();
            if (senderPerson == null) {
                return false;
            }
            CharSequence name = senderPerson.getName();
            String uri = senderPerson.getUri();
            if (name == null) {
                return false;
            }
            for (Notification.MessagingStyle.Message message : (List<Notification.MessagingStyle.Message>) list) {
                Person senderPerson2 = message.getSenderPerson();
                if (senderPerson2 != null) {
                    if (!name.equals(senderPerson2.getName())) {
                        return true;
                    }
                    if (uri != null && !uri.equals(senderPerson2.getUri())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
