/*
 * Builds the messages sent to the watch about phone notifications and answers the watch's related
 * requests: notification envelopes of kind 7 carrying an app list, dismissals, SMS replies with an
 * acknowledgement, and icon requests. buildNotificationWithPackage records each real
 * notification's source key in recentKeys and its rule in modelsByKey. A later icon request
 * becomes an IconTask on a single-thread executor. The task asks the watch for the expected
 * format, then resolves and consumes the key through findAndRemoveKey. It loads and converts a
 * bitmap, writes it to the cache directory and transfers it. The task's thread stays blocked until
 * finish releases the latch or a minute passes.
 */
package app.audio;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.ui.helper.SourceKeyHelper;

import app.config2.AppConfig;
import app.tables3.DeviceCreator;
import app.tables3.MessageFormatter;

import app.proto.Endpoint;
import app.proto.Envelope;
import app.proto.Envelope5;
import app.proto.Header4;
import app.proto.IdGenerator;
import app.proto.NamedValue2;
import app.proto.Wrapper;

import app.plugin.AppUtils;
import app.tables4.ByteTables;
import app.lookup8.FileUtils;
import app.lookup8.TextUtil;

import app.command.BitmapCodec;
import app.command.PermissionChecker;
import app.command.StatusListener;
import app.command.SyncResult;
import app.command.ValueListener;

import app.lookup3.WatchSyncHandler;

import app.transfer.AppInfo;
import app.transfer.WearableMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NotifyHelper {
    // Bounded queue for notification icon retrieval and transfer tasks
    public static ThreadPoolExecutor executor;
    // Source keys sent to the watch, taken out again when the watch asks for their icon
    public static final ArrayList<String> recentKeys = new ArrayList<>();

    /**
     * Maps a source key to the NotificationRule it was built from. buildNotificationWithPackage
     * fills it, and the generic branch of loadAndSend removes the entry.
     */
    public static final HashMap modelsByKey = new HashMap();

    public static HashMap getModelsByKey(){
        return modelsByKey;
    }
    /**
     * Delegates to findAndRemoveKey, so every call consumes at most one matching entry from
     * recentKeys.
     */
    public static String resolveKey(String key){
        return findAndRemoveKey(key);
    }
    /**
     * Created lazily under the class lock. With no core threads and at most one thread, tasks run
     * one at a time on a thread that ends after 30 idle seconds. The queue holds 30 waiting tasks,
     * and the empty handler silently drops anything submitted beyond that.
     */
    public static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingDeque(30), Executors.defaultThreadFactory(), new RejectedExecutionHandler() {
                @Override // java.util.concurrent.RejectedExecutionHandler
                public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                }
            });
        }
        return executor;
    }

    public static void dismissNotifications(final WatchSyncHandler watchSyncHandler, final WearableMessage wearableMessage) {
        // Collects the keys to dismiss: message two's package name, then every non-null token in
        // message four's endpoint list. Each key is passed to dismissNotification in that order,
        // and duplicates are not removed.
        final ArrayList arrayList = new ArrayList<>();
        if (wearableMessage.getMessageTwo() != null && wearableMessage.getMessageTwo().packageName != null) {
            arrayList.add(wearableMessage.getMessageTwo().packageName);
        }
        if (wearableMessage.getMessageFour() != null) {
            Endpoint[] endpoints = wearableMessage.getMessageFour().items;
            if (endpoints != null) {
                if (endpoints.length != 0) {
                    for (Endpoint messageNotificationActions : wearableMessage.getMessageFour().items) {
                        String str = messageNotificationActions.token;
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
        }
        if (arrayList.isEmpty()) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            watchSyncHandler.dismissNotification((String) it.next());
        }
    }

    /**
     * Scans from the newest entry to the oldest and overwrites the match each time, so the result
     * is the oldest entry that equals the key or starts with it. Only that entry is removed. With
     * no match, the key itself comes back and the list is unchanged. For [a.b_ico_1, a.b] and key
     * "a.b", it returns a.b_ico_1 and leaves [a.b].
     */
    public static String findAndRemoveKey(final String key) {
        synchronized (recentKeys) {
            String found = key;
            int n = -1;
            for (int i = recentKeys.size() - 1; i >= 0; --i) {
                if (recentKeys.get(i).equals(key) || recentKeys.get(i).startsWith(key)) {
                    found = recentKeys.get(i);
                    n = i;
                }
            }
            if (n >= 0) {
                recentKeys.remove(n);
            }
            return found;
        }
    }

    /**
     * Returns the first display name the contacts phone lookup gives for the number. It returns
     * null when READ_CONTACTS is not granted, the cursor is null, no row matches, or the query
     * throws.
     */
    public static String lookupContactName(final Context context, final String phoneNumber) {
        if (PermissionChecker.hasPermission(context, "android.permission.READ_CONTACTS")) {
            try {
                final Cursor query = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phoneNumber), new String[] { "display_name" }, (String) null, (String[]) null, (String) null);
                String string = null;
                if (query != null) {
                    if (query.moveToNext()) {
                        string = query.getString(0);
                    }
                    query.close();
                    return string;
                }
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static void processAck(final WatchSyncHandler watchSyncHandler, final WearableMessage wearableMessage) {
        wearableMessage.getMessageTwo();
    }

    /**
     * Only action type 1 (an SMS reply) is handled; other types are ignored.
     */
    public static void handleSmsRequest(final WatchSyncHandler watchSyncHandler, final Envelope5 message) {
        int action = message.type;
        if (action == 1) {
            sendSmsReply(watchSyncHandler, message);
        }
    }

    /**
     * Builds a kind 7, sequence 0 envelope holding one custom AppInfo. Its package and app name
     * are the five-byte key from the anonymous object, and text fills both title and body. The
     * post time comes from the rule, or from the clock when there is no rule. booleanValue picks
     * display mode 1 over 3.
     */
    public static MessageFormatter buildNotification(Context context, String text, String secondaryText, NotificationRule cidCapabilitySettings, boolean booleanValue) {
        // The anonymous object's toString builds the key string from five bytes taken from shifted
        // int constants.
        String sourceKey = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -217860515;
                byte[] bytes = {(byte) (181866367 >>> 12), (byte) (1002098731 >>> 9), (byte) (-565743822 >>> 8),
                        (byte) (-234655107 >>> 11), (byte) (-217860515 >>> 4)};
                return new String(bytes);
            }
        }.toString();
        AppInfo info = new AppInfo();
        info.packageName = sourceKey;
        info.appName = sourceKey;
        info.title = text;
        info.text = text;
        String empty = "";
        info.extraText = empty;
        info.subtitle = empty;
        if (cidCapabilitySettings == null) {
            info.setTime(System.currentTimeMillis());
        } else {
            info.setTime(cidCapabilitySettings.getPostTime());
        }
        if (booleanValue) {
            info.displayMode = 1;
        } else {
            info.displayMode = 3;
        }
        info.custom = true;
        AppInfo.AppList messageCidCapabilities = new AppInfo.AppList();
        messageCidCapabilities.apps =new AppInfo[]{info};
        Envelope envelope = new Envelope();
        envelope.kind = 7;
        envelope.sequence = 0;
        WearableMessage message = new WearableMessage();
        message.setAppList(messageCidCapabilities);
        envelope.setPayloadCase9(message);
        return new MessageFormatter(envelope);
    }

    public static MessageFormatter buildNotificationWithPackage(Context context, NotificationRule cidCapabilitySettings, String title, String text) {
        AppInfo temp = new AppInfo();
        boolean value = false;
        // With no rule or package name, the notification uses a fixed package name. Its id is the
        // whole seconds between now and the fixed constant, cast to int.
        if (cidCapabilitySettings == null || cidCapabilitySettings.getPackageName() == null) {
            String str2 = "com.mc.xiaomi1";
            temp.packageName = str2;
            temp.appName = AppUtils.getAppName(context, str2);
            temp.setTime(System.currentTimeMillis());
            temp.notificationId = (int)((System.currentTimeMillis() - 1672527600000L) / 1000L);
            temp.groupKey = str2;
        }
        else {
            // Records the source key in recentKeys, once only, and the rule in modelsByKey, so the
            // watch's later icon request for this key can be resolved. The app name is still
            // looked up from the rule's real package name.
            String sourceKey = SourceKeyHelper.buildSourceKey(context, cidCapabilitySettings);
            ArrayList<String> recentKeys = NotifyHelper.recentKeys;
            synchronized (recentKeys) {
                if (!recentKeys.contains(sourceKey)) {
                    recentKeys.add(sourceKey);
                }
            }
            temp.packageName = sourceKey;
            temp.appName = AppUtils.getAppName(context, cidCapabilitySettings.getPackageName());
            temp.setTime(cidCapabilitySettings.getPostTime());
            temp.notificationId = cidCapabilitySettings.getNotifId();
            temp.groupKey = cidCapabilitySettings.getGroupKey();
            NotifyHelper.modelsByKey.put(sourceKey, cidCapabilitySettings);
        }
        if (!TextUtils.isEmpty(title)) {
            temp.title = temp.sanitize(title);
        }
        if (!TextUtils.isEmpty(text)) {
            // The body is limited with TextUtil.truncate to 960 before it is sanitized; the title
            // is only sanitized.
            temp.text = temp.sanitize(TextUtil.truncate(text, 960));
        }
        // A notification action with remote inputs means the watch may offer a reply
        Notification notification;
        List<NotificationCompat.Action> actions;
        // canReply becomes true only when the live notification, fetched from NotificationService
        // by the rule's key, has a wearable-extender action with at least one remote input. Any
        // missing link in that chain leaves it false.
        if (NotificationService.getInstance() != null && cidCapabilitySettings != null
                && (notification = NotificationService.getInstance().getNotification(cidCapabilitySettings.getNotificationKey())) != null
                && (actions = new NotificationCompat.WearableExtender(notification).getActions()) != null && actions.size() > 0){
            for(int i=0;i<actions.size();i++){
                if(actions.get(i).getRemoteInputs() != null && actions.get(i).getRemoteInputs().length>0){
                    value = true;
                    break;
                }
            }
        }

        temp.canReply =value;
        AppInfo.AppList messageCidCapabilities = new AppInfo.AppList();
        messageCidCapabilities.apps =new AppInfo[]{temp};
        Envelope envelope = new Envelope();
        envelope.kind = 7;
        envelope.sequence = 0;
        WearableMessage message = new WearableMessage();
        message.setAppList(messageCidCapabilities);
        envelope.setPayloadCase9(message);
        return new MessageFormatter(envelope);
    }

    /**
     * Builds a kind 7, sequence 1 envelope carrying one Endpoint: version 0, the same five-byte
     * key as host, and an empty path. It is wrapped in a DeviceCreator rather than a
     * MessageFormatter.
     */
    public static DeviceCreator buildDefaultRequest() {
        final String string = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -217860515;
                byte[] bytes = {(byte) (181866367 >>> 12), (byte) (1002098731 >>> 9), (byte) (-565743822 >>> 8),
                        (byte) (-234655107 >>> 11), (byte) (-217860515 >>> 4)};
                return new String(bytes);
            }
        }.toString();
        final Endpoint item = new Endpoint();
        item.version = 0;
        item.host = string;
        item.path = "";
        final ArrayList<Endpoint> list = new ArrayList<Endpoint>();
        list.add(item);
        final Endpoint.EndpointList messageNotificationActions = new Endpoint.EndpointList();
        messageNotificationActions.items = list.toArray(new Endpoint[0]);
        final Envelope request = new Envelope();
        request.kind = 7;
        request.sequence = 1;
        final WearableMessage wearableMessage = new WearableMessage();
        wearableMessage.setEndpointList(messageNotificationActions);
        request.setPayloadCase9(wearableMessage);
        return new DeviceCreator(request);
    }

    /**
     * Sends a kind 21, sequence 3 envelope with name, and with value stored as the NamedValue2
     * title. The listener ignores both callbacks, so the outcome never reaches the caller.
     */
    public static void sendAddRequest(WatchSyncHandler handler, String name, String value) {
        final Envelope envelope = new Envelope();
        envelope.kind = 21;
        envelope.sequence = 3;
        Wrapper rPCMessageCidCapabilities = new Wrapper();
        NamedValue2 cidCapabilities = new NamedValue2();
        cidCapabilities.title = value;
        cidCapabilities.name = name;
        rPCMessageCidCapabilities.setBody(cidCapabilities);
        envelope.setPayloadCase23(rPCMessageCidCapabilities);
        handler.sendRequestInternal(envelope, false, new ValueListener() {

            @Override // app.command.ValueListener
            public void onResult(int n, SyncResult mCIDCapabilitySettings) {
            }

            @Override // app.command.ValueListener
            public void onChange(int n, int n2) {
            }
        },
                0, 8, null);
    }

    /**
     * A message without text is ignored. When enabled is set, the SMS outcome is reported back
     * through sendAck; otherwise the SMS is sent with no reply to the watch.
     */
    public static void sendSmsReply(final WatchSyncHandler watchSyncHandler, final Envelope5 message) {
        if (!message.hasText()) {
            return;
        }
        if (message.enabled) {
            sendAck(watchSyncHandler, sendSms(watchSyncHandler.getContext(), message.name, message.getText()));
        } else {
            sendSms(watchSyncHandler.getContext(), message.name, message.getText());
        }
    }

    /**
     * Returns false only when SEND_SMS is not granted. Otherwise it returns true, even if
     * sendTextMessage throws, because that error is caught and printed.
     */
    public static boolean sendSms(final Context context, final String phoneNumber, final String text) {
        if (!PermissionChecker.hasPermission(context, "android.permission.SEND_SMS")) {
            return false;
        }
        final PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, new Intent("e79d2549-7fe7-4067-8c93-55cf61c30e35"), AppUtils.getPendingIntentFlags());
        final SmsManager smsManager = SmsManager.getDefault();
        // Texts longer than 70 characters are split with divideMessage and sent multipart, with
        // the same sent intent repeated once per part. Three parts get a list of three identical
        // intents. This path has no try block, so its exceptions reach the caller.
        if (text.length() > 70) {
            final ArrayList<String> divideMessage = (ArrayList<String>)smsManager.divideMessage(text);
            final ArrayList list = new ArrayList();
            int i = 0;
            for (int size = divideMessage.size(); i < size; ++i) {
                ((ArrayList<PendingIntent>)list).add(broadcast);
            }
            smsManager.sendMultipartTextMessage(phoneNumber, (String)null, (ArrayList)divideMessage, (ArrayList)list,(ArrayList) null);
        }
        else {
            try {
                smsManager.sendTextMessage(phoneNumber, (String)null, text, broadcast, (PendingIntent)null);
            }
            catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Reports the SMS result to the watch as a kind 7, sequence 14 envelope, with status 0 for
     * success and 10 for failure. The listener ignores the reply.
     */
    public static final void sendAck(final WatchSyncHandler watchSyncHandler, final boolean success) {
        final Envelope envelope = new Envelope();
        envelope.kind = 7;
        envelope.sequence = 14;
        final WearableMessage wearableMessage = new WearableMessage();
        envelope.setPayloadCase9(wearableMessage);
        envelope.getPayloadCase9().setStatus(success ? 0 : 10);
        watchSyncHandler.sendRequestInternal(envelope, true ,new ValueListener() {
            @Override
            public void onResult(int n, SyncResult r6) {

            }

            @Override
            public void onChange(int n, int n2) {

            }
        }, 0, 16, null);
    }

    /**
     * An empty key is skipped. Otherwise an IconTask is queued on the shared executor, and it is
     * dropped silently if the 30-slot queue is full.
     */
    public static final void scheduleIconTransfer(final WatchSyncHandler watchSyncHandler, final String key) {
        if (key.length() == 0) {
            return;
        }
        getExecutor().execute(new IconTask(watchSyncHandler, key));
    }

    // Answers the watch's icon request for one notification source and waits up to a minute for the transfer
    public static final class IconTask implements Runnable {
        public final WatchSyncHandler connection;
        public final String key;
        /**
         * Holds one count. The first finish call releases run; later calls only overwrite success.
         */
        public final CountDownLatch latch;
        /**
         * Set by finish just before the latch is released.
         */
        public boolean success;

        public IconTask(final WatchSyncHandler connection, final String key) {
            this.connection = connection;
            this.key = key;
            this.latch = new CountDownLatch(1);
        }

        // Asks the watch which icon format and size it expects for this key
        public final void requestIcon(final String sourceKey) {
            final Envelope request = new Envelope();
            request.kind = 7;
            request.sequence = 15;
            final Header4 wearableNavigationMessage = new Header4();
            wearableNavigationMessage.title = sourceKey;
            final WearableMessage wearableMessage = new WearableMessage();
            wearableMessage.setHeader(wearableNavigationMessage);
            request.setPayloadCase9(wearableMessage);
            // The reply's IdGenerator gives loadAndSend the status, format, size and target id. If
            // any layer of the reply is missing, onChange(n, -1) is called on this listener, which
            // ends the task as failed.
            this.connection.sendRequestInternal(request, true  , new ValueListener() {
                @Override
                public void onResult(int n, SyncResult sdpConnector) {
                    if (sdpConnector != null) {
                        final Envelope envelope = sdpConnector.getPayload();
                        if (envelope != null) {
                            final WearableMessage message = envelope.getPayloadCase9();
                            if (message != null) {
                                final IdGenerator messageDeleteNotification = message.getIdGenerator();
                                if (messageDeleteNotification != null) {
                                    loadAndSend(sourceKey,messageDeleteNotification);
                                    return;
                                }
                            }
                        }
                    }
                    ((ValueListener)this).onChange(n, -1);
                }

                @Override
                public void onChange(int n, int n2) {
                    finish(false);
                }
            }, 0,16, null);
        }

        // Loads the icon for the key, converts it to the watch's format and sends it
        public final void loadAndSend(final String sourceKey, final IdGenerator messageDeleteNotification) {
            // A nonzero status from the watch ends the task as failed without loading anything.
            if (messageDeleteNotification.status != 0) {
                finish(false);
                return;
            }
            try {
                Context context = BleConnectionManager.getInstance().getAppContext();
                // resolveKey consumes the matching recentKeys entry. A second request for the same
                // key, with no other match, gets the key itself back.
                final String resolvedKey = NotifyHelper.resolveKey(sourceKey);
                // The ico_, contact_ and rule branches run only when resolveWithContext returns
                // the same value as lookupSeventh(36). Otherwise only the two fixed call keys and
                // the app-icon fallbacks apply.
                final int countryCode = new ByteTables().resolveWithContext(context);
                final int contacts = ByteTables.lookupSeventh(36);
                Bitmap bitmap = null;
                if (countryCode == contacts) {
                    if (resolvedKey.contains("ico_")) {
                        // The split must give exactly two parts. "pkg_ico_5" gives ["pkg_", "5"]
                        // and loads "ico_5". A key with the marker twice, or ending in the marker,
                        // gives a different count and no bitmap here.
                        final String[] split = resolvedKey.split("ico_");
                        if (split.length == 2) {
                            bitmap = NotificationRule.loadIcon(context, "ico_" + split[1]);
                        }
                    }
                    else if (resolvedKey.contains("contact_")) {
                        final String[] split2 = resolvedKey.split("contact_");
                        if (split2.length == 2) {
                            // The part after the marker is a settings key whose stored string is
                            // parsed as a Uri. If loading fails, the call_contact drawable is used
                            // instead.
                            final String persistedString = SettingsStore.instance.getPersistedString(context, split2[1]);
                            try {
                                bitmap = AppUtils.loadBitmap(context, Uri.parse(persistedString));
                            }
                            catch (Exception ex2) {
                                ex2.printStackTrace();
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.call_contact);
                                if (drawable != null) {
                                    bitmap = AppUtils.drawableToBitmap(drawable);
                                }
                            }
                        }
                    }
                    else {
                        final NotificationRule mCIDCapabilitySettings = (NotificationRule) NotifyHelper.getModelsByKey().get(resolvedKey);
                        // Only rules of type 3 from one of the four AppConfig call packages use
                        // their small icon, parsed as a resource id. A non-numeric value throws,
                        // is caught and leaves bitmap null. The map entry is removed whether or
                        // not a rule was found.
                        if (mCIDCapabilitySettings != null && (mCIDCapabilitySettings.getPackageName().equals(AppConfig.CALL_PACKAGE) || mCIDCapabilitySettings.getPackageName().equals(AppConfig.CUSTOM_CALL_PACKAGE) || mCIDCapabilitySettings.getPackageName().equals(AppConfig.MISSED_CALL_PACKAGE) || mCIDCapabilitySettings.getPackageName().equals(AppConfig.CALL_PACKAGE_ALT)) && mCIDCapabilitySettings.getType() == 3) {
                            try {
                                Drawable drawable = ContextCompat.getDrawable(context, Integer.parseInt(mCIDCapabilitySettings.getSmallIcon()));
                                if (drawable != null) {
                                    bitmap = AppUtils.drawableToBitmap(drawable);
                                }
                            }
                            catch (Exception ex3) {
                                ex3.printStackTrace();
                            }
                        }
                        NotifyHelper.getModelsByKey().remove(resolvedKey);
                    }
                }
                // These two fixed keys replace any bitmap chosen above.
                if (resolvedKey.equals("com.mc.miband.missedCall")) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.call_missed);
                    if (drawable != null) {
                        bitmap = AppUtils.drawableToBitmap(drawable);
                    }
                }
                else if (resolvedKey.equals("com.mc.miband.customCall")) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.call_contact);
                    if (drawable != null) {
                        bitmap = AppUtils.drawableToBitmap(drawable);
                    }
                }
                // The fallback order is the icon of the package named resolvedKey, then this app's
                // own icon.
                if (bitmap == null) {
                    try {
                        bitmap = AppUtils.getAppIcon(context, resolvedKey);
                    }
                    catch (Exception ex4) {
                        ex4.printStackTrace();
                    }
                }
                if (bitmap == null) {
                    bitmap = AppUtils.getAppIcon(context, context.getPackageName());
                }
                Bitmap bitmap2;
                // Formats 2, 3, 7 and 8 keep alpha as ARGB_8888, and every other format drops to
                // RGB_565. A null bitmap here throws and is caught below as a failure.
                if (messageDeleteNotification.format != 2 && messageDeleteNotification.format != 3 && messageDeleteNotification.format != 7 && messageDeleteNotification.format != 8) {
                    bitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true);
                }
                else {
                    bitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                bitmap.recycle();
                final SaveResult saveToCache = this.saveToCache(bitmap2, messageDeleteNotification);
                try {
                    bitmap2.recycle();
                }
                catch (Exception ex6) {}
                if (!saveToCache.ok) {
                    finish(false);
                }
                else {
                    // On success the transfer callback, not this method, calls finish and deletes
                    // the cached file.
                    this.sendToDevice(sourceKey, saveToCache.path, messageDeleteNotification.targetId);
                }
            }
            catch (Exception ex) {
                finish(false);
            }
        }

        // Scales bitmap to target dimensions
        public final Bitmap scaleBitmap(final Bitmap bitmap, final int width, final int height) {
            try {
                return Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            catch (Exception ex) {
                return null;
            }
        }

        // Saves scaled bitmap to cache in the specified format
        public final SaveResult saveToCache(final Bitmap bitmap, final IdGenerator messageDeleteNotification) {
            final String prefix = new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = -768492077;
                    byte[] bytes = {(byte) (911169341 >>> 23), (byte) (1580349439 >>> 7), (byte) (1827698764 >>> 21),
                            (byte) (-768492077 >>> 10)};
                    return new String(bytes);
                }
            }.toString();
            // The path is the cache directory plus the prefix, an underscore, and the key with
            // dots replaced by underscores. Key "a.b.c" ends in "_a_b_c", so repeated requests for
            // one key reuse the same file.
            final String string = this.connection.manager.getAppContext().getCacheDir() + File.separator + prefix + "_" + this.key.replace(".", "_");
            final Bitmap scaled = this.scaleBitmap(bitmap, messageDeleteNotification.size, messageDeleteNotification.size);
            if (scaled == null) {
                return new SaveResult(false, string);
            }
            int format = 0;
            try {
                format = messageDeleteNotification.format;
            }
            catch (Exception ex) {}
            boolean b = false;
            // Recognised formats leave the labelled block with their encoder's result: 0 uses
            // saveBitmap, 1 plain, 2 and 3 swapped, 7 and 8 packed with a flag true for 7. Format
            // 4 and unknown formats take the switch's plain break and reach b = false.
            save: {
                switch (format) {
                    case 0: {
                        b = BitmapCodec.saveBitmap(scaled, string);
                        break save;
                    }
                    case 1: {
                        b = BitmapCodec.saveBitmapPlain(scaled, string);
                        break save;
                    }
                    case 2:
                    case 3: {
                        b = BitmapCodec.saveBitmapSwapped(scaled, string);
                        break save;
                    }
                    case 4:
                    default: {
                        break;
                    }
                    case 7:
                    case 8: {
                        b = BitmapCodec.saveBitmapPacked(scaled, string, (boolean) (format == 7));
                        break save;
                    }
                }
                b = false;
            }
            return new SaveResult(b, string);
        }

        // Sends the cached icon file to the device via file transfer
        public final void sendToDevice(final String sourceKey, final String path, final int targetId) {
            // Whatever the result, the callback deletes the cached file. The task finishes as
            // successful only for result 0.
            this.connection.sendMessage(3, 2, path, targetId, 0, new StatusListener() {
                @Override
                public void onStatusChanged(String file, int result) {

                    FileUtils.deleteFile(path);
                    finish(result == 0);
                }
                @Override
                public void onProgressChanged(String file, int progress, int total) {

                }
            });
        }

        /**
         * Records the outcome and releases the latch. countDown at zero does nothing, so only the
         * first call unblocks run.
         */
        public final void finish(final boolean success) {
            this.success = success;
            this.latch.getCount();
            this.latch.countDown();
        }

        public final String describe() {
            return super.toString();
        }

        /**
         * Sends the request and then blocks this executor thread for up to one minute. With a
         * single pool thread, the next queued icon task waits until finish or the timeout. An
         * interrupt ends the wait early and is swallowed.
         */
        @Override
        public void run() {
            this.describe();
            this.requestIcon(this.key);
            try {
                this.latch.await(1L, TimeUnit.MINUTES);
            }
            catch (InterruptedException ex) {}
        }

        /**
         * Pairs the cache path with whether the file was written. The path is filled in even on
         * failure.
         */
        public static class SaveResult {
            public String path;
            public boolean ok;

            public SaveResult(final boolean ok, final String path) {
                this.ok = ok;
                this.path = path;
            }
        }
    }
}
