package app.protocol;

import android.content.Context;

import java.util.TreeMap;

/**
 * What the connected band supports, as BandSyncManager and its tasks ask it. A request is
 * supported when the band listed its command under its service (DeviceFeatureFlags.hasFlag,
 * filled from the supported-services and supported-commands replies), a capability when the
 * band set its bit in the expanded capability bits (hasBitAt). The three setting flags come from
 * the band's setting reply (DeviceSettingsTask).
 */
public class DeviceFeatures extends DeviceFeatureFlags {
    // Services of the requests the checks below stand for.
    public static final int SERVICE_DEVICE = 1;
    public static final int SERVICE_NOTIFICATION = 2;
    public static final int SERVICE_FITNESS = 7;
    public static final int SERVICE_ALARM = 8;
    public static final int SERVICE_WORKOUT = 23;
    public static final int SERVICE_STRESS = 32;
    public static final int SERVICE_FILE_DOWNLOAD = 44;
    public static final int SERVICE_MESSAGE = 52;

    // Capability bits of the features the session registers at the end of the setup.
    public static final int CAPABILITY_CONTACTS = 29;
    public static final int CAPABILITY_QUICK_REPLY = 47;
    public static final int CAPABILITY_APPS = 59;

    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    // The state value the band answered to the query request (DeviceQueryTask, 37/13).
    public int value;
    // The band's status fields by tag (FetchDeviceStatus, 39/1).
    public TreeMap<Integer, byte[]> statusInfo = new TreeMap<>();
    // The base the band adds to a downloaded file's version; -1 until a band gives one.
    public int customOffset = -1;

    public DeviceFeatures(Context context) {
        super(context);
    }

    // The largest frame the band takes, from its link parameters.
    public int getMaxPacketSize() {
        return getBufferSize();
    }

    // A capability bit of the band (for example 107, sleep apnea detection).
    public boolean hasCapability(int bit) {
        return hasBitAt(bit);
    }

    public void setFlag1(boolean value) {
        this.flag1 = value;
    }

    public void setFlag2(boolean value) {
        this.flag2 = value;
    }

    public void setFlag3(boolean value) {
        this.flag3 = value;
    }

    // Sleep and stress files are asked for in the band's new sync form (setting flag 1).
    public boolean supportsNewSleepSync() {
        return flag1;
    }

    // GPS files are asked for in the band's new sync form (setting flag 2).
    public boolean supportsNewGpsSync() {
        return flag2;
    }

    public boolean supportsServiceMessages() {
        return hasFlag(SERVICE_MESSAGE, 1);
    }

    public boolean supportsFeatures() {
        return supportsServiceMessages();
    }

    public boolean supportsStress() {
        return hasFlag(SERVICE_FILE_DOWNLOAD, 1) && hasFlag(SERVICE_STRESS, 9);
    }

    public boolean supportsStressMonitor() {
        return hasFlag(SERVICE_STRESS, 9);
    }

    public boolean supportsSleepFiles() {
        return hasFlag(SERVICE_FILE_DOWNLOAD, 1);
    }

    // Sleep details come as a service message when the band has no sleep files.
    public boolean supportsSleepDetails() {
        return supportsServiceMessages() && !supportsSleepFiles();
    }

    public boolean supportsAlarmSync() {
        return hasFlag(SERVICE_ALARM, 3);
    }

    public boolean isSyncEnabled() {
        return hasFlag(SERVICE_ALARM, 3);
    }

    public boolean autoStartEnabled() {
        return hasFlag(SERVICE_ALARM, 4);
    }

    public boolean supportsContactSync() {
        return hasBitAt(CAPABILITY_CONTACTS);
    }

    public boolean supportsQuickReplies() {
        return hasBitAt(CAPABILITY_QUICK_REPLY);
    }

    public boolean supportsExtra() {
        return hasBitAt(CAPABILITY_APPS);
    }

    public boolean supportsPrimaryExtension() {
        return hasFlag(SERVICE_NOTIFICATION, 1);
    }

    public boolean supportsPrimaryExtensionAlt() {
        return hasFlag(SERVICE_NOTIFICATION, 4);
    }

    public boolean supportsSecondaryExtension() {
        return hasFlag(SERVICE_NOTIFICATION, 5);
    }

    public boolean supportsExtraFeatureTask() {
        return hasExtendedFeatures();
    }

    public boolean supportsExtraSettingsTask() {
        return supportsStatusFlags();
    }

    public boolean supportsOptionalSync() {
        return hasFlag(11, 3);
    }

    public boolean hasPowerStatus() {
        return hasFlag(SERVICE_DEVICE, 50);
    }

    public boolean getEveningTime() {
        return hasFlag(SERVICE_DEVICE, 9);
    }

    public boolean getNightTime() {
        return hasFlag(SERVICE_FITNESS, 7);
    }

    public boolean hasDeviceData() {
        return hasFlag(SERVICE_FITNESS, 1);
    }

    public boolean isAppEnabled() {
        return hasFlag(37, 13);
    }

    public boolean isMonitoringEnabled() {
        return hasFlag(SERVICE_DEVICE, 55);
    }

    public boolean supportsActivity() {
        return hasFlag(42, 6);
    }

    public boolean supportsAlarms() {
        return hasFlag(9, 12);
    }

    public boolean supportsCamera() {
        return hasFlag(SERVICE_DEVICE, 42);
    }

    public boolean supportsCapabilities() {
        return hasFlag(SERVICE_WORKOUT, 23);
    }

    public boolean supportsCheck() {
        return hasFlag(SERVICE_NOTIFICATION, 8);
    }

    public boolean supportsInverseFlag() {
        return hasFlag(SERVICE_NOTIFICATION, 8);
    }

    public boolean supportsConfigProbe() {
        return hasFlag(3, 2);
    }

    public boolean supportsDnd() {
        return hasFlag(SERVICE_DEVICE, 11) && hasFlag(SERVICE_DEVICE, 12);
    }

    public boolean supportsFirmwareInfo() {
        return hasFlag(SERVICE_DEVICE, 62);
    }

    public boolean supportsHistory() {
        return hasFlag(50, 5);
    }

    public boolean supportsLanguage() {
        return hasFlag(12, 1);
    }

    public boolean supportsNotification() {
        return hasFlag(SERVICE_DEVICE, 26);
    }

    public boolean supportsPairing() {
        return hasFlag(SERVICE_NOTIFICATION, 2);
    }

    public boolean supportsPhoneName() {
        return hasFlag(26, 5);
    }

    public boolean supportsUserProfile() {
        return hasFlag(26, 5);
    }

    public boolean supportsScan() {
        return hasFlag(SERVICE_DEVICE, 18);
    }

    public boolean supportsScheduleSync() {
        return hasFlag(SERVICE_FITNESS, 14);
    }

    public boolean supportsSensorStatus() {
        return hasFlag(SERVICE_NOTIFICATION, 5);
    }

    public boolean supportsSimpleQuery() {
        return hasFlag(SERVICE_DEVICE, 48);
    }

    public boolean supportsSleepSchedule() {
        return hasFlag(SERVICE_FITNESS, 41);
    }

    public boolean supportsStatusFlags() {
        return hasFlag(SERVICE_DEVICE, 49);
    }

    public boolean supportsStatusInfo() {
        return hasFlag(39, 1);
    }

    public boolean supportsTimeFormat() {
        return hasFlag(SERVICE_DEVICE, 4);
    }

    public boolean supportsToggle() {
        return hasFlag(SERVICE_FITNESS, 22);
    }

    // The band's command lists are known (the supported-commands replies arrived).
    public boolean isReady() {
        return !isFeatureMapEmpty();
    }

    public boolean isSupported() {
        return hasFlag(42, 3);
    }

    public boolean hasSchedule() {
        return hasFlag(37, 4);
    }

    public boolean hasProfile() {
        return hasFlag(SERVICE_FITNESS, 40);
    }

    public boolean hasForecast() {
        return hasFlag(15, 7);
    }

    public boolean hasExtendedForecast() {
        return hasFlag(15, 12);
    }

    public boolean supportsForecast() {
        return hasFlag(SERVICE_FITNESS, 19) || supportsExtendedForecast();
    }

    public boolean supportsExtendedForecast() {
        return hasFlag(SERVICE_FITNESS, 33);
    }

    // Fields of the notification compose message (ComposeCommand), each sent only when the band
    // sets its capability bit.
    public boolean supportsExtendedFields() {
        return hasBit154Or156();
    }

    public boolean supportsExtraFields() {
        return hasBit171Or184();
    }

    public boolean supportsReset() {
        return hasBit172();
    }

    public boolean supportsHandshake() {
        return hasBit176();
    }

    // The flag field (tag 19) carries the fixed value 15 instead of the caller's flag.
    public boolean usesDefaultFlag() {
        return hasBit83();
    }

    public boolean supportsTrackingFields() {
        return hasBit185();
    }

    public boolean supportsTimestamp() {
        return hasBit182();
    }

    public boolean supportsOptionalIntField() {
        return hasBit206();
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setStatusInfo(TreeMap<Integer, byte[]> info) {
        this.statusInfo = info == null ? new TreeMap<Integer, byte[]>() : info;
    }

    public TreeMap<Integer, byte[]> getStatusInfo() {
        return statusInfo;
    }

    // The band takes the download progress report (SetAlarmConfig, 9/18) of a file it asked for.
    public boolean isProgressEnabled() {
        return hasFlag(9, 18);
    }

    // A downloaded file's version is counted from the band's own base when it gave one, else 256.
    public boolean hasCustomOffset() {
        return customOffset >= 0;
    }

    public int getCustomOffset() {
        return customOffset;
    }

    // Bands with the expanded feature set take the extended sleep schedule form (SetSleepSchedule).
    public boolean usesExtendedSleepSchedule() {
        return hasExtendedFeatures();
    }

    // The priority option of a composed message, as the notification messages send it: 1 when
    // the band's mode has bit 1 clear (single priority), else 0.
    public int getComposeOptions() {
        return isModeBit1Clear() ? 1 : 0;
    }

    // The account label the user profile request (SetUserProfile, 26/5) sends at tag 1; none
    // (empty) until the session has one.
    public byte[] getProfileData() {
        return label == null ? null : label.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
