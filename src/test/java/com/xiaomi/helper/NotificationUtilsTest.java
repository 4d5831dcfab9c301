/*
 * Checks how NotificationUtils.getPictureUri picks an image for a posted notification. A big
 * picture bitmap is written to the cache folder under a name built from the posting package and
 * offered through the app's file provider. Without a picture, the uri of the last entry in the
 * messages array is returned, and with neither the result is null. The posted helper wraps each
 * notification as if the package org.chat had posted it.
 */
package com.xiaomi.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.GenericFileProviderTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The picture of a posted notification, as the band is sent it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMC.class)
public class NotificationUtilsTest {

    /**
     * The package given here decides the cache file name, pic_org.chat, that is checked below.
     */
    private static StatusBarNotification posted(Notification notification) {
        return new StatusBarNotification("org.chat", "org.chat", 1, null, 1000, 0, notification,
                Process.myUserHandle(), null, 0L);
    }

    @Test
    public void bigPictureIsSavedPerAppAndSharedElseTheLastMessagesUri() throws Exception {
        GenericFileProviderTest.forgetProviderFolders();
        Context context = ApplicationMC.getAppContext();
        Notification withPicture = new Notification();
        withPicture.extras.putParcelable("android.picture", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));

        Uri uri = NotificationUtils.getPictureUri(context, posted(withPicture));

        assertNotNull(uri);
        assertEquals(GenericFileProvider.getAuthority(context), uri.getAuthority());
        File picture = new File(context.getCacheDir(), "pic_org.chat");
        assertTrue(uri.getPath().endsWith("/pic_org.chat"));
        // A non-empty file shows that the 8 by 6 bitmap was written to disk and not only named.
        assertTrue(picture.length() > 0);

        Bundle first = new Bundle();
        first.putParcelable("uri", Uri.parse("content://chat/1"));
        Bundle last = new Bundle();
        last.putParcelable("uri", Uri.parse("content://chat/2"));
        Notification withMessages = new Notification();
        withMessages.extras.putParcelableArray("android.messages", new Bundle[]{first, last});
        assertEquals(Uri.parse("content://chat/2"), NotificationUtils.getPictureUri(context, posted(withMessages)));

        assertNull(NotificationUtils.getPictureUri(context, posted(new Notification())));
    }
}
