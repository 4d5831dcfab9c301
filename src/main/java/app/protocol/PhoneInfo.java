package app.protocol;

import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The phone description sent to the band (service 1, command 16). Every field is kept as hex
 * text under its tag; encode writes the asked tags that are set, each as tag, varint length and
 * value.
 */
public class PhoneInfo {
    public static final int TAG_BOARD = 1;
    public static final int TAG_BRAND = 2;
    public static final int TAG_DEVICE = 3;
    public static final int TAG_MODEL = 4;
    public static final int TAG_HARDWARE = 5;
    public static final int TAG_PRODUCT = 6;
    public static final int TAG_MANUFACTURER = 7;
    public static final int TAG_OS_VERSION = 8;
    public static final int TAG_SDK_VERSION = 9;
    public static final int TAG_SIM_STATE = 10;
    public static final int TAG_NETWORK_TYPE = 11;
    public static final int TAG_OPERATOR = 12;
    public static final int TAG_FIELD_COUNT = 13;
    public static final int TAG_APP_VERSION_CODE = 14;
    public static final int TAG_COUNTRY = 15;
    public static final int TAG_DEVICE_TOKEN = 16;
    public static final int TAG_UDID = 17;
    public static final int TAG_APP_VERSION = 19;
    public static final int TAG_PLATFORM = 20;
    public static final int TAG_PHONE_TYPE = 21;
    public static final int TAG_RESERVED = 22;

    public final TreeMap<Integer, String> fields = new TreeMap<>();

    public final void put(int tag, String hex) {
        if (hex != null) {
            fields.put(tag, hex);
        }
    }

    public void setBoard(String hex) { put(TAG_BOARD, hex); }

    public void setBrand(String hex) { put(TAG_BRAND, hex); }

    public void setDevice(String hex) { put(TAG_DEVICE, hex); }

    public void setModel(String hex) { put(TAG_MODEL, hex); }

    public void setHardware(String hex) { put(TAG_HARDWARE, hex); }

    public void setProduct(String hex) { put(TAG_PRODUCT, hex); }

    public void setManufacturer(String hex) { put(TAG_MANUFACTURER, hex); }

    public void setOsVersion(String hex) { put(TAG_OS_VERSION, hex); }

    public void setSdkVersion(String hex) { put(TAG_SDK_VERSION, hex); }

    public void setSimState(String hex) { put(TAG_SIM_STATE, hex); }

    public void setNetworkType(String hex) { put(TAG_NETWORK_TYPE, hex); }

    public void setOperator(String hex) { put(TAG_OPERATOR, hex); }

    public void setFieldCount(String hex) { put(TAG_FIELD_COUNT, hex); }

    public void setAppVersionCode(String hex) { put(TAG_APP_VERSION_CODE, hex); }

    public void setCountry(String hex) { put(TAG_COUNTRY, hex); }

    public void setDeviceToken(String hex) { put(TAG_DEVICE_TOKEN, hex); }

    public void setUdid(String hex) { put(TAG_UDID, hex); }

    public void setAppVersion(String hex) { put(TAG_APP_VERSION, hex); }

    public void setPlatform(String hex) { put(TAG_PLATFORM, hex); }

    public void setPhoneType(String hex) { put(TAG_PHONE_TYPE, hex); }

    public void setReserved(String hex) { put(TAG_RESERVED, hex); }

    // The number of fields set so far.
    public int getFieldCount() {
        return fields.size();
    }

    // No push token: 32 zero bytes.
    public String getDefaultToken() {
        return HexCodec.bytesToHex(new byte[32]);
    }

    // A stable id of this phone, from its maker, model and device names.
    public String getDefaultUdid() {
        String source = Build.MANUFACTURER + Build.MODEL + Build.DEVICE;
        return HexCodec.utf8ToHex(UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString());
    }

    public final byte[] entry(int tag) {
        byte[] value = HexCodec.hexToBytes(fields.get(tag));
        byte[] length = HexCodec.hexToBytes(HexCodec.intToHex(value.length));
        byte[] out = new byte[1 + length.length + value.length];
        out[0] = (byte) tag;
        System.arraycopy(length, 0, out, 1, length.length);
        System.arraycopy(value, 0, out, 1 + length.length, value.length);
        return out;
    }

    public int getEncodedSize(List tags) {
        int size = 0;
        for (Object tag : tags) {
            if (fields.containsKey((Integer) tag)) {
                size += entry((Integer) tag).length;
            }
        }
        return size;
    }

    public void encode(List tags, ByteBuffer buffer) {
        for (Object tag : tags) {
            if (fields.containsKey((Integer) tag)) {
                buffer.put(entry((Integer) tag));
            }
        }
    }
}
