/*
 * Holds a snapshot of connection and device flags plus an optional key, which refresh fills from
 * the app's helpers and preferences; hexToBytes turns hex text into bytes and uses none of that
 * state.
 */
package app.lookup3;

import android.content.Context;
import android.text.TextUtils;

import app.config2.Constants;

import com.xiaomi.bluetooth.devices.BandDevice;
import com.xiaomi.bluetooth.devices.DeviceIdentifier;
import com.xiaomi.bluetooth.devices.DeviceType;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;

public class DeviceState {
    public boolean needsPairing;
    public boolean isEnabled;
    public boolean isSupported;
    public DeviceType device;
    public byte[] key;

    /**
     * Each pair of hex digits becomes one byte, so "0aFF" yields {0x0A, (byte) 0xFF}. An odd
     * trailing digit is dropped, null or empty input returns null, and a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] bytes = new byte[(str.length() / 2)];
        for (int i = 0; i < str.length() / 2; i++) {
            int i2 = i * 2;
            bytes[i] = (byte) Integer.parseInt(str.substring(i2, i2 + 2), 16);
        }
        return bytes;
    }

    public void refresh(Context context) {
        this.isEnabled = BackupManager.isWatchConnected(context);
        this.isSupported = DeviceFeatureUtils.isNotPrimaryDevice(context);
        this.needsPairing = !DeviceFeatureUtils.isPhoneMode(context);
        // Unless Constants.alwaysFalse() returns true, refresh stops here and device keeps its
        // previous value.
        if (!Constants.alwaysFalse()) {
            return;
        }
        DeviceIdentifier identifier = BandDevice.fromPreferences(UserPreferences.getInstance(context)).getType();
        if (identifier instanceof DeviceType) {
            this.device = (DeviceType) identifier;
        }
    }

    /**
     * The preferences argument is not read; only the in-memory key is cleared.
     */
    public void clearKey(UserPreferences preferences) {
        this.key = null;
    }

}
