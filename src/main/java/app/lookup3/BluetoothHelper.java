/*
 * Wraps the platform's default Bluetooth adapter behind one shared instance. Static helpers ask
 * the user to turn the radio on, and instance methods enable or disable it, list bonded devices,
 * look up a device by address and run a low-latency LE scan. startScan2 starts a scan with a
 * lazily built callback that rebroadcasts each found device through AppUtils, and stopScan stops
 * it and drops that callback. The scanning flag and the scanCallback field are the state these
 * methods share, and each method that uses the adapter first checks getAdapter() for null.
 */
package app.lookup3;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.plugin.AppUtils;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BluetoothHelper {

    /**
     * Eagerly created singleton, so scanning state is shared by every caller of getInstance.
     */
    public static final BluetoothHelper INSTANCE = new BluetoothHelper();
    /**
     * Held as Object and cast to ScanCallback where used; built by getScanCallback and set back to
     * null by stopScan, so the next scan gets a new callback.
     */
    public Object scanCallback = null;
    /**
     * Set only after startScan returns without throwing, and cleared by stopScan; startScan2 reads
     * it to avoid starting a second scan.
     */
    public boolean scanning = false;

    public static BluetoothHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Any exception, such as no activity able to handle the request, is swallowed, so the caller
     * gets no sign that the prompt did not appear.
     */
    public static void requestEnable(Activity activity) {
        try {
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } catch (Exception ignored) {
        }
    }

    public static void requestEnableForResult(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        } catch (Exception ignored) {
        }
    }

    public static void requestEnableFromFragment(Fragment fragment, int requestCode) {
        try {
            fragment.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing unless the adapter, its LE scanner and a stored callback all exist. The return
     * value is false in every case, so callers cannot learn from it whether a scan was stopped.
     */
    public boolean stopScan() {
        if (getAdapter() != null && getAdapter().getBluetoothLeScanner() != null && scanCallback != null) {
            getAdapter().getBluetoothLeScanner().stopScan((ScanCallback) scanCallback);
            scanning = false;
            scanCallback = null;
        }
        return false;
    }

    /**
     * When the isVibrate preference is true the adapter is left alone and true is returned;
     * otherwise the result is that of adapter.disable(), or false when the device has no adapter.
     */
    public boolean disableBluetooth(Context context) {
        if (UserPreferences.getInstance(context).isVibrate() != true) {
            if (getAdapter() != null) {
                return getAdapter().disable();
            }
            return false;
        }
        return true;
    }

    /**
     * Same gate as disableBluetooth: true without touching the adapter when isVibrate is set, else
     * the result of adapter.enable(), or false with no adapter.
     */
    public boolean enableBluetooth(Context context) {
        if (UserPreferences.getInstance(context).isVibrate() != true) {
            if (getAdapter() != null) {
                return getAdapter().enable();
            }
            return false;
        }
        return true;
    }

    /**
     * Fetched again on every call rather than cached; null on hardware without Bluetooth.
     */
    public final BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * An empty set stands in when there is no adapter, so callers can iterate without a null
     * check.
     */
    public Set getBondedDevices2() {
        if (getAdapter() != null) {
            return getAdapter().getBondedDevices();
        }
        return new HashSet();
    }

    /**
     * getRemoteDevice throws IllegalArgumentException for a malformed address; that and any other
     * throwable is logged and turned into null.
     */
    public BluetoothDevice getRemoteDevice2(String address) {
        try {
            if (getAdapter() != null) {
                return getAdapter().getRemoteDevice(address);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * suppressBroadcast only matters on the call that creates the callback; later calls return the
     * stored callback whatever they pass, until stopScan clears it.
     */
    public final Object getScanCallback(boolean suppressBroadcast) {
        if (scanCallback == null) {
             scanCallback = new ScanCallback() {
                public final void handleResult(ScanResult scanResult) {
                    // A result is broadcast only if it carries a device, the application context
                    // exists and broadcasting was not suppressed. The device goes into the intent
                    // as a parcelable extra.
                    if (scanResult.getDevice() != null && ApplicationMC.getAppContext() != null && !suppressBroadcast) {
                        scanResult.getScanRecord();
                        Intent intent = AppUtils.createIntent("ad5622d5-3262-4327-84ec-1fc4a9ecfba0");
                        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", scanResult.getDevice());
                        AppUtils.sendBroadcast(ApplicationMC.getAppContext(), intent);
                    }
                }

                @Override
                public void onBatchScanResults(List list) {
                    // Batch delivery is routed through the same handler as single results, so both
                    // paths broadcast alike.
                    for (ScanResult scanResult : (List<ScanResult>) list) {
                        handleResult(scanResult);
                    }
                }

                @Override
                public void onScanFailed(int error) {
                }

                // Every single match goes to handleResult whatever the callbackType.
                @Override
                public void onScanResult(int callbackType, ScanResult scanResult) {
                    handleResult(scanResult);
                }
            };
        }
        return scanCallback;
    }

    /**
     * An LE scan started here counts as discovering even though the adapter's own isDiscovering
     * only reports classic discovery.
     */
    public boolean isDiscovering2() {
        try {
            if (scanning) {
                return true;
            }
            if (getAdapter() != null) {
                return getAdapter().isDiscovering();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when there is no adapter at all, so a device without Bluetooth reads as
     * enabled.
     */
    public boolean isEnabled5() {
        if (getAdapter() == null || getAdapter().isEnabled()) {
            return true;
        }
        return false;
    }

    public boolean startScan2() {
        if (getAdapter() != null) {
            int sdkInt = Build.VERSION.SDK_INT;

            ScanSettings.Builder scanSettings = new ScanSettings.Builder();
            // Value 2 is ScanSettings.SCAN_MODE_LOW_LATENCY.
            scanSettings.setScanMode(2);
            // The callback type, match mode and match count setters exist only from API 23. The
            // values are CALLBACK_TYPE_ALL_MATCHES, MATCH_MODE_AGGRESSIVE and
            // MATCH_NUM_MAX_ADVERTISEMENT.
            if (sdkInt >= 23) {
                scanSettings.setCallbackType(1);
                scanSettings.setMatchMode(1);
                scanSettings.setNumOfMatches(3);
            }

            // The scanning flag keeps a second startScan from being issued while one is running.
            // The scanner can be null while the radio is off.
            if (!scanning) {
                if (getAdapter().getBluetoothLeScanner() != null) {
                    try {
                        // A null filter list scans for all advertisers. Passing false asks for
                        // broadcasting, but only if the callback is created by this call.
                        getAdapter().getBluetoothLeScanner().startScan(null, scanSettings.build(), (ScanCallback)getScanCallback(false));
                        scanning = true;
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
        // Always false; callers must read the scanning field or isDiscovering2 to learn whether
        // the scan started.
        return false;
    }

    public boolean isLeSupported(Context context) {
        // Delegates with force set to false.
        return checkPhySupport(context, false);
    }

    /**
     * True only on API 26 or later with an adapter that supports the LE 2M PHY or the LE Coded
     * PHY, since those adapter queries were added in API 26.
     */
    public boolean checkPhySupport(Context context, boolean force) {
        if (getAdapter() != null && Build.VERSION.SDK_INT >= 26) {
            if (getAdapter().isLe2MPhySupported() || getAdapter().isLeCodedPhySupported()) {
                return true;
            }
            return false;
        }
        return false;
    }
}
