/*
 * Answers device and platform questions for the rest of the app, such as which features, protocol,
 * icon, service UUID and options apply. The answers come from the model flags in UserPreferences,
 * switches in Constants and a cached DeviceFeatureFlags manager. Most methods are stateless
 * checks; the shared state is cachedManager, rebuilt by getManager when its map is empty, and
 * lastNotifyTime, which rate-limits the connected broadcast in notifyConnected. Several checks are
 * thin wrappers, for instance isPhoneMode and requiresLongPollInterval go through isBrDevice, so
 * changing a base check changes its callers too. It also builds the interval option list, shows
 * the not-supported dialog and switches a profile to phone mode with a random MAC.
 */
package app.lookup3;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;

import app.config2.Constants;
import app.plugin.AppUtils;
import app.protocol.BleConstants;
import app.protocol.DeviceFeatureFlags;
import app.settings2.NavImageRenderer;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.bluetooth.devices.BandDevice;
import com.xiaomi.bluetooth.devices.DeviceType;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Profile;
import com.mc.xiaomi1.ui.helper.TextItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class DeviceFeatureUtils {

    /**
     * Built lazily by getManager and replaced whenever its feature map is empty.
     */
    public static DeviceFeatureFlags cachedManager;
    /**
     * Milliseconds since the epoch of the last connected broadcast; zero until the first one, so
     * the first call always passes the one-second check.
     */
    public static long lastNotifyTime = 0;

    /**
     * The special-platform check wins first and returns false; only on the Xiaomi platform is the
     * manager consulted, and every other case is false.
     */
    public static boolean isFeatureEnabled(Context context) {
        if (isSpecialPlatformStatic()) {
            return false;
        }
        if (isXiaomiPlatform()) {
            return getManager(context).isEnabled();
        }
        return false;
    }

    public static boolean isNotWatchPlatform(Context context) {
        return !Constants.alwaysFalse();
    }

    /**
     * True only when none of the listed model flags is set. The list is not the negation of
     * hasAnyLegacySetting: that one adds Mi Band 8 Pro and Mi Band 8 Active and leaves out Redmi
     * Band 2.
     */
    public static boolean hasNoSpecialDevice(UserPreferences prefs) {
        return !prefs.isRedmiBand2() &&
                !prefs.isRedmiWatch5() &&
                !prefs.isRedmiWatch4() &&
                !prefs.isRedmiWatch3() &&
                !prefs.isRedmiWatch3Active() &&
                !prefs.isWatchS() &&
                !prefs.isWatchS2() &&
                !prefs.isRedmiWatch2Lite() &&
                !prefs.isRedmiWatch2() &&
                !prefs.isMiColor() &&
                !prefs.isMiColor2() &&
                !prefs.isWatchSPro() &&
                !prefs.isWatchS3() &&
                !prefs.isRedmiWatch5Active() &&
                !prefs.isRedmiWatch5Lite() &&
                !prefs.isRedmiBand3() &&
                !prefs.isWatchS4() &&
                !prefs.isWatchS4_41mm() &&
                !prefs.isMiBand9Active() &&
                !prefs.isRedmiWatchMove();
    }

    /**
     * Unless the Constants switch returns early, the answer is whether NavImageRenderer can derive
     * a screen profile from these preferences.
     */
    public static boolean hasActiveProfile(UserPreferences prefs) {
        if (Constants.alwaysFalse()) {
            return false;
        }

        NavImageRenderer.ScreenProfile profile = NavImageRenderer.ScreenProfile.fromPreferences(prefs);
        return profile != null;
    }

    public static boolean isSpecialPlatform(Context context) {
        if (Constants.alwaysTrue()) {
            return true;
        }
        return false;
    }

    public static boolean isNotTalkPlatform(Context context) {
        return !Constants.alwaysFalse();
    }

    public static boolean isNotTalkPlatformStatic() {
        return !Constants.alwaysFalse();
    }

    public static boolean isNotTalkPlatformCtx(Context context) {
        return isNotTalkPlatformStatic();
    }

    /**
     * The Sleep as Android integration is offered on the platforms that offer the band's own
     * tools (as the watch face cards are).
     */
    public static boolean isSleepAsAndroidSupported(Context context) {
        return isNotTalkPlatformCtx(context);
    }

    /**
     * The Alexa integration is hidden on the platforms that do not offer the band's own tools.
     */
    public static boolean shouldHideAlexa() {
        return !isNotTalkPlatformStatic();
    }

    public static void showNotSupportedAlert(Context context) {
        showNotSupportedDialog(context, false);
    }

    /**
     * The listener captures finishOnOk and context. Pressing OK finishes the host only when
     * finishOnOk is set and context is an Activity; otherwise OK just dismisses the dialog.
     */
    public static void showNotSupportedDialog(Context context, boolean finishOnOk) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(context.getString(R.string.notice_alert_title));
        builder.setMessage(context.getString(R.string.fw_alert_feature_not_supported));
        builder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finishOnOk) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
        builder.show();
    }

    public static boolean isNotPrimaryDevice(Context context) {
        return !UserPreferences.getInstance(context).isPrimaryDevice();
    }

    /**
     * Each TextItem pairs a label with an interval in seconds: 0 for automatic, 1 for continuous,
     * 60 for one minute, and 600 and 1800 when the Constants switch allows them.
     */
    public static List buildIntervalOptions(Context context) {
        String continuousText = "Continuous";
        try {
            // If the array resource is missing or empty the exception is ignored and the English
            // word above stays as the label.
            String[] continuousIntervalList = context.getResources().getStringArray(R.array.heart_monitor_interval);
            continuousText = continuousIntervalList[0];
        } catch (Exception e) {
            // Ignore
        }

        // On the Xiaomi platform each of the first three labels gains a second line with the mode
        // name in parentheses, such as the continuous text followed by a newline and the
        // every-second text.
        String intervalItem1 = continuousText + (isXiaomiPlatform() ? "\n(" + context.getString(R.string.hr_interval_every_second) + ")" : "");
        List<TextItem> intervalOptions = new ArrayList<>();
        intervalOptions.add(new TextItem(context.getString(R.string.automatic) + (isXiaomiPlatform() ? "\n(" + context.getString(R.string.hr_interval_smartmode) + ")" : ""), 0));
        intervalOptions.add(new TextItem(intervalItem1, 1));
        intervalOptions.add(new TextItem("1 " + context.getString(R.string.minute) + (isXiaomiPlatform() ? "\n(" + context.getString(R.string.hr_interval_realtimemode) + ")" : ""), 60));

        if (Constants.alwaysTrue()) {
            intervalOptions.add(new TextItem("10 " + context.getString(R.string.minutes), 600));
            intervalOptions.add(new TextItem("30 " + context.getString(R.string.minutes), 1800));
        }

        return intervalOptions;
    }

    /**
     * Rebuilding while the map is empty means a manager created before its flags were available is
     * replaced on a later call instead of staying empty.
     */
    public static DeviceFeatureFlags getManager(Context context) {
        // Flag manager used by device detection functions
        if (cachedManager == null || cachedManager.isFeatureMapEmpty()) {
            cachedManager = new DeviceFeatureFlags(context);
        }
        return cachedManager;
    }

    public static int getDeviceIcon(Profile profile) {
        // Only the tool-screen model gets its own drawable; every other model uses the band icon
        // from StringTable.
        if (profile.getPreferences().getDeviceModel() == BandDevice.TOOL_SCREEN) {
            return R.drawable.tool_screen;
        }
        return StringTable.getDeviceBandIcon();
    }

    /**
     * The Constants switch picks between the custom BLE service UUID and the SPP UUID from
     * ServiceUuids.
     */
    public static UUID getServiceUuid(Context context) {
        if (Constants.alwaysFalse()) {
            return BleConstants.CUSTOM_SERVICE_UUID;
        }
        return ServiceUuids.sppUuid;
    }

    /**
     * True when the selected model is any of the nine listed bands.
     */
    public static boolean hasPreferredDevice(Context context) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        return prefs.isMiBand10() ||
                prefs.isMiBand9() ||
                prefs.isMiBand8() ||
                prefs.isRedmiBand2() ||
                prefs.isMiBand8Pro() ||
                prefs.isMiBand7Pro() ||
                prefs.isMiBand8Active() ||
                prefs.isMiBand9Pro() ||
                prefs.isMiBand9Active();
    }

    public static boolean isXiaomiPlatform() {
        return Constants.alwaysFalse();
    }

    /**
     * Compares the stored model id against the two Huawei catalogue ids; any other id, including
     * an unset one, counts as not Huawei.
     */
    public static boolean isNotHuaweiDevice(Context context) {
        int deviceModel = UserPreferences.getInstance(context).getDeviceModel();
        return deviceModel != BandDevice.HUAWEI_HONORMAGICWATCH2.getId() &&
                deviceModel != BandDevice.HUAWEI_HUAWEITALKBANDB6.getId();
    }

    public static boolean isSpecialPlatformStatic() {
        return Constants.alwaysTrue();
    }

    public static boolean hasAnyLegacySetting(UserPreferences prefs) {
        return prefs.isMiBand8Pro() || prefs.isMiBand8Active() || prefs.isRedmiWatch5() ||
                prefs.isRedmiWatch4() || prefs.isRedmiWatch3() ||
                prefs.isRedmiWatch3Active() || prefs.isWatchS() || prefs.isWatchS2() ||
                prefs.isRedmiWatch2Lite() || prefs.isRedmiWatch2() || prefs.isMiColor() ||
                prefs.isMiColor2() || prefs.isWatchSPro() || prefs.isWatchS3() ||
                prefs.isRedmiWatch5Active() || prefs.isRedmiWatch5Lite() || prefs.isRedmiBand3() ||
                prefs.isWatchS4() || prefs.isWatchS4_41mm() || prefs.isMiBand9Active() ||
                prefs.isRedmiWatchMove();
    }

    /**
     * Draws six random bytes and formats them as colon-separated upper-case hex, 17 characters in
     * all, which fits the builder's capacity of 18.
     */
    public static String generateRandomMac() {
        Random random = new Random();
        byte[] macBytes = new byte[6];
        random.nextBytes(macBytes);
        // Ensure unicast (bit 0 of first byte = 0) for valid MAC address
        macBytes[0] &= (byte) 0xFE;
        StringBuilder mac = new StringBuilder(18);
        for (byte b : macBytes) {
            if (mac.length() > 0) {
                mac.append(":");
            }
            // Formatter adds 256 to a negative byte for %x, so -1 prints as ff and every byte
            // gives exactly two digits.
            mac.append(String.format("%02x", b));
        }
        return mac.toString().toUpperCase();
    }

    public static boolean isPhoneMode(Context context) {
        return isBrDevice(UserPreferences.getInstance(context));
    }

    /**
     * The Huawei and Honor models of the catalogue speak the band protocol of BandSyncManager;
     * every other model (the Xiaomi and Redmi bands and watches) the watch protocol of
     * WatchSyncHandler.
     */
    public static boolean isHuaweiModel(UserPreferences prefs) {
        return BandDevice.fromPreferences(prefs).name().startsWith("HUAWEI_");
    }

    /**
     * With the Constants switch set, the model's catalogue type decides whether it is a BR device;
     * otherwise the explicit list of model flags below decides.
     */
    public static boolean isBrDevice(UserPreferences prefs) {
        if (Constants.alwaysFalse()) {
            return BandDevice.fromPreferences(prefs).getType() == DeviceType.BR;
        }

        return prefs.isMiBand10() || prefs.isMiBand9() || prefs.isMiBand9Pro() ||
                prefs.isMiBand8Pro() || prefs.isRedmiWatch5() || prefs.isRedmiWatch4() ||
                prefs.isRedmiWatch3() || prefs.isRedmiWatch3Active() || prefs.isWatchS() ||
                prefs.isWatchS2() || prefs.isMiColor() || prefs.isMiColor2() ||
                prefs.isWatchS3() || prefs.isRedmiWatch5Active() || prefs.isRedmiWatch5Lite() ||
                prefs.isRedmiBand3() || prefs.isWatchS4() || prefs.isWatchS4_41mm() ||
                prefs.isRedmiWatchMove();
    }

    /**
     * Each call generates a new address, so the phone profile gets a different MAC every time
     * phone mode is set.
     */
    public static void setPhoneMode(UserPreferences prefs, Context context) {
        // Assigns a random MAC address and the phone device model
        String mac = generateRandomMac();
        // The profile is labelled with the localized phone menu string before the model id is
        // switched to PHONE.
        prefs.updateProfile(mac, context.getString(R.string.band_menu_phone), true);
        prefs.setDeviceModel(BandDevice.PHONE.getId());
    }

    /**
     * The classic Bluetooth models keep the connection themselves, so they are polled at the long
     * interval and not scanned for in the background.
     */
    public static boolean requiresLongPollInterval(UserPreferences prefs) {
        return isBrDevice(prefs);
    }

    /**
     * Addresses given in hex with a 0x prefix are stored without it.
     */
    public static boolean stripsHexPrefix() {
        return Constants.alwaysTrue();
    }

    public static boolean isMiBand8Selected(UserPreferences prefs) {
        return prefs.isMiBand8();
    }

    /**
     * True when none of Mi Band 8, 9, 9 Pro or 10 is selected.
     */
    public static boolean isNoWearableEnabled(UserPreferences prefs) {
        return !prefs.isMiBand8() &&
                !prefs.isMiBand9() &&
                !prefs.isMiBand9Pro() &&
                !prefs.isMiBand10();
    }

    public static boolean isSpecialPlatformCtx(Context context) {
        return isSpecialPlatformStatic();
    }

    /**
     * The value from getUpperName is used as the Bluetooth address to look for among bonded
     * devices.
     */
    public static boolean isPairedByAddress(final UserPreferences prefs) {
        String mac = prefs.getUpperName();
        return hasBluetoothService(mac);
    }

    /**
     * When the Constants switch returns early the answer is false. Otherwise each bonded device
     * whose address matches mac, ignoring case, counts if it advertises the Hands-Free service
     * UUID or its device class has the audio service bit.
     */
    public static boolean hasBluetoothService(final String mac) {
        if (Constants.alwaysTrue()) {
            return false;
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return false;
        // Bluetooth SIG base UUID with the 0x111E Hands-Free service class.
        UUID handsFreeUuid = UUID.fromString("0000111e-0000-1000-8000-00805f9b34fb");

        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        if (pairedDevices == null) return false;
        for (BluetoothDevice device : pairedDevices) {
            if (device == null) continue;
            if (!mac.equalsIgnoreCase(device.getAddress())) continue;
            // The class bit is read before the UUID loop, but it is only checked after no UUID has
            // matched.
            boolean hasAudioService = device.getBluetoothClass().hasService(2097152); // BluetoothClass.Service.AUDIO
            android.os.ParcelUuid[] uuids = device.getUuids();
            if (uuids != null) {
                for (android.os.ParcelUuid parcelUuid : uuids) {
                    if (handsFreeUuid.equals(parcelUuid.getUuid())) {
                        return true;
                    }
                }
            }
            if (hasAudioService) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDefaultDevice(final Context context) {
        return hasNoSpecialDevice(UserPreferences.getInstance(context));
    }

    /**
     * In the manager branch a connected manager returns true whether or not a broadcast goes out.
     * The broadcast is only considered when ignoreRateLimit is false, so passing true sends
     * nothing.
     */
    public static boolean notifyConnected(Context context, boolean ignoreRateLimit) {
        if (Constants.alwaysFalse()) {
            if (getManager(context).isConnected()) {
                if (!ignoreRateLimit) {
                    // broadcast at most once per second
                    if ((System.currentTimeMillis() - lastNotifyTime) > 1000) {
                        lastNotifyTime = System.currentTimeMillis();
                        AppUtils.sendActionBroadcast(context, "610f6425-d886-4603-a643-127b5b2fc981");
                    }
                }
                return true;
            }
            return false;
        }
        // Outside that branch the result only reflects the model: true unless the selected model
        // is one of those listed.
        UserPreferences prefs = UserPreferences.getInstance(context);
        boolean isQualifiedTarget = prefs.isMiBand7Pro() ||
                prefs.isMiBand8Active() ||
                prefs.isRedmiBand2() ||
                prefs.isRedmiWatch5() ||
                prefs.isRedmiWatch4() ||
                prefs.isRedmiWatch3() ||
                prefs.isRedmiWatch3Active() ||
                prefs.isWatchS() ||
                prefs.isWatchS2() ||
                prefs.isRedmiWatch2Lite() ||
                prefs.isRedmiWatch2() ||
                prefs.isMiColor() ||
                prefs.isMiColor2() ||
                prefs.isWatchSPro() ||
                prefs.isWatchS3() ||
                prefs.isRedmiWatch5Active() ||
                prefs.isRedmiWatch5Lite() ||
                prefs.isRedmiBand3() ||
                prefs.isMiBand9Active() ||
                prefs.isMiBand9Pro() ||
                prefs.isRedmiWatchMove();

        return !isQualifiedTarget;
    }

    /**
     * Alias of notifyConnected, with the same broadcast side effect.
     */
    public static boolean checkConnected(Context context, boolean ignoreRateLimit) {
        return notifyConnected(context, ignoreRateLimit);
    }

    public static boolean isNotSpecialPlatform(Context context) {
        return !Constants.alwaysTrue();
    }

    /**
     * Ignores prefs and returns true.
     */
    public static boolean isAlwaysTrue(UserPreferences prefs) {
        return true;
    }

    /**
     * The screen mirror tile works where the mirror card shows: the band has a screen profile.
     */
    public static boolean supportsScreenMirror(UserPreferences prefs) {
        return hasActiveProfile(prefs);
    }

    /**
     * The always-on display tile works where the band settings show the AOD row and, as its tile
     * asks on click, on a band that is not the primary device.
     */
    public static boolean supportsAod(UserPreferences prefs) {
        if (Constants.alwaysFalse()) {
            return false;
        }
        // Unless the Constants switch returns early, AOD is supported exactly when this band is
        // not the primary device.
        return !prefs.isPrimaryDevice();
    }
}
