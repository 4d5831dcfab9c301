/*
 * Holds a band's capability data and persists it per product: a map from a group number to a list
 * of flag bytes, a bit map of numbered features, a mode byte, a page index and a settings buffer.
 * Every setting key is prefixed with "h-<productId>-", so each product keeps separate values. The
 * constructor reloads them from SettingsStore, and the setters write through to it. The many has*
 * methods are fixed queries: hasFlag(group, value) asks whether a group's bytes contain a value,
 * hasBitAt(index) tests one bit, and most bit queries also require hasExtendedFeatures().
 */
package app.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.bluetooth.devices.BandDevice;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.AppSetting;
import com.mc.xiaomi1.modelXHelper.SettingsStore;

import app.plugin.AppUtils;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.TreeMap;

import app.transport.Capability;

public class DeviceFeatureFlags {
    public final String keyPrefix;
    /**
     * -1 stands for no mode; isModeUnset checks the persisted copy rather than this field.
     */
    public byte mode;
    /**
     * Set to 256 by the constructor; nothing in this class changes it.
     */
    public int bufferSize;
    public tables.PlainRecord dataSource;
    public config.Settings2 sessionStore;
    public final Context context;
    public Capability primaryListener;
    public Capability secondaryListener;
    public boolean connected;
    public boolean paired;
    public boolean enabled;
    public boolean pending;
    public boolean useNewProtocol;
    public int pageIndex;
    /**
     * Bit i lives in byte i / 8 under mask 1 << (i % 8); setFeatureBits persists it as an encoded
     * string.
     */
    public byte[] featureBits;
    /**
     * Maps an Integer group number to the byte[] of flag values for that group. The constructor
     * restores entries from setting keys ending in "-<group>".
     */
    public TreeMap featureBytes;
    /**
     * The constructor wraps the stored bytes, so reads are big-endian by default;
     * setSettingsBuffer can install a buffer with another byte order.
     */
    public ByteBuffer settingsBuffer;
    public String label;

    public void setSessionStore(config.Settings2 settings2) {
        this.sessionStore = settings2;
    }

    public boolean hasFlag7_1() {
        return hasFlag(7, 1);
    }

    public void setSecondaryListener(Capability secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public boolean hasBit109() {
        return hasExtendedFeatures() && hasBitAt(109);
    }

    public void setPrimaryListener(Capability primaryListener) {
        this.primaryListener = primaryListener;
    }

    public boolean hasFlag37_4() {
        return hasFlag(37, 4);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean hasFlag2_4() {
        return hasFlag(2, 4);
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    public boolean hasFlag2_1() {
        return hasFlag(2, 1);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean hasFlag9_12() {
        return hasFlag(9, 12);
    }

    public void setDataSource(tables.PlainRecord dataSource) {
        this.dataSource = dataSource;
    }

    public boolean hasFlag9_15() {
        return hasFlag(9, 15);
    }

    public boolean hasBit194() {
        return hasExtendedFeatures() && hasBitAt(194);
    }

    public boolean hasFlag9_14() {
        return hasFlag(9, 14);
    }

    public boolean hasBit120() {
        return hasExtendedFeatures() && hasBitAt(120);
    }

    public boolean hasBit144() {
        return hasExtendedFeatures() && hasBitAt(144);
    }

    public boolean hasBit199() {
        return hasExtendedFeatures() && hasBitAt(199);
    }

    public boolean hasFlag9_1() {
        return hasFlag(9, 1);
    }

    public boolean hasBit33() {
        return hasExtendedFeatures() && hasBitAt(33);
    }

    public boolean hasFlag52_1() {
        return hasFlag(52, 1);
    }

    public boolean hasBit176() {
        return hasExtendedFeatures() && hasBitAt(176);
    }

    /**
     * Tests bit 1 of mode. Example: mode 5 (binary 101) gives (5 >> 1) & 1 = 0, so the result is
     * true; the unset value -1 has every bit set, so the result is false.
     */
    public boolean isModeBit1Clear() {
        return ((this.mode >> 1) & 1) == 0;
    }

    public boolean hasBit94() {
        return hasExtendedFeatures() && hasBitAt(94);
    }

    public boolean hasFlag1_29() {
        return hasFlag(1, 29);
    }

    public boolean hasBit83() {
        return hasExtendedFeatures() && hasBitAt(83);
    }

    public boolean hasBit182() {
        return hasExtendedFeatures() && hasBitAt(182);
    }

    /**
     * True only when all of these hold: the stored product id is greater than the BAND8 entry's
     * id, it is none of the three listed ids, the extended gate is set and bit 143 is set.
     */
    public boolean supportsHuaweiBand() {
        UserPreferences preferences = UserPreferences.getInstance(this.context);
        int[] list_kids = {BandDevice.HUAWEI_HUAWEIBAND3E.getId(), BandDevice.HUAWEI_HUAWEIBAND4E.getId(), BandDevice.HUAWEI_HUAWEITALKBANDB6.getId()};
        return preferences.getProductId() > BandDevice.HUAWEI_HUAWEIBAND8.getId() && !AppUtils.containsId(preferences.getProductId(), list_kids) && hasExtendedFeatures() && hasBitAt(143);
    }

    public boolean hasFlag1_27() {
        return hasFlag(1, 27);
    }

    public boolean hasBit17() {
        return hasExtendedFeatures() && hasBitAt(17);
    }

    public boolean hasFlag7_40() {
        return hasFlag(7, 40);
    }

    public boolean hasBit73() {
        return hasExtendedFeatures() && hasBitAt(73);
    }

    public boolean hasFlag1_49() {
        return hasFlag(1, 49);
    }

    public boolean hasBit185() {
        return hasExtendedFeatures() && hasBitAt(185);
    }

    public boolean hasFlag8_2() {
        return hasFlag(8, 2);
    }

    public boolean hasFlag1_48() {
        return hasFlag(1, 48);
    }

    /**
     * Unlike most bit checks here, this one reads the bit map without the hasExtendedFeatures
     * gate.
     */
    public boolean hasBit29() {
        return hasBitAt(29);
    }

    public boolean hasFlag26_5() {
        return hasFlag(26, 5);
    }

    public boolean hasBit154() {
        return hasExtendedFeatures() && hasBitAt(154);
    }

    public boolean hasFlag26_6() {
        return hasFlag(26, 6);
    }

    public boolean hasBit156() {
        return hasExtendedFeatures() && hasBitAt(156);
    }

    public boolean hasFlag1_9() {
        return hasFlag(1, 9);
    }

    public boolean hasFlag1_50() {
        return hasFlag(1, 50);
    }

    public boolean hasFlag7_7() {
        return hasFlag(7, 7);
    }

    public boolean hasBit54() {
        return hasExtendedFeatures() && hasBitAt(54);
    }

    public boolean hasFlag1_18() {
        return hasFlag(1, 18);
    }

    public boolean hasFlag7_22() {
        return hasFlag(7, 22);
    }

    public boolean hasFlag42_6() {
        return hasFlag(42, 6);
    }

    public boolean hasFlag39_1() {
        return hasFlag(39, 1);
    }

    public boolean hasFlag32_9() {
        return hasFlag(32, 9);
    }

    public boolean hasFlag1_26() {
        return hasFlag(1, 26);
    }

    public boolean hasBit59() {
        return hasBitAt(59);
    }

    public boolean hasFlag2_8() {
        return hasFlag(2, 8);
    }

    /**
     * Public wrapper over hasBitAt with no extended-feature gate; a missing bit map or an index
     * past its end gives false.
     */
    public boolean hasBit(int i) {
        return hasBitAt(i);
    }

    /**
     * Checks the gate first, then bit 171; bit 184 is consulted only when 171 is clear.
     */
    public boolean hasBit171Or184() {
        return hasExtendedFeatures() && (hasBitAt(171) || hasBitAt(184));
    }

    public boolean hasFlag15_1() {
        return hasFlag(15, 1);
    }

    /**
     * Reads bytes 0 and 1 as a signed short widened to int. Example: with the default big-endian
     * order, bytes 0x80 0x00 give -32768.
     */
    public int getOffset0() {
        return readShortAt((byte) 0);
    }

    public boolean hasFlag1_41() {
        return hasFlag(1, 41);
    }

    public boolean hasFlag15_12() {
        return hasFlag(15, 12);
    }

    /**
     * Same read at bytes 2 and 3; the buffer needs at least four bytes, or getShort throws
     * IndexOutOfBoundsException.
     */
    public int getOffset2() {
        return readShortAt((byte) 2);
    }

    public boolean hasBit82() {
        return hasExtendedFeatures() && hasBitAt(82);
    }

    public boolean hasFlag15_7() {
        return hasFlag(15, 7);
    }

    public Capability getSecondaryListener() {
        return this.secondaryListener;
    }

    public boolean hasFlag8_3() {
        return hasFlag(8, 3);
    }

    public boolean hasFlag15_6() {
        return hasFlag(15, 6);
    }

    /**
     * The product prefix on the key means the same name reads a separate value for each product
     * id; i is passed as the fallback.
     */
    public final int readIntSetting(String str, int i) {
        return SettingsStore.instance.getIntOrDefault(getKeyPrefix() + str, i);
    }

    /**
     * Looks up the byte list for group i and scans it for i2 narrowed to a byte; a missing group
     * gives false. Example: hasFlag(7, 40) is true when group 7's array contains 40. Values above
     * 127 wrap on the cast, so hasFlag(k, 200) would look for -56.
     */
    public final boolean hasFlag(int i, int i2) {
        byte[] bArr = (byte[]) this.featureBytes.get(Integer.valueOf(i));
        if (bArr == null) return false;
        for (byte b2 : bArr) if (b2 == (byte) i2) return true;
        return false;
    }

    public boolean hasBit192() {
        return hasBitAt(192);
    }

    /**
     * The index is a byte, so only offsets 0 to 127 can be addressed; getShort(int) is an absolute
     * read and does not move the buffer position.
     */
    public final int readShortAt(byte b2) {
        return this.settingsBuffer.getShort(b2);
    }

    public boolean hasFlag3_1() {
        return hasFlag(3, 1);
    }

    public boolean hasFlag15_8() {
        return hasFlag(15, 8);
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public boolean hasFlag1_4() {
        return hasFlag(1, 4);
    }

    public boolean hasFlag15_10() {
        return hasFlag(15, 10);
    }

    public final String getKeyPrefix() {
        return this.keyPrefix;
    }

    public boolean hasBit83Alt() {
        return hasExtendedFeatures() && hasBitAt(83);
    }

    public boolean hasFlag15_5() {
        return hasFlag(15, 5);
    }

    public final String readStringSetting(String str, String str2) {
        return SettingsStore.instance.getStringOrDefault(getKeyPrefix() + str, str2);
    }

    public boolean hasFlag7_14() {
        return hasFlag(7, 14);
    }

    public boolean hasBit47() {
        return hasBitAt(47);
    }

    public boolean isPaired() {
        return this.paired;
    }

    public boolean hasBit172() {
        return hasExtendedFeatures() && hasBitAt(172);
    }

    public boolean hasBit147() {
        return hasExtendedFeatures() && hasBitAt(147);
    }

    public boolean isConnected() {
        return this.connected;
    }

    public boolean hasFlag1_10() {
        return hasFlag(1, 10);
    }

    public boolean isFeatureMapEmpty() {
        TreeMap featureBytes = this.featureBytes;
        return featureBytes == null || featureBytes.isEmpty();
    }

    public boolean hasBit206() {
        return hasExtendedFeatures() && hasBitAt(206);
    }

    /**
     * Reads the persisted value rather than the pageIndex field; true when nothing is stored or
     * when -1 was stored through setPageIndex.
     */
    public boolean isIndexUnset() {
        return readIntSetting("a3edf78064a2", -1) == -1;
    }

    /**
     * Gate for most numbered-bit checks: group 1 must contain value 55.
     */
    public boolean hasExtendedFeatures() {
        return hasFlag(1, 55);
    }

    /**
     * setMode stores the byte sign-extended, so setMode((byte) -1) makes this true again.
     */
    public boolean isModeUnset() {
        return readIntSetting("8bdec6265ac2", -1) == -1;
    }

    /**
     * Example: i = 109 reads byte 13 (109 / 8) with mask 32 (1 << 5), so the array needs at least
     * 14 bytes. An index at or beyond length * 8 gives false instead of throwing.
     */
    public boolean hasBitAt(int i) {
        if (this.featureBits == null) return false;
        if (i >= this.featureBits.length * 8) return false;
        int i2 = 1 << (i % 8);
        return (this.featureBits[i / 8] & i2) == i2;
    }

    /**
     * Looks only at the persisted string, not at the settingsBuffer field, which the constructor
     * fills from defaults when nothing is stored.
     */
    public boolean hasNoSettingsBuffer() {
        return TextUtils.isEmpty(readStringSetting("b86301bdcc30", ""));
    }

    public boolean hasFlag7_33() {
        return hasFlag(7, 33);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean hasBit184() {
        return hasExtendedFeatures() && hasBitAt(184);
    }

    public boolean isPending() {
        return this.pending;
    }

    public boolean hasBit79() {
        return hasExtendedFeatures() && hasBitAt(79);
    }

    public boolean isUseNewProtocol() {
        return this.useNewProtocol;
    }

    public boolean hasFlag7_35() {
        return hasFlag(7, 35);
    }

    /**
     * Writes under the same prefixed key that readIntSetting reads.
     */
    public final void writeIntSetting(String str, int i) {
        SettingsStore.instance.putInt(getKeyPrefix() + str, i);
    }

    public boolean hasFlag7_41() {
        return hasFlag(7, 41);
    }

    public final void writeStringSetting(String str, String str2) {
        SettingsStore.instance.setStringByKey(getKeyPrefix() + str, str2);
    }

    /**
     * Needs neither the extended gate nor both bits; either bit alone is enough.
     */
    public boolean hasBit154Or156() {
        return hasBitAt(154) || hasBitAt(156);
    }

    /**
     * Updates the in-memory map and persists under the prefix plus "-<i>", the key shape the
     * constructor parses back into group i.
     */
    public final void storeFeatureBytes(int i, byte[] bArr) {
        this.featureBytes.put(i, bArr);
        writeStringSetting("72058d807c50-" + i, AppUtils.encodeBytes(bArr));
    }

    public boolean hasFlag24_6() {
        return hasFlag(24, 6);
    }

    /**
     * Keeps the array reference and persists its encoding now; later edits to the array change the
     * in-memory bits but not the stored copy.
     */
    public void setFeatureBits(byte[] bArr) {
        this.featureBits = bArr;
        writeStringSetting("1dbe9f657660", AppUtils.encodeBytes(bArr));
    }

    public boolean hasFlag7_19() {
        return hasFlag(7, 19);
    }

    public void setPageIndex(int i) {
        this.pageIndex = i;
        writeIntSetting("a3edf78064a2", i);
    }

    public boolean hasFlag12_1() {
        return hasFlag(12, 1);
    }

    /**
     * The byte is widened to int when stored, so its sign is kept.
     */
    public void setMode(byte b2) {
        this.mode = b2;
        writeIntSetting("8bdec6265ac2", b2);
    }

    public boolean hasFlag50_1() {
        return hasFlag(50, 1);
    }

    /**
     * Persists the whole backing array regardless of position or limit; a buffer without an
     * accessible array makes array() throw.
     */
    public void setSettingsBuffer(ByteBuffer byteBuffer) {
        this.settingsBuffer = byteBuffer;
        writeStringSetting("b86301bdcc30", AppUtils.encodeBytes(byteBuffer.array()));
    }

    public boolean hasBit122() {
        return hasExtendedFeatures() && hasBitAt(122);
    }

    /**
     * keyPrefix must be set before any getKeyPrefix call below, because every stored key is built
     * from it.
     */
    public DeviceFeatureFlags(Context context) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        this.featureBytes = new TreeMap<>();
        this.featureBits = null;
        this.mode = (byte) -1;
        this.settingsBuffer = null;
        this.bufferSize = 256;
        this.connected = false;
        this.paired = false;
        this.enabled = true;
        this.pending = false;
        this.primaryListener = null;
        this.secondaryListener = null;
        this.useNewProtocol = true;
        this.pageIndex = 0;
        this.label = null;
        this.context = context;
        this.keyPrefix = "h-" + preferences.getProductId() + "-";
        this.useNewProtocol = app.lookup3.DeviceFeatureUtils.isNotHuaweiDevice(context);
        // Fetches the stored entries that belong to the feature-group key prefix; the tail of each
        // key after that prefix must be a group number.
        List<AppSetting> settingList = SettingsStore.instance.getSettingList(getKeyPrefix() + "72058d807c50-");
        if (settingList != null) {
            for (AppSetting setting : settingList) {
                try {
                    // Example: with product id 5, the key h-5-72058d807c50-15 yields group 15. A
                    // tail that is not a number is logged, and that entry is skipped.
                    int parseInt = Integer.parseInt(setting.key.substring((getKeyPrefix() + "72058d807c50-").length()));
                    String str = setting.value;
                    // An empty stored value is replaced with "00", so the group still gets an
                    // entry.
                    if (TextUtils.isEmpty(str)) {
                        str = "00";
                    }
                    this.featureBytes.put(Integer.valueOf(parseInt), AppUtils.decodeBytes(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        SettingsStore settingsStore = SettingsStore.instance;
        // Missing values fall back to "00" for the bit map, -1 for the mode and the encoded
        // DeviceDefaults buffer for the settings buffer.
        this.featureBits = AppUtils.decodeBytes(settingsStore.getStringOrDefault(getKeyPrefix() + "1dbe9f657660", "00"));
        this.mode = settingsStore.getByte(getKeyPrefix() + "8bdec6265ac2", (byte) -1);
        this.settingsBuffer = ByteBuffer.wrap(AppUtils.decodeBytes(settingsStore.getStringOrDefault(getKeyPrefix() + "b86301bdcc30", AppUtils.encodeBytes(app.bitstream.DeviceDefaults.settingsBuffer))));
    }

    public void updateFeatureBytes(int i, byte[] bArr) {
        byte[] bArr2 = (byte[]) this.featureBytes.get(Integer.valueOf(i));
        if (bArr2 != null && bArr2.length == bArr.length) {
            if (!AppUtils.equalsArray(bArr2, bArr)) return;
        }
        storeFeatureBytes(i, bArr);
    }
}
