/*
 * Finds Bluetooth wearables the app can work with, and answers whether an address is bonded or the
 * stored device is connected over GATT. collectCandidateDevices joins the currently connected
 * devices with bonded devices that pass isEligibleBondedDevice, then keeps those accepted by
 * isWearableDevice. isWearableDevice hands off to isSupportedDevice, which first drops addresses
 * already listed or excluded, then uses a feature flag to pick one of two matchers: the
 * supported-model prefix list, or the fixed address prefixes plus name keywords. If nothing is
 * found while BackupManager reports a watch connected, the scan resets and runs one more time. The
 * static methods never read or write the instance fields.
 */
package com.xiaomi.helper;

import com.mc.xiaomi1.helper.BackupManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.analytics.SharedPrefs;
import app.config2.AppConfig;
import app.protocol.FeatureFlags;
import app.lookup3.BluetoothHelper;

import com.xiaomi.bluetooth.devices.BandDevice;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BluetoothDeviceFinder {
    /**
     * Instance state for the last paired, connected and described device. Every method in this
     * class is static, so callers must set and read these fields themselves.
     */
    public String lastPairedAddress = null;
    public String lastPairedName = null;
    public String lastConnectedAddress = null;
    public String lastFilter = "";
    public boolean wasConnected = false;
    public String lastModelName = null;
    public String lastVendorName = null;
    public String lastFirmwareName = null;
    public String lastSerialName = null;
    public String lastProductName = null;
    public String lastExtraName = null;

    /**
     * Upper-cases both the argument and each bonded address before comparing, so
     * "aa:bb:cc:dd:ee:ff" matches a bonded "AA:BB:CC:DD:EE:FF". Returns false for a null context
     * or an empty address, and also when the manager, adapter or bonded set is missing.
     */
    public static boolean isBondedAddress(final Context context, final String mac) {
        String macx;
        {
            if (context == null) return false;
            if (TextUtils.isEmpty(mac)) return false;
            macx = mac.toUpperCase();
        }
        BluetoothManager bluetoothManager;{
            bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) return false;
        }
        BluetoothAdapter adapter;{
            adapter = bluetoothManager.getAdapter();
            if (adapter == null) return false;
        }

        // getBondedDevices is held in a raw Set, so each element is cast to BluetoothDevice. Null
        // entries and null addresses are skipped rather than compared.
        Set bondedDevices = adapter.getBondedDevices();
        if (bondedDevices == null) return false;

        for (Object bondedDeviceObj : bondedDevices) {
            BluetoothDevice bondedDevice = (BluetoothDevice)bondedDeviceObj;
            if (bondedDevice == null) continue;
            if (bondedDevice.getAddress() == null) continue;

            String bondedMacx = bondedDevice.getAddress().toUpperCase();
            if (bondedMacx.equals(macx)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true only when the address from UserPreferences.getUpperName, upper-cased, is among
     * the devices connected over GATT. BluetoothHelper must report Bluetooth enabled, and an
     * adapter must be present.
     */
    public static boolean isWearableConnected(final Context context) {
        if (context == null) return false;
        BluetoothManager bluetoothManager;{
            bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) return false;
        }
        if (!BluetoothHelper.getInstance().isEnabled5()) return false;
        {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) return false;
        }

        UserPreferences preferences = UserPreferences.getInstance(context);

        String macx;{
            // Without preferences the target is the empty string. No real address equals it, so
            // the method falls through to false.
            String mac = preferences != null ? preferences.getUpperName() : "";
            macx = mac.toUpperCase();
        }

        // Any Throwable from the connected-device query is printed and treated as "not connected",
        // so callers never see an exception from this method.
        try {
            List<BluetoothDevice> getRemoteDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
            if (getRemoteDevices != null) {
                for (BluetoothDevice getRemoteDevice : getRemoteDevices) {
                    if (getRemoteDevice == null) continue;
                    if (getRemoteDevice.getAddress() == null) continue;

                    String getRemoteDeviceAddressx = getRemoteDevice.getAddress().toUpperCase();
                    if (getRemoteDeviceAddressx.equals(macx)) {
                        return true;
                    }
                }
            }
        }
        catch (Throwable iex) {
            iex.printStackTrace();
        }

        return false;
    }

    /**
     * Starts the scan at attempt 0, which leaves room for the single retry in
     * collectCandidateDevices.
     */
    public static List getPairedDevices(Context context) {
        return collectCandidateDevices(context, 0);
    }

    /**
     * Always returns a list and never null. The list is empty for a null context, a missing
     * manager or adapter, or a missing permission. Each element is a BluetoothDevice that passed
     * isWearableDevice.
     */
    public static List collectCandidateDevices(Context context, int attempt) {
        List deviceList = new ArrayList();
        if (context == null) return deviceList;

        android.bluetooth.BluetoothManager bluetoothManager;{
            bluetoothManager = (android.bluetooth.BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) return deviceList;
        }

        android.bluetooth.BluetoothAdapter adapter;{
            adapter = bluetoothManager.getAdapter();
            if (adapter == null) return deviceList;
        }

        // On Android 12 and later, reading bonded devices and names needs the runtime
        // BLUETOOTH_CONNECT permission. Without it the method returns the empty list before making
        // any Bluetooth call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            int bluetoothPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT);
            if (bluetoothPermission != PackageManager.PERMISSION_GRANTED) return deviceList;
        }

        SharedPrefs.getInstance().getString2(context, "pairDeviceIgnoreLast_MAC");

        // get paired devices
        List candidateList = new ArrayList();

        // get active devices
        List activeList = bluetoothManager.getConnectedDevices(7);
        // No de-duplication is done, so a device that is both connected and bonded can be added
        // twice and can reach the result twice.
        candidateList.addAll(activeList);

        // get bonded devices
        Set pairedSet = adapter.getBondedDevices();
        if (pairedSet != null) {
            Iterator pairedIterator = pairedSet.iterator();
            while (pairedIterator.hasNext()) {
                BluetoothDevice pairedDevice = (BluetoothDevice)pairedIterator.next();
                // Bonded devices must pass isEligibleBondedDevice, which needs a name and a type
                // other than classic. Connected devices above skip this check.
                if (isEligibleBondedDevice(pairedDevice, true)) {
                    candidateList.add(pairedDevice);
                }
            }
        }

        // filter by name
        for (Object candidateObj : candidateList) {
            android.bluetooth.BluetoothDevice candidateDevice = (android.bluetooth.BluetoothDevice)candidateObj;
            if (isWearableDevice(candidateDevice)) {
                deviceList.add(candidateDevice);
            }
        }

        // Example: the first pass finds nothing while a watch is reported connected.
        // BackupManager.reset runs, the thread sleeps 100 ms, and attempt 0 recurses with attempt
        // 1. That second pass returns its result even if it is empty, so there are at most two
        // passes.
        if (deviceList.size() <= 0 && BackupManager.isWatchConnected(context)) {
            BackupManager.reset(context);
            // An interrupt during the pause is swallowed and the interrupt flag is not restored.
            try { Thread.sleep(100); } catch (InterruptedException e) { }

            if (attempt == 0) {
                return collectCandidateDevices(context, attempt + 1);
            }
        }

        return deviceList;
    }

    /**
     * A null device or address is rejected here. A null name is passed on, and each matcher
     * handles it in its own way.
     */
    public static boolean isWearableDevice(BluetoothDevice candidateDevice) {
        if (candidateDevice == null) return false;
        if (candidateDevice.getAddress() == null) return false;

        String mac = candidateDevice.getAddress();
        String name = candidateDevice.getName();

        return isSupportedDevice(mac, name, null, null);
    }

    /**
     * The checks run in this order: addresses already in passedList (compared against
     * DeviceInfo.getAddress), then excluded strings in conflictList, then a matcher chosen by
     * FeatureFlags.useModelNameMatching. Both list checks use exact, case-sensitive equals. An
     * address differing only in letter case is therefore not skipped.
     */
    public static boolean isSupportedDevice(String mac, String name, List passedList, List conflictList) {
        // skip devices already in the list
        if (passedList != null) {
            for (Object passedObj : passedList) {
                DeviceInfo passedDeviceInfo = (DeviceInfo)passedObj;
                if (passedDeviceInfo == null) continue;
                if (passedDeviceInfo.getAddress() == null) continue;
                if (passedDeviceInfo.getAddress().equals(mac)) return false;
            }
        }

        // skip excluded addresses
        if (conflictList != null) {
            for (Object conflictObj : conflictList) {
                String conflictMac = (String)conflictObj;
                if (conflictMac == null) continue;
                if (conflictMac.equals(mac)) return false;
            }
        }

        boolean matchKnownModel = FeatureFlags.useModelNameMatching();
        if (matchKnownModel) {
            return matchesKnownModel(mac, name, passedList, conflictList);
        }

        return matchesXiaomiAddressOrName(mac, name, passedList, conflictList);
    }

    /**
     * Accepts a device with a non-null address, a non-empty name and a type other than
     * DEVICE_TYPE_CLASSIC. Low-energy, dual-mode and unknown types all pass. Returns false
     * whenever requireNearby is false.
     */
    public static boolean isEligibleBondedDevice(BluetoothDevice candidateDevice, boolean requireNearby) {
        if (candidateDevice == null) return false;
        if (candidateDevice.getAddress() == null) return false;
        if (!requireNearby) return false;

        String pairedName = candidateDevice.getName();
        if (TextUtils.isEmpty(pairedName)) return false;

        int deviceType = candidateDevice.getType();
        if (deviceType == BluetoothDevice.DEVICE_TYPE_CLASSIC) return false;

        return true;
    }

    /**
     * Accepts a name when its lowercased form, with parentheses removed, starts with the name
     * prefix of any BandDevice in getSupportedDevices. Example: "Smart Band (7)" becomes "smart
     * band 7", which would match a prefix "smart band". Only the name is lowercased, so a prefix
     * containing capital letters can never match. The address is only checked for null.
     */
    public static boolean matchesKnownModel(String mac, String name, List passedList, List conflictList) {
        if (mac == null) return false;

        if (name == null) return false;

        List<BandDevice> bandDeviceList = BandDevice.getSupportedDevices();
        String normalizedName = name.toLowerCase().replace("(", "").replace(")", "");
        for (BandDevice bandDevice : bandDeviceList) {
            if (normalizedName.startsWith(bandDevice.getNamePrefix())) {
                return true;
            }
        }

        return false;
    }

    public static boolean matchesXiaomiAddressOrName(String mac, String name, List passedList, List conflictList) {
        if (mac == null) return false;

        // These two fixed address prefixes are accepted before the name is looked at, so such a
        // device passes even when its name is null.
        if (mac.toUpperCase().startsWith("D0:62:2C")) return true;
        if (mac.toUpperCase().startsWith("8C:CE:FD")) return true;

        if (name == null) return false;

        boolean basicPattern = false;
        {
            boolean isDevice = false;
            // The name is lowercased once, so each keyword below is compared in lowercase.
            // Matching uses contains, so a keyword anywhere in the name counts.
            name = name.toLowerCase();

            // The rejection check comes first. A name containing the AppConfig string is refused
            // even if it also contains an accepted keyword.
            if (name.contains(AppConfig.inAppPurchaseStartFailedTitle()))
            {
                isDevice = false;
            }
            else if (name.contains("xiaomi") && name.contains("smart") && name.contains("band")) isDevice = true;
            else if (name.contains("xiaomi") && name.contains("band")) isDevice = true;
            else if (name.contains("xiaomi") && name.contains("smart") && name.contains("watch")) isDevice = true;
            else if (name.contains("xiaomi") && name.contains("watch")) isDevice = true;
            else if (name.contains("redmi watch")) isDevice = true;
            else if (name.contains("redmi band")) isDevice = true;
            else if (name.contains("redmi smart watch")) isDevice = true;
            else if (name.contains("redmi smart band")) isDevice = true;
            else if (name.contains("xiaomi watch")) isDevice = true;
            else if (name.contains("xiaomiwatch")) isDevice = true;
            else if (name.contains("poco watch")) isDevice = true;
            else if (name.contains("pocowatch")) isDevice = true;
            else if (name.contains("mi color")) isDevice = true;
            else if (name.contains("micolor")) isDevice = true;
            else if (name.contains("mi watch")) isDevice = true;
            else if (name.contains("miwatch")) isDevice = true;

            basicPattern = isDevice;
        }

        return basicPattern;
    }
}
