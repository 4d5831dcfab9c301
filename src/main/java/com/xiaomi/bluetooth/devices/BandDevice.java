package com.xiaomi.bluetooth.devices;

import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of the bands and watches the app pairs with. UserPreferences stores a model by its id
 * (setDeviceModel), and the isXxx checks compare the stored id with these. The first commit does not
 * hold the catalogue's numbers: each model's id here is its place in this list, counted from 1, so
 * ids are positive and distinct, and the Huawei models keep their release order (newer ones compare
 * greater). The name is the one the pairing screen gives the model; scanning matches a device whose
 * lower-cased advertised name starts with it.
 */
public enum BandDevice {
    MI_MIBAND4C("Xiaomi Mi Smart Band 4C", DeviceType.BLE),
    MI_MIBAND7PRO("Xiaomi Mi Smart Band 7 Pro", DeviceType.BLE),
    MI_MIBAND8("Xiaomi Mi Smart Band 8", DeviceType.BLE),
    MI_MIBAND8ACTIVE("Xiaomi Mi Smart Band 8 Active", DeviceType.BLE),
    MI_MIBAND8PRO("Xiaomi Mi Smart Band 8 Pro", DeviceType.BR),
    MI_MIBAND9("Xiaomi Mi Smart Band 9", DeviceType.BR),
    MI_MIBAND9ACTIVE("Xiaomi Mi Smart Band 9 Active", DeviceType.BLE),
    MI_MIBAND9PRO("Xiaomi Mi Smart Band 9 Pro", DeviceType.BR),
    MI_MIBAND10("Xiaomi Mi Smart Band 10", DeviceType.BR),
    REDMI_BAND2("Redmi Smart Band 2", DeviceType.BLE),
    REDMI_BAND3("Redmi Band 3", DeviceType.BR),
    REDMI_WATCH_LITE("Redmi Watch Lite", DeviceType.BLE),
    REDMI_WATCH2("Redmi Watch 2", DeviceType.BLE),
    REDMI_WATCH2_LITE("Redmi Watch 2 Lite", DeviceType.BLE),
    REDMI_WATCH3("Redmi Watch 3", DeviceType.BR),
    REDMI_WATCH3_ACTIVE("Redmi Watch 3 Active", DeviceType.BR),
    REDMI_WATCH4("Redmi Watch 4", DeviceType.BR),
    REDMI_WATCH5("Redmi Watch 5", DeviceType.BR),
    REDMI_WATCH5_ACTIVE("Redmi Watch 5 Active", DeviceType.BR),
    REDMI_WATCH5_LITE("Redmi Watch 5 Lite", DeviceType.BR),
    REDMI_WATCH_MOVE("Redmi Watch Move", DeviceType.BR),
    POCO_WATCH("Poco Watch", DeviceType.BLE),
    XIAOMI_WATCH_S1("Xiaomi Watch S1", DeviceType.BR),
    XIAOMI_WATCH_S1_ACTIVE("Xiaomi Watch S1 Active", DeviceType.BR),
    XIAOMI_WATCH_S1_PRO("Xiaomi Watch S1 Pro", DeviceType.BR),
    XIAOMI_WATCH_S2("Xiaomi Watch S2", DeviceType.BR),
    XIAOMI_WATCH_S3("Xiaomi Watch S3", DeviceType.BR),
    XIAOMI_WATCH_S4("Xiaomi Watch S4", DeviceType.BR),
    XIAOMI_WATCH_S4_41MM("Xiaomi Watch S4 41mm", DeviceType.BR),
    MI_COLOR("Mi Color", DeviceType.BR),
    MI_COLOR_S("Mi Color S", DeviceType.BLE),
    MI_COLOR2("Mi Color 2", DeviceType.BR),
    HUAWEI_HUAWEIBAND3E("Huawei Band 3e", DeviceType.BLE),
    HUAWEI_HUAWEIBAND4E("Huawei Band 4e", DeviceType.BLE),
    HUAWEI_HUAWEITALKBANDB6("Huawei TalkBand B6", DeviceType.BLE),
    HUAWEI_HONORMAGICWATCH2("Honor MagicWatch 2", DeviceType.BLE),
    HUAWEI_HUAWEIBAND8("Huawei Band 8", DeviceType.BLE),
    HUAWEI_HUAWEIWATCH_GENERIC("Huawei Watch", DeviceType.BLE),
    PHONE("Phone", DeviceType.BR);

    /** The model id of the screen tool, and the device type of the first-generation bands. */
    public static final int TOOL_SCREEN = 1000;
    public static final int LEGACY_TYPE = 1001;

    private final String name;
    private final DeviceType type;

    BandDevice(String name, DeviceType type) {
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return ordinal() + 1;
    }

    public String getName() {
        return name;
    }

    /** The code shown beside the firmware: the model id. */
    public int getCode() {
        return getId();
    }

    public DeviceType getType() {
        return type;
    }

    public String getNamePrefix() {
        return name.toLowerCase();
    }

    /** The models a scan may find: all but the phone itself. */
    public static List<BandDevice> getSupportedDevices() {
        List<BandDevice> list = new ArrayList<>();
        for (BandDevice device : values()) {
            if (device != PHONE) {
                list.add(device);
            }
        }
        return list;
    }

    /** The model with this id, or null. */
    public static BandDevice fromType(int id) {
        for (BandDevice device : values()) {
            if (device.getId() == id) {
                return device;
            }
        }
        return null;
    }

    /** The stored model, or the phone when none is stored. */
    public static BandDevice fromPreferences(UserPreferences preferences) {
        BandDevice device = fromType(preferences.getDeviceModel());
        return device != null ? device : PHONE;
    }

    /** The model whose name the lower-cased name starts with, the longest match first; or null. */
    public static BandDevice findByName(String name) {
        BandDevice found = null;
        for (BandDevice device : values()) {
            if (name.startsWith(device.getNamePrefix())
                    && (found == null || device.name.length() > found.name.length())) {
                found = device;
            }
        }
        return found;
    }

    public static String getSourceName(BandDevice device) {
        return device.type.name();
    }
}
