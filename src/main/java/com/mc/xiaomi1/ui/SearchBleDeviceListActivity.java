/*
 * Shows nearby and known Bluetooth devices and returns the one the user taps, as deviceName and
 * deviceAddress in the activity result. The list starts with GATT-connected and bonded devices
 * gathered on a background thread. It then grows from ACTION_FOUND broadcasts and from a custom
 * action that only permission holders can send, and these scan-found devices are placed on top and
 * tinted. onCreate requests location and Bluetooth permissions, starts or restarts the scan
 * through BluetoothHelper and, if GPS is off, offers the location settings after 10 s. The devices
 * list is shared with the adapter, so every insert must run on the main thread and end with
 * notifyDataSetChanged.
 */
package com.mc.xiaomi1.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.permissionx.guolindev.callback.RequestCallback;
import common.UiUtils;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.lookup3.BluetoothHelper;
import com.permissionx.guolindev.PermissionX;
import app.plugin.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SearchBleDeviceListActivity extends InsetsBaseActivity {

    /**
     * Intent extra key for the scan mode read in onCreate; a missing extra leaves mode 0.
     */
    public static final String EXTRA_SCAN_MODE = "4436627f-408a-43f1-a12b-983c5b501c01";

    /**
     * Backing list of DeviceInfo, passed by reference to DeviceListAdapter, so changes here appear
     * on screen after notifyDataSetChanged.
     */
    public final List devices;
    public DeviceListAdapter deviceAdapter;
    /**
     * 0 by default; in mode 1, rows whose names contain "mibf" or "scale" get a green background.
     */
    public int scanMode;

    /**
     * Held so onPause can dismiss the GPS prompt.
     */
    public AlertDialog gpsDialog;

    public SearchBleDeviceListActivity() {
        devices = new ArrayList();
        scanMode = 0;
    }

    /**
     * Location permissions are always requested, and BLUETOOTH_SCAN and BLUETOOTH_CONNECT are
     * added from API 31. The scan starts whether or not every permission is granted; when any is
     * denied, a warning dialog comes first and the scan starts on its OK button.
     */
    private void requestPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.ACCESS_COARSE_LOCATION");
        permissions.add("android.permission.ACCESS_FINE_LOCATION");
        if (Build.VERSION.SDK_INT >= 31) {
            permissions.add("android.permission.BLUETOOTH_SCAN");
            permissions.add("android.permission.BLUETOOTH_CONNECT");
        }

        PermissionX.init(this)
                .permissions(permissions)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> granted, List<String> denied) {
                        if (!allGranted) {
                            new MaterialAlertDialogBuilder(SearchBleDeviceListActivity.this)
                                    .setTitle(getString(R.string.notice_alert_title))
                                    .setMessage(R.string.gps_permission_warning)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            BluetoothHelper.getInstance().startScan2();
                                        }
                                    })
                                    .show();
                        } else {
                            BluetoothHelper.getInstance().startScan2();
                        }
                    }
                });
    }

    /**
     * Adds each device without highlight, so these keep their arrival order at the end of the
     * list.
     */
    public final void addDevices(List devices) {
        Iterator iterator = devices.iterator();
        while (iterator.hasNext()) {
            this.addDevice((BluetoothDevice) iterator.next(), false);
        }
    }

    public final boolean addDevice(BluetoothDevice device, boolean highlight) {
        DeviceInfo deviceInfo = new DeviceInfo(device);
        return this.insertDevice(deviceInfo, highlight);
    }

    /**
     * Returns true only when a new address was inserted. The highlight is recorded before the
     * duplicate check, so a bonded device that a scan finds later still gets tinted, although no
     * notifyDataSetChanged call is made for it here. Addresses are compared exactly here, while
     * highlights are matched in lower case.
     */
    public final boolean insertDevice(DeviceInfo device, boolean highlight) {
        if (device == null) {
            return false;
        }
        if (highlight) {
            this.deviceAdapter.addHighlight(device.getAddress());
        }
        for (DeviceInfo dev : (List<DeviceInfo>) this.devices) {
            if (device.getAddress().equals(dev.getAddress())) {
                return false;
            }
        }
        // Scan-found devices go to index 0, so the newest one shows first; all others are
        // appended.
        if (highlight) {
            this.devices.add(0, device);
        } else {
            this.devices.add(device);
        }
        this.deviceAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Runs on the worker thread started in onCreate, and does nothing unless BluetoothHelper
     * reports Bluetooth as enabled.
     */
    public final void collectConnectedDevices() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothHelper bluetoothHelper = BluetoothHelper.getInstance();
        if (manager != null && bluetoothHelper != null && bluetoothHelper.isEnabled5()) {
            final List<Object> list = new ArrayList<>();
            try {
                // Profiles 7 and 8 are BluetoothProfile.GATT and GATT_SERVER.
                list.addAll(manager.getConnectedDevices(7));
                list.addAll(manager.getConnectedDevices(8));
                Set<BluetoothDevice> set = bluetoothHelper.getBondedDevices2();
                // Both branches add every bonded device; any duplicate of a connected device is
                // dropped later by insertDevice.
                if (this.scanMode == 0) {
                    Iterator<BluetoothDevice> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        list.add(iterator.next());
                    }
                } else {
                    list.addAll(set);
                }
            } catch (Exception exception) {
            }
            // Whatever was gathered before an exception is still posted. The hand-off to the main
            // looper is needed because insertDevice changes the adapter's list.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    SearchBleDeviceListActivity.this.addDevices(list);
                }
            });
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // apply locale
        UiUtils.applySavedLocale(this);

        // The saved locale is applied before the layout is inflated, so the layout's strings and
        // the title below use it.
        setContentView(R.layout.activity_ble_found_devices);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ble_search_title));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);

        toolbar.setBackgroundColor(color);

        ListView listViewDevices = (ListView) findViewById(R.id.listViewDevices);
        // The adapter receives the same list object, not a copy.
        this.deviceAdapter = new DeviceListAdapter(this, R.layout.list_row_ble_device, this.devices);
        listViewDevices.setAdapter(this.deviceAdapter);

        if (getIntent() != null) {
            // Read before the worker thread starts, so collectConnectedDevices sees the requested
            // mode.
            this.scanMode = getIntent().getIntExtra(EXTRA_SCAN_MODE, 0);
        }

        // Gathers connected and bonded devices off the main thread; any exception is dropped.
        new Thread(new Runnable() {
            public void run() {
                try {
                    collectConnectedDevices();
                } catch (Exception ignored) {
                }
            }
        }).start();

        // ACTION_FOUND adds scan results, and ACTION_STATE_CHANGED restarts the scan when
        // Bluetooth comes on; a registration failure is ignored.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        try {
            ContextCompat.registerReceiver(this, deviceReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception ignored) {
        }

        final IntentFilter filter2 = new IntentFilter();
        filter2.addAction("ad5622d5-3262-4327-84ec-1fc4a9ecfba0");
        try {
            // The same receiver is registered again for the custom action, but only senders
            // holding ScoreCalculator.broadcastPermission can deliver it.
            ContextCompat.registerReceiver(this, deviceReceiver, filter2, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception ignored) {
        }

        // Runs alongside the scan start posted below; the callback starts the scan again once the
        // user answers.
        requestPermissions();

        final Handler handler = new Handler(Looper.getMainLooper());
        // Posted, so it runs after onCreate returns. If Bluetooth is off, the user is asked to
        // enable it, and the scan then starts from the STATE_ON broadcast. Otherwise any running
        // scan is stopped before a new one starts.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!BluetoothHelper.getInstance().isEnabled5()) {
                    BluetoothHelper.requestEnable(SearchBleDeviceListActivity.this);
                } else {
                    BluetoothHelper.getInstance().stopScan();
                    BluetoothHelper.getInstance().startScan2();
                }

                try {
                    LocationManager location = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    boolean gpsEnabled = false;
                    try {
                        // A failing provider check counts as GPS off, so the prompt is still
                        // scheduled.
                        gpsEnabled = location.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    } catch (Exception e) {
                    }
                    if (!gpsEnabled) {
                        // 延迟 10 秒后显示 GPS 提示
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 检查 Activity 是否已销毁
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }

                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(SearchBleDeviceListActivity.this)
                                        .setTitle(getString(R.string.notice_alert_title))
                                        .setMessage(getString(R.string.please_enable_gps))
                                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent gpsOptionsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                                startActivity(gpsOptionsIntent);
                                            }
                                        })
                                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                try {
                                    gpsDialog = builder.create();
                                    gpsDialog.show();
                                } catch (Exception ignored) {
                                }
                            }
                        }, 10000);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_blesearchlist, menu);
        return true;
    }

    /**
     * Stops the scan, then unregisters deviceReceiver once, which removes both registrations made
     * in onCreate.
     */
    public void onDestroy() {
        super.onDestroy();
        BluetoothHelper.getInstance().stopScan();

        unregisterReceiver(deviceReceiver);
    }

    /**
     * The refresh item stops the scan and restarts it 1000 ms later, and the hint toast shows
     * during the gap.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id != R.id.action_ble_search_refresh) {
            return super.onOptionsItemSelected(item);
        } else {
            BluetoothHelper.getInstance().stopScan();
            Toast.makeText(this, getString(R.string.connect_hint2), Toast.LENGTH_LONG).show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()  {
                @Override
                public void run() {
                    BluetoothHelper.getInstance().startScan2();
                }
            }, 1000);
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the GPS prompt when the screen leaves the foreground.
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
    }

    /**
     * Receives both registrations made in onCreate, so it handles the scan, state-change and
     * custom actions.
     */
    public final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device;
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices without a name are skipped, so unnamed advertisers never appear in the
                // list.
                if (device == null || device.getName() == null) {
                    return;
                }
                SearchBleDeviceListActivity.this.addDevice(device, true);
            } else if ("ad5622d5-3262-4327-84ec-1fc4a9ecfba0".equals(action)) {
                device = (BluetoothDevice) intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                if (device == null || device.getName() == null) {
                    return;
                }
                SearchBleDeviceListActivity.this.addDevice(device, true);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // Only STATE_ON matters here: the scan restarts 500 ms after Bluetooth comes on,
                // which also covers the enable request made in onCreate.
                if (state == BluetoothAdapter.STATE_ON) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            BluetoothHelper.getInstance().startScan2();
                        }
                    }, 500);
                }
            }
        }
    };

    /**
     * Binds each DeviceInfo to a row and finishes the activity with that device's name and address
     * when the row or its select button is tapped.
     */
    public class DeviceListAdapter extends ArrayAdapter {
        public final List<DeviceInfo> items;
        public final int layoutId;
        /**
         * Lower-cased addresses of scan-found devices, kept without duplicates.
         */
        public final List highlightedAddresses;

        public DeviceListAdapter(Context context, int resourceId, List<DeviceInfo> devices) {
            super(context, resourceId, devices);
            this.layoutId = resourceId;
            this.items = devices;
            this.highlightedAddresses = new ArrayList();
        }

        public void addHighlight(String address) {
            // Lower-casing here and in getView makes the match ignore case, so "AA:BB" and "aa:bb"
            // count as one address.
            String lowercaseAddress = address.toLowerCase();
            if (!this.highlightedAddresses.contains(lowercaseAddress)) {
                this.highlightedAddresses.add(lowercaseAddress);
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled, so each bind below resets the tint and background rather than
            // relying on the inflated defaults.
            if (view == null) {
                view = LayoutInflater.from(this.getContext()).inflate(layoutId, parent, false);
            }
            try {
                final DeviceInfo device = (DeviceInfo) this.items.get(position);
                String title = device.getDisplayName();
                ImageView imageIcon = (ImageView) view.findViewById(R.id.imageViewIcon);
                if (this.highlightedAddresses.contains(device.getAddress().toLowerCase())) {
                    ImageViewCompat.setImageTintList(imageIcon, ColorStateList.valueOf(UiUtils.getThemeColor(getContext(), R.attr.colorPrimary)));
                } else {
                    ImageViewCompat.setImageTintList(imageIcon, ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color.drawableTintColorLowContrast)));
                }
                ((TextView) view.findViewById(R.id.textViewDeviceName)).setText(title);
                ((TextView) view.findViewById(R.id.textViewDeviceMAC)).setText(device.getAddress());
                View viewContainer = view.findViewById(R.id.container);
                viewContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
                // With mode 1, a device titled "My Scale 2" lower-cases to a title containing
                // "scale", so its row turns green; in mode 0 no row does.
                if (scanMode == 1 &&
                        (title.toLowerCase().contains("mibfs") || title.toLowerCase().contains("mibf") || title.toLowerCase().contains("scale"))) {
                    viewContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.greenLight));
                }
                View.OnClickListener selectListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("deviceName", device.getDisplayName());
                        intent.putExtra("deviceAddress", device.getAddress());
                        // Returns the pick to the caller as RESULT_OK with these two extras, then
                        // closes the list.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                };
                view.setOnClickListener(selectListener);
                view.findViewById(R.id.buttonSelect).setOnClickListener(selectListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }
}
