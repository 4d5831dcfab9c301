/*
 * Keeps a per-account record of which installed apps have been sent to the connected device, and
 * sends the missing ones. onPacketReceived handles packets whose second byte is 13: it clears the
 * stored entries and rebuilds them from the parsed TLV entries. It then sends a tag-127 request
 * and runs syncDevices. syncDevices compares each installed app with its stored value and calls
 * sendDeviceRecord, which sends the app's text fields and icon and stores the same value, so the
 * next sync skips that app.
 */
package app.protocol;

import android.content.Context;
import android.text.TextUtils;

import app.model2.PackageUtil;
import app.plugin.AppUtils;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.SettingsStore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NaiSyncManager {
    /**
     * Guards creation of the single instance in getInstance.
     */
    public static final Object lock = new Object();
    public static NaiSyncManager instance;
    public Set storedKeys = new HashSet(16);

    /**
     * Sends a category 2, subtype 13 frame whose payload is tag 127, length 4 and
     * lowWordToHex(100000L). The body length is set to the payload's byte count.
     */
    public static void sendNaiRequest() {
        FrameCodec2 frameCodec = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getConnection());
        frameCodec.setCategory(2);
        frameCodec.setSubtype(13);
        String hexPayload = HexCodec.byteToHex(127) + HexCodec.byteToHex(4) +
                HexCodec.lowWordToHex(100000L);
        byte[] payload = HexCodec.hexToBytes(hexPayload);
        frameCodec.setPayload(payload);
        frameCodec.setBodyInt(payload.length);
        BleConnectionManager.getInstance().getTimedMode().sendPacket(frameCodec);
    }

    /**
     * Returns data unchanged when extra is empty. extra must not be null because its length is
     * read first; sendDeviceRecord ensures this by returning on a null icon.
     */
    public final byte[] appendBytes(byte[] data, byte[] extra) {
        if (extra.length > 0) {
            return AppUtils.concat(data, extra);
        }
        return data;
    }

    public final void handleResult(String timestamp, int code) {
    }

    /**
     * Passes the current account's prefix to the app-setting DAO's delete.
     */
    public final void clearStore() {
        String prefix = storagePrefix();
        NotifyDb.getInstance().getAppSettingDao().delete(prefix);
    }

    /**
     * Keys are namespaced per account: with account id 42 and key com.example, the stored key is
     * nai_42_com.example.
     */
    public final void saveValue(String key, String value) {
        String fullKey = storagePrefix() + key;
        SettingsStore.instance.setString(fullKey, value);
    }

    public final String loadValue(String key) {
        String fullKey = storagePrefix() + key;
        return SettingsStore.instance.getString(fullKey);
    }

    /**
     * Plain concatenation with no separator, so appName "ab" with activity "c" gives the same key
     * as "a" with "bc".
     */
    public final String concatKey(String a, String b) {
        return a + b;
    }

    /**
     * The account id is read on each call, so switching accounts changes the prefix right away.
     */
    public final String storagePrefix() {
        Context context = BleConnectionManager.getInstance().getAppContext();
        UserPreferences pref = UserPreferences.getInstance(context);
        return "nai_" + pref.getAccountId() + "_";
    }

    // Stores tags 3 (key) and 4 + 5 (value) of one entry
    public final void saveEntry(MessageQueues entry) {
        // Missing tags keep these empty defaults; with no tag 3, the value is saved under the bare
        // prefix.
        String packageName = "";
        String appName = "";
        String activityName = "";
        for (Object obj : entry.getInboundView()) {
            KeyValueEntry elem = (KeyValueEntry) obj;
            // Keys are hex text, so "0a" parses to 10 and is ignored. A repeated tag overwrites
            // the earlier value.
            int key = IntParser.parseIntRadix(elem.getKeyName(), 16);
            if (key == 3) {
                packageName = HexCodec.hexToUtf8(elem.getRawValue());
                continue;
            }
            if (key == 4) {
                appName = HexCodec.hexToUtf8(elem.getRawValue());
                continue;
            }
            if (key == 5) {
                activityName = HexCodec.hexToUtf8(elem.getRawValue());
            }
        }
        // The stored value uses the same appName + activityName form that sendDeviceRecord writes
        // and syncDevices looks for.
        saveValue(packageName, appName + activityName);
    }

    public final void sendDeviceRecord(String packageName, String appName,
                                       String activityName, byte[] iconData) {
        FrameCodec2 frameCodec = new FrameCodec2(
                BleConnectionManager.getInstance().getTimedMode().getConnection());
        // The frame is created first, but nothing is sent or stored when any text is empty or the
        // icon is null.
        if (TextUtils.isEmpty(packageName) ||
                TextUtils.isEmpty(appName) ||
                TextUtils.isEmpty(activityName) ||
                iconData == null) {
            return;
        }

        String tagPkg = HexCodec.utf8ToHex(packageName);
        // Each section is a tag, a one-byte length and UTF-8 hex. The length is hex characters
        // divided by two, so a 5-byte package name gives 01 05 followed by 10 hex digits.
        String pkgSection = HexCodec.byteToHex(1) + HexCodec.byteToHex(tagPkg.length() / 2) + tagPkg;
        String tagName = HexCodec.utf8ToHex(appName);
        String nameSection = HexCodec.byteToHex(2) + HexCodec.byteToHex(tagName.length() / 2) + tagName;
        String tagActivity = HexCodec.utf8ToHex(activityName);
        String activitySection = HexCodec.byteToHex(3) + HexCodec.byteToHex(tagActivity.length() / 2) + tagActivity;
        // Tag 4 holds the icon's size rather than the icon itself, and is left out for an empty
        // icon array.
        String iconLenHex = iconData.length > 0
                ? HexCodec.byteToHex(4) + HexCodec.intToHex(iconData.length) : "";

        frameCodec.setCategory(2);
        frameCodec.setSubtype(14);

        String fullHex = pkgSection + nameSection + activitySection + iconLenHex;
        // The icon bytes are appended raw after the hex-built header, not hex-encoded.
        byte[] payload = appendBytes(HexCodec.hexToBytes(fullHex), iconData);
        frameCodec.setBodyInt(payload.length);
        frameCodec.setPayload(payload);

        // The record is stored before sendPacket is called, so the saved value does not depend on
        // the send.
        saveValue(packageName, concatKey(appName, activityName));
        BleConnectionManager.getInstance().getTimedMode().sendPacket(frameCodec);
    }

    public final void syncDevices() {
        List appItems = app.protocol.AppUtils.getInstalledAppItems();
        for (Object obj : appItems) {
            ListItem appInfo = (ListItem) obj;
            String storedValue = loadValue(appInfo.getDescription());
            // Uses contains rather than equals: any stored value that includes title + subtitle
            // counts as up to date, and an absent value forces a send.
            if (TextUtils.isEmpty(storedValue) ||
                    !storedValue.contains(concatKey(appInfo.getTitle(), appInfo.getSubtitle()))) {
                String pkg = appInfo.getDescription();
                String name = appInfo.getTitle();
                String label = appInfo.getSubtitle();
                byte[] processedIcon = PackageUtil.getIconBytes(pkg, app.protocol.AppUtils.getAppIcon(pkg));
                sendDeviceRecord(pkg, name, label, processedIcon);
            }
        }
    }

    public static NaiSyncManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new NaiSyncManager();
            }
            return instance;
        }
    }

    public void onPacketReceived(byte[] data) {
        // Packets shorter than two bytes, or with a second byte other than 13, are ignored.
        if (data == null || data.length < 2) return;
        if (data[1] != 13) return;

        String hex = HexCodec.bytesToHex(data);
        if (TextUtils.isEmpty(hex)) return;
        // An 8-byte packet whose first payload byte is 127 has the shape of two header bytes plus
        // a tag-127, length-4 payload. It is dropped before the store is touched.
        if (data.length == 8 && data[2] == (byte) 127) return;

        // The store is cleared before parsing, so a failed parse or an empty reply leaves no
        // stored entries for this account.
        clearStore();

        TlvParser3 parser = new TlvParser3();
        MessageQueues parsed;
        try {
            // substring(4) skips the two header bytes, which are four hex characters.
            parsed = parser.parse(hex.substring(4));
        } catch (ProtocolFailureException e) {
            parsed = null;
        }
        if (parsed == null) return;

        List outbound = parsed.getOutboundView();
        if (outbound == null || outbound.isEmpty()) {
            sendNaiRequest();
            syncDevices();
            return;
        }

        // Only the first outbound entry is read; its children become the stored records.
        MessageQueues firstEntry = (MessageQueues) outbound.get(0);
        if (firstEntry == null) return;

        List children = firstEntry.getOutboundView();
        for (Object childObj : children) {
            MessageQueues child = (MessageQueues) childObj;
            saveEntry(child);
        }

        sendNaiRequest();
        syncDevices();
    }

    /**
     * Reads tag 1 as a package name and tag 127 as a hex result code. The code stays -1 and the
     * name null when their tags are absent, and an empty element list skips handleResult.
     */
    public void parseResponse(byte[] data) {
        String hex = HexCodec.bytesToHex(data);
        String packageName = null;
        TlvParser3 parser = new TlvParser3();
        int code = -1;

        try {
            MessageQueues queue = parser.parse(hex.substring(4));
            List elements = queue.getInboundView();
            if (elements == null || elements.isEmpty()) {
                return;
            }
            for (Object obj : elements) {
                KeyValueEntry elem = (KeyValueEntry) obj;
                int key = IntParser.parseHex(elem.getKeyName());
                if (key == 1) {
                    packageName = HexCodec.hexToUtf8(elem.getRawValue());
                } else if (key == 127) {
                    code = IntParser.parseHex(elem.getRawValue());
                }
            }
            handleResult(packageName, code);
        } catch (ProtocolFailureException e) {
            // ignore
        }
    }
}
