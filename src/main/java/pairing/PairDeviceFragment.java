/*
 * Runs the first step of a setup wizard. It asks for location and Bluetooth permissions (plus
 * notifications on newer systems), offers already-paired Bluetooth devices in a chooser, and
 * otherwise scans until a found device passes the supported-device check and is stored in
 * UserPreferences. clear2 wires the buttons, registers two broadcast receivers and calls
 * requestPermissions, which leads to scanForDevices and then startSearch; devices reported by the
 * receivers go to processDevice. Accepting a device ends in resetPairing(true), which stops
 * scanning, cancels the pending timers, unregisters the receivers and completes the step through
 * the PairingHost callbacks. The two handlers, the receiver flag and both dialog fields are shared
 * by these paths and reset together.
 */
package pairing;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.analytics.SharedPrefs;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;
import app.info.PermissionListener;
import app.info.PermissionRequestState;
import app.lookup3.BluetoothHelper;
import app.lookup3.DeviceFeatureUtils;
import app.plugin.AppUtils;
import app.pedometer.PedometerChecker;
import app.permission.PermissionManager;
import app.permission.PermissionRequest;
import app.permission.PermissionResult;
import app.permissions.events.Handler2;
import app.resources.NamedValue;
import app.resources.NamedValueHolder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.helper.BackupManager;
import com.xiaomi.helper.BluetoothDeviceFinder;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.SearchBleDeviceListActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DeviceInfo;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements NamedValueHolder, so the wizard can poll getValue for a status and push text back
 * through setValue.
 */
public class PairDeviceFragment extends Fragment implements NamedValueHolder, ActivityHost {
    public static final String TAG = "d";

    /**
     * Carries the delayed repeat scans posted by startSearch; resetPairing clears them all with
     * removeCallbacksAndMessages(null).
     */
    public Handler mainHandler;
    /**
     * Created anew for each scanForDevices call and holds only the 18-second "nothing found"
     * timeout; it stays null until the first scan.
     */
    public Handler timeoutHandler;

    /**
     * Once resumeStep sets this to 1, getValue returns null and starts no further Bluetooth or
     * permission requests.
     */
    public int searchState; // 1 once the step is done
    public AlertDialog searchDialog, pairDialog;
    public boolean receiverRegistered;
    public boolean permissionErrorShown;

    /**
     * Set in onAttach and cleared in onDetach, so delayed runnables and dialog callbacks must
     * check it or the context before use.
     */
    public PairingHost callbacks;
    /**
     * Passed to BluetoothDeviceFinder.isSupportedDevice. The chooser's Ignore button fills it, and
     * an explicit pick from the chooser or from the search list clears it first.
     */
    public final ArrayList<DeviceInfo> excludedDevices = new ArrayList<DeviceInfo>();
    /**
     * Names already reported as unsupported, so repeated discovery broadcasts for the same device
     * show the invalid-device toast only once.
     */
    public final ArrayList<String> toastedNames = new ArrayList<String>();

    /**
     * Receives an app-defined broadcast that carries a BluetoothDevice extra and forwards it to
     * the same handling as platform discovery results.
     */
    public final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Intents that AppUtils.isInvalidIntent flags are dropped before the action or extras
            // are read.
            if (AppUtils.isInvalidIntent(intent))
                return;
            if ("ad5622d5-3262-4327-84ec-1fc4a9ecfba0".equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");

                handleFoundDevice(device);
            }
        }
    };

    /**
     * Registered as not exported. It handles platform discovery results and adapter state changes,
     * and those system broadcasts still reach such a receiver.
     */
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                handleFoundDevice(device);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default of -1 is not STATE_ON, so an intent without the extra starts
                // nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // When the adapter finishes turning on, the whole scan flow restarts. That
                // includes the paired-device chooser and the 18-second timeout.
                if (state == BluetoothAdapter.STATE_ON) {
                    scanForDevices(getView());
                }
            }
        }
    };

    /**
     * Fails fast if the host activity does not implement PairingHost, because step navigation and
     * progress go through those callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof PairingHost) {
            callbacks = (PairingHost) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + PairingHost.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

        // Bound to the main looper so the delayed scan runnables can touch views and dialogs
        // directly.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_welcome_step1, container, false);
        // Shows this page as step 1 out of the total that the host reports.
        WelcomeActivity.setStepPageText(getContext(), v.findViewById(R.id.textViewStepCaption), 1, callbacks.getTotalSteps());

        Context context = getContext();
        if (context != null) {
            v.findViewById(R.id.imageViewSearching).startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse));
        }

        if (!Constants.alwaysFalse()) {
            v.findViewById(R.id.textViewTrademarkHuawei2).setVisibility(View.GONE);
        }

        if (!Constants.alwaysTrue()) {
            v.findViewById(R.id.textViewTrademarkXiaomi2).setVisibility(View.GONE);
        }

        // Hidden at first; it appears only through the 4-second delayed post below, and only if
        // BackupManager.isInstalled returned true.
        final View warningContainer = v.findViewById(R.id.containerOfficialAppWarning);
        warningContainer.setVisibility(View.GONE);
        TextView searchingHint = v.findViewById(R.id.textViewDeviceNotFoundAlert);
        try {
            // The check and the delayed post sit in a Throwable catch, so a failure here only
            // leaves the warning hidden and does not break view creation.
            if (BackupManager.isInstalled(getContext())) {
                searchingHint.setText(getString(R.string.searching_officialapp_hint));
                // Shows the warning after 4000 ms. It checks detachment and context first, because
                // the fragment may be gone by then.
                new Handler(Looper.getMainLooper()).postDelayed(new SafeRunnable() {
                    @Override
                    public void execute() {
                        if (isDetached())
                            return;
                        if (getContext() == null)
                            return;
                        warningContainer.setVisibility(View.VISIBLE);
                    }
                }, 4000);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Opens this app's settings with request code 10208; onActivityResult answers that code
        // with a forced startSearch(true).
        v.findViewById(R.id.buttonOfficialAppKill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openAppSettings(PairDeviceFragment.this, 10208);
            }
        });

        return v;
    }

    /**
     * dismissDialogs also unregisters both receivers, so the fragment stops getting broadcasts
     * once destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    /**
     * Hands this fragment itself to ActivityHost callers.
     */
    @Override
    public Fragment getSupportFragmentManager2() {
        return this;
    }

    /**
     * Resets and starts the page: it sends the host back to step 0, clears the stored profile,
     * wires every button, registers both receivers and finally requests permissions, which in turn
     * starts the scan.
     */
    @Override
    public void clear2() {
        final View v = getView();
        if (v == null)
            return;

        // Moves back to position 0 first, because the scan runnables and the chooser act only
        // while getCurrentPosition() is 0.
        if (callbacks != null) {
            callbacks.moveToStep(0);
        }

        // The next button lives outside this fragment's view, so it is looked up from the root
        // view and hidden until the step completes.
        View rootView = v.getRootView();
        if (rootView != null) {
            DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.ms_stepNextButton), View.GONE);
        }

        // Clears the stored device so a value from an earlier run does not count as paired when
        // startSearch checks getUpperName.
        UserPreferences.getInstance(getContext()).updateProfile("", "", true);
        receiverRegistered = false;

        Button button = v.findViewById(R.id.buttonUndo);
        // The undo button shows only while ApplicationMC.undoState is non-null. Pressing it stops
        // pairing without completing the step and asks the host to refresh.
        button.setVisibility(ApplicationMC.undoState != null ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPairing(false);

                dismissDialogs();

                callbacks.refresh();
            }
        });

        v.findViewById(R.id.textViewLocationPermission).setVisibility(View.GONE);

        // Hidden until the 18-second timeout in scanForDevices reveals it together with Retry and
        // the not-found text.
        button = v.findViewById(R.id.buttonAssociateManual);
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                builder.setTitle(getString(R.string.associate_manual));

                // Set up the input

                final EditText input = new EditText(getContext());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                // Prefills the input with the stored value. If nothing is stored, it uses a
                // three-group prefix that the user must finish.
                String btDevice = UserPreferences.getInstance(getContext()).getUpperName();

                if (btDevice.equals("")) {
                    btDevice = "D0:62:2C";
                }
                input.setText(btDevice);

                builder.setView(input);

                // Set up the buttons
                builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The input is trimmed and upper-cased before the check, so
                        // "aa:bb:cc:dd:ee:ff" is stored as "AA:BB:CC:DD:EE:FF".
                        String mac = input.getText().toString().trim().toUpperCase();

                        //Check if MAC address follows correct format
                        Pattern pattern = Pattern.compile("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}");
                        Matcher matcher = pattern.matcher(mac);
                        // The pattern needs six two-digit hex groups joined by colons; the bare
                        // prefill "D0:62:2C" has only three groups, so it gets the error toast.
                        if (matcher.find()) {
                            UserPreferences.getInstance(getContext()).updateProfile(mac, "", true);
                            Toast.makeText(getContext(), getString(R.string.set_MAC_address_ok), Toast.LENGTH_SHORT).show();

                            // Stores the address with an empty name, then completes the step
                            // through resumeStep without any supported-device check.
                            resetPairing(true);
                        } else {
                            Toast.makeText(getContext(), getString(R.string.set_MAC_address_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
            }
        });

        // Lets setup finish without a paired device, after a confirmation dialog whose wording
        // depends on whether PedometerChecker finds the phone's step sensor.
        v.findViewById(R.id.buttonPhoneOnly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getContext();
                if (context == null)
                    return;

                // Without a phone pedometer the user is only warned, and confirming completes
                // setup straight away, with no activity-recognition request.
                if (!PedometerChecker.isAvailable(context)) {
                    DialogViewHelper.getInstance().showAlertWithCallback(context, getString(R.string.notice_alert_title), getString(R.string.phone_pedometer_missing_warning), new Runnable() {
                        @Override
                        public void run() {
                            completeSetup();
                        }
                    });
                } else {
                    DialogViewHelper.getInstance().showAlertWithCallback(context, getString(R.string.notice_alert_title), getString(R.string.welcome_phone_only_confirm), new Runnable() {
                        @Override
                        public void run() {
                            // ACTIVITY_RECOGNITION became a runtime permission at API 29, so it is
                            // requested only from that level up; older devices complete setup
                            // directly.
                            if (Build.VERSION.SDK_INT >= 29) {
                                PermissionManager.with(getContext())
                                        .withPermission("android.permission.ACTIVITY_RECOGNITION")
                                        .withListener(new Handler2() {
                                            @Override
                                            public void handleBatch(final List batch, final PermissionRequest request) {
                                                request.continueRequest();
                                            }

                                            // completeSetup runs whether or not the permission was
                                            // granted; it is skipped only when the fragment has
                                            // lost its context.
                                            @Override
                                            public void handleEvent(final PermissionResult result) {
                                                // NOTE: allow completing setup even if permission denied
                                                if (isDetached() || getContext() == null)
                                                    return;
                                                completeSetup();
                                            }
                                        })
                                        .withErrorListener(new PermissionListener() {
                                            // A failed request shows the state's text as a toast
                                            // and still completes setup.
                                            @Override
                                            public void onStateChanged(PermissionRequestState state) {
                                                state.toString();
                                                Toast.makeText(getContext(), state.toString(), Toast.LENGTH_LONG).show();
                                                completeSetup();
                                            }
                                        })
                                        .check();
                            } else {
                                completeSetup();
                            }
                        }
                    });
                }
            }
        });

        // Hidden until the 18-second timeout shows it.
        button = v.findViewById(R.id.buttonRetry);
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing retry=true only re-checks permissions and Bluetooth; it does not start
                // scanForDevices, because the manual search screen below takes over.
                requestPermissions(getView(), false, true);

                // If BackupManager.isWatchConnected reports true, BackupManager.reset is called
                // before the device list opens.
                if (BackupManager.isWatchConnected(getContext())) {
                    BackupManager.reset(getActivity());
                }

                // The chosen device comes back through onActivityResult under request code 10064.
                startActivityForResult(new Intent(getContext(), SearchBleDeviceListActivity.class), 10064);
            }
        });

        v.findViewById(R.id.textViewDeviceNotFoundAlert).setVisibility(View.GONE);
        // Stops pairing without completing the step and opens settings with flags that ask it to
        // start an import in welcome mode.
        v.findViewById(R.id.buttonWelcomeImportBackup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.showHint(getContext(), R.id.buttonWelcomeImportBackup);
                resetPairing(false);

                Intent intent = new Intent(getContext(), SettingsActivity.class);
                intent.putExtra("callImport", true);
                intent.putExtra("welcome", true);
                startActivity(intent);
            }
        });

        // clear2 sets the flag to false above, so each run of clear2 registers the discovery
        // receiver again; a failed registration is swallowed and the flag is still set.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            try {
                ContextCompat.registerReceiver(getContext(), discoveryReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            } catch (Exception e) {
            }
            receiverRegistered = true;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("ad5622d5-3262-4327-84ec-1fc4a9ecfba0");
        try {
            // Exported so the app-defined broadcast can arrive, but only from senders holding the
            // permission string from ScoreCalculator.broadcastPermission; registration errors are
            // ignored.
            ContextCompat.registerReceiver(getContext(), bondStateReceiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
        }

        // Runs last, after both receivers are registered, so devices found by the scan it starts
        // can be delivered.
        requestPermissions(v, false, false);
    }

    /**
     * Stops everything started for pairing: the scan, the chooser, both handlers' pending
     * runnables and both receivers. With updateSteps true it then marks the step done through
     * resumeStep.
     */
    public final void resetPairing(final boolean updateSteps) {
        // The scan is stopped even when the context is already gone, because this call comes
        // before the null check.
        BluetoothHelper.getInstance().stopScan();

        if (getContext() == null)
            return;

        if (pairDialog != null && pairDialog.isShowing()) {
            pairDialog.dismiss();
        }

        // Cleared before unregistering, so a later clear2 or dismissDialogs treats the discovery
        // receiver as not registered.
        receiverRegistered = false;

        // Cancels the repeat scans at 14, 28 and 42 seconds and the 18-second timeout, so they
        // cannot restart scanning or reveal the manual buttons after pairing ends.
        mainHandler.removeCallbacksAndMessages(null);
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }

        // Unregistering a receiver that is not registered throws IllegalArgumentException, so each
        // call has its own catch so that one failure does not skip the other.
        try {
            getContext().unregisterReceiver(discoveryReceiver);
        } catch (Exception e) {
        }
        try {
            getContext().unregisterReceiver(bondStateReceiver);
        } catch (Exception e) {
        }

        // Clears the remembered name and address that scanForDevices adds to the chooser, so they
        // are not offered again.
        SharedPrefs.getInstance().putString(getContext(), "pairDeviceIgnoreLast_Name", "");
        SharedPrefs.getInstance().putString(getContext(), "pairDeviceIgnoreLast_MAC", "");

        if (updateSteps) {
            resumeStep();
        }
    }

    /**
     * Needs a view, an attached fragment and Bluetooth reported on by isEnabled5. It arms the
     * not-found timeout, then either shows a chooser of known devices or falls through to a live
     * search.
     */
    public final void scanForDevices(final View v) {
        if (isDetached())
            return;
        if (getContext() == null)
            return;
        if (v == null)
            return;
        if (!BluetoothHelper.getInstance().isEnabled5())
            return;

        // Any earlier timeout is cancelled before a new handler replaces the field; otherwise
        // repeated calls would leave older timers running.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        timeoutHandler = new Handler(Looper.getMainLooper());
        // After 18_000 ms this reveals the manual-address button, the Retry button and the
        // not-found text. resetPairing cancels it once a device is accepted.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                View v = getView();
                if (v == null)
                    return;
                if (isDetached())
                    return;

                ((Button) v.findViewById(R.id.buttonAssociateManual)).setVisibility(View.VISIBLE);
                ((Button) v.findViewById(R.id.buttonRetry)).setVisibility(View.VISIBLE);
                v.findViewById(R.id.textViewDeviceNotFoundAlert).setVisibility(View.VISIBLE);
            }
        };
        // show the manual options if nothing was found in time
        timeoutHandler.postDelayed(runnable, 18_000);

        // Name and address remembered under the "pairDeviceIgnoreLast" keys; they join the chooser
        // only when the address is non-empty.
        String deviceNameLast = SharedPrefs.getInstance().getString2(getContext(), "pairDeviceIgnoreLast_Name");
        String deviceMACLast = SharedPrefs.getInstance().getString2(getContext(), "pairDeviceIgnoreLast_MAC");

        final ArrayList<DeviceInfo> supportedDevices = new ArrayList<DeviceInfo>();
        try {
            List<BluetoothDevice> pairedDevices = BluetoothDeviceFinder.getPairedDevices(getContext());

            // Duplicates are skipped through DeviceInfo.contains/equals. A failure reading paired
            // devices, such as a missing permission, leaves the list empty and falls back to a
            // live search.
            for (BluetoothDevice device : pairedDevices) {
                DeviceInfo info = new DeviceInfo(device);
                if (!supportedDevices.contains(info)) {
                    supportedDevices.add(info);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(deviceMACLast)) {
            DeviceInfo info = new DeviceInfo(deviceNameLast, deviceMACLast);
            if (!supportedDevices.contains(info)) {
                supportedDevices.add(info);
            }
        }

        // With one or more candidates the user picks from a list. With none, the code may prompt
        // for location and then starts the search.
        if (supportedDevices.size() >= 1) {
            CharSequence[] deviceList = new CharSequence[supportedDevices.size()];
            int index = 0;
            for (DeviceInfo info : supportedDevices) {
                // The address goes on a second line. Both spans start at name length + 1; for a
                // name "Band" (4 characters) they cover index 5 to the end, so only the address is
                // italic and 65% size.
                SpannableString string = new SpannableString(info.getDisplayName() + "\n" + info.getAddress());
                string.setSpan(new StyleSpan(Typeface.ITALIC), info.getDisplayName().length() + 1, string.length(), 0);
                string.setSpan(new RelativeSizeSpan(0.65f), info.getDisplayName().length() + 1, string.length(), 0);
                deviceList[index] = string;
                index++;
            }

            // Does not stack a second chooser when the adapter-on broadcast or a permission
            // callback calls this again while one is open.
            if (pairDialog != null && pairDialog.isShowing())
                return;
            // Shows the chooser only while the wizard is on the first step.
            if (callbacks.getCurrentPosition() != 0)
                return;
            pairDialog = new MaterialAlertDialogBuilder(getContext())
                    .setTitle(getString(R.string.paired_devices_list))
                    .setSingleChoiceItems(deviceList, 0, null)
                    .setPositiveButton(R.string.tools_pair, new DialogInterface.OnClickListener() {
                        // Item 0 is pre-checked, so the checked position is valid even if the user
                        // presses Pair without choosing. showErrors=true makes processDevice store
                        // the device whatever the support check says.
                        public void onClick(DialogInterface dialog, int id) {
                            int itemIndex = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            DeviceInfo info = supportedDevices.get(itemIndex);

                            excludedDevices.clear();
                            processDevice(info.getAddress(), info.getDisplayName(), true);
                        }
                    }).setNeutralButton(getString(R.string.setting_import_backup), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (getView() != null) {
                                getView().findViewById(R.id.buttonWelcomeImportBackup).performClick();
                            }
                        }
                    }).setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                        // Excludes every listed device so the support check rejects them, then
                        // forces a live scan even if a device is already stored.
                        public void onClick(DialogInterface dialog, int id) {
                            excludedDevices.addAll(supportedDevices);
                            startSearch(true);
                        }
                    })
                    .show();
        } else {
            // The location service may be missing or throw, so any failure skips only the GPS
            // prompt; the search still starts below.
            try {
                LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                boolean gpsEnabled = false;
                try {
                    gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }

                // Prompts to open location settings when the GPS provider is off. Returning from
                // there uses request code 10073, which calls startSearch(false) again.
                if (!gpsEnabled) {
                    // notify user
                    MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getContext());
                    dialog.setMessage(getString(R.string.please_enable_gps));
                    dialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(myIntent, 10073);
                        }
                    });
                    dialog.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                        }
                    });

                    searchDialog = dialog.create();
                    searchDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs whether or not the GPS prompt was shown, so scanning starts while the prompt is
            // still open.
            startSearch(false);
        }
    }

    /**
     * With retry false, a grant or a dismissed denial notice leads to scanForDevices unless the
     * chooser is showing; with retry true, only the Bluetooth-enable request and notices appear.
     * swipePermissions only stops the delayed fallback scan after a request error.
     */
    public final void requestPermissions(final View v, final boolean swipePermissions, final boolean retry) {
        if (getContext() != null && v != null) {
            final Handler handler = new Handler(Looper.getMainLooper());

            Collection<String> permissions = new ArrayList<String>();

            // Location permissions are always requested. On API 30, for example, these two are the
            // whole list; on API 33 with a target of 33 or more, five permissions are requested.
            permissions.add("android.permission.ACCESS_COARSE_LOCATION");
            permissions.add("android.permission.ACCESS_FINE_LOCATION");

            // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions from API 31, so they
            // are added only there.
            if (Build.VERSION.SDK_INT >= 31) {
                permissions.add("android.permission.BLUETOOTH_SCAN");
                permissions.add("android.permission.BLUETOOTH_CONNECT");
            }

            // The notification permission needs both the device and the app's target SDK at 33 or
            // above.
            if ((Build.VERSION.SDK_INT >= 33) && (getContext().getApplicationInfo().targetSdkVersion >= 33)) {
                permissions.add("android.permission.POST_NOTIFICATIONS");
            }

            PermissionManager.with(getContext()).withPermissions(permissions)
                    .withListener(new Handler2() {
                        @Override
                        public void handleBatch(final List batch, final PermissionRequest request) {
                            request.continueRequest();
                        }

                        @Override
                        public void handleEvent(final PermissionResult result) {
                            // Cancels the 10-second fallback posted by the error listener, so a
                            // result that arrives after an error does not scan a second time.
                            handler.removeCallbacksAndMessages(null);

                            if (isDetached() || getContext() == null) {
                                return;
                            }

                            // Asks for Bluetooth to be enabled whatever the result; the reply
                            // returns under request code 10027.
                            if (!BluetoothHelper.getInstance().isEnabled5()) {
                                BluetoothHelper.requestEnableFromFragment(PairDeviceFragment.this, 10027);
                            }

                            // When everything is granted and this is not a retry, scanning starts
                            // now unless the chooser is already open.
                            if (result.areAllGranted()) {
                                // success
                                if (!retry) {
                                    if ((pairDialog == null) || !pairDialog.isShowing()) {
                                        scanForDevices(v);
                                        return;
                                    }
                                }
                            } else {
                                // Below API 31 scanning depends on location permission, so the
                                // location-permission text is shown; a notice follows on every
                                // version.
                                if (Build.VERSION.SDK_INT < 31) {
                                    v.findViewById(R.id.textViewLocationPermission).setVisibility(View.VISIBLE);
                                }

                                AlertDialog.Builder ad = new MaterialAlertDialogBuilder(getContext());
                                ad.setTitle(getString(R.string.notice_alert_title));
                                ad.setMessage(R.string.gps_permission_warning);
                                ad.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {
                                        if (!retry) {
                                            if ((pairDialog == null) || !pairDialog.isShowing()) {
                                                scanForDevices(v);
                                            }
                                        }
                                    }
                                }).show();
                            }
                        }
                    })
                    .withErrorListener(new PermissionListener() {
                        // On a request error, the code waits 10_000 ms and then scans anyway,
                        // unless a real result cancels this first.
                        @Override
                        public void onStateChanged(final PermissionRequestState requestState) {
                            requestState.toString();

                            // Shows the location-permission text and scans, unless the chooser is
                            // open, swipePermissions is set or this is a retry.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isDetached()) {
                                        v.findViewById(R.id.textViewLocationPermission).setVisibility(View.VISIBLE);
                                    }

                                    if ((pairDialog == null) || !pairDialog.isShowing()) {
                                        if (!swipePermissions) {
                                            if (!retry) {
                                                scanForDevices(v);
                                            }
                                        }
                                    }
                                }
                            }, 10_000);
                        }
                    })
                    .check();
        }
    }

    /**
     * Starts a scan and schedules three repeats at 14, 28 and 42 seconds. With force false and a
     * stored value longer than 8 characters, it completes the step instead.
     */
    public final void startSearch(boolean force) {
        if (isDetached()) {
            return;
        }

        if (!BluetoothHelper.getInstance().isEnabled5()) {
            return;
        }

        UserPreferences pref = UserPreferences.getInstance(getContext());

        // Only the length of the stored getUpperName value is checked: 9 or more characters count
        // as already set, 8 or fewer do not.
        final boolean successOrSkipped = pref.getUpperName().length() > 8;
        if (force || !successOrSkipped) {
            BluetoothHelper.getInstance().startScan2();
            // Clears repeats from an earlier call, so calling again restarts the 14/28/42-second
            // schedule and timers do not pile up.
            mainHandler.removeCallbacksAndMessages(null);
            // repeat the scan while the first step is still shown
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDetached() || callbacks == null) {
                        return;
                    }
                    if (callbacks.getCurrentPosition() != 0) {
                        return;
                    }
                    BluetoothHelper.getInstance().startScan2();
                }
            }, 2 * 7_000);
            // Each repeat checks the same conditions, so no further scans start after detaching or
            // leaving step 0.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDetached() || callbacks == null) {
                        return;
                    }
                    if (callbacks.getCurrentPosition() != 0) {
                        return;
                    }
                    BluetoothHelper.getInstance().startScan2();
                }
            }, 2 * 14_000);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDetached() || callbacks == null) {
                        return;
                    }
                    if (callbacks.getCurrentPosition() != 0) {
                        return;
                    }
                    BluetoothHelper.getInstance().startScan2();
                }
            }, 3 * 14_000);
            Toast.makeText(getContext(), getString(R.string.searching), Toast.LENGTH_SHORT).show();
        } else {
            // A value is already stored and no scan was forced, so pairing stops and the step is
            // marked complete.
            resetPairing(true);
        }
    }

    /**
     * Marks the step done so getValue stops prompting, closes dialogs and receivers, and moves the
     * wizard on only if it is still at position 0.
     */
    public void resumeStep()
    {
        searchState = 1;

        if (callbacks != null) {
            dismissDialogs();

            if (callbacks.getCurrentPosition() == 0) {
                callbacks.completeStep();
            }
        }
    }

    /**
     * Reading the device name on newer systems may throw a SecurityException when
     * BLUETOOTH_CONNECT is not granted; that case is caught here.
     */
    public final void handleFoundDevice(BluetoothDevice device) {
        try {
            processDevice(device.getAddress(), device.getName(), false);
        } catch (Exception e) {
            e.printStackTrace(); // NOTE: BLUETOOTH_CONNECT permission required
            // permissionErrorShown is never reset, so each fragment instance shows this notice
            // once at most, however many devices fail.
            if ((e.getMessage() != null) && e.getMessage().contains("BLUETOOTH_CONNECT")) {
                // grant all app permissions
                if (!permissionErrorShown) {
                    permissionErrorShown = true;
                    DialogViewHelper.getInstance().showNoticeAlert(getContext(), "Please grant all app permissions");
                }
            }
        }
    }

    /**
     * Stores the device and completes the step if it passes the support check or if showErrors is
     * true. Otherwise it reports an invalid device once per name. A null name is ignored.
     */
    public final void processDevice(String deviceAddrOrMTU, String deviceNameOrAddr, boolean showErrors) {
        if (getContext() == null)
            return;
        if (deviceNameOrAddr == null)
            return;

        // With showErrors true this condition is false, so a device chosen by the user is stored
        // even if the support check would reject it.
        if (!BluetoothDeviceFinder.isSupportedDevice(deviceAddrOrMTU, deviceNameOrAddr, excludedDevices, WelcomeActivity.items)
                && !showErrors) {
            // showErrors is false inside this branch, so the toast depends only on whether the
            // name was seen before. Name "X" seen twice: the first time it is added and toasted,
            // the second time nothing happens.
            boolean toasted = toastedNames.contains(deviceNameOrAddr);
            if (!toasted) {
                toastedNames.add(deviceNameOrAddr);
            }
            if (!toasted || showErrors) {
                try {
                    Toast.makeText(getContext(), AppConfig.bleDeviceInvalid + "\n" + deviceNameOrAddr, Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                }
            }
        } else {
            // The first argument is stored as the device address and the second as its name, then
            // pairing ends and the step completes.
            UserPreferences.getInstance(getContext()).updateProfile(deviceAddrOrMTU, deviceNameOrAddr, true);
            resetPairing(true);
        }
    }

    /**
     * The dialog fields are nulled only when a dialog was showing and dismissed without error; a
     * hidden dialog keeps its reference.
     */
    public final void dismissDialogs() {
        if (searchDialog != null && searchDialog.isShowing()) {
            try {
                searchDialog.dismiss();
                searchDialog = null;
            } catch (Exception ex) {
            }
        }

        if (pairDialog != null && pairDialog.isShowing()) {
            try {
                pairDialog.dismiss();
                pairDialog = null;
            } catch (Exception ex) {
            }
        }

        // Without a context, neither receiver can be unregistered and receiverRegistered keeps its
        // value.
        Context context = getContext();
        if (context != null) {
            if (receiverRegistered) {
                try {
                    context.unregisterReceiver(discoveryReceiver);
                } catch (Exception e) {
                }
            }
            receiverRegistered = false;

            try {
                context.unregisterReceiver(bondStateReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Completes setup without a band: it switches the stored preferences to phone mode, stops
     * pairing and sends the app-wide broadcast. It then jumps the wizard to its last step (total 5
     * gives index 4).
     */
    private void completeSetup() {
        final Context context = getContext();
        if (context == null)
            return;
        UserPreferences pref = UserPreferences.getInstance(context);
        // The mode is set on the preference object and then saved, so the change persists before
        // the broadcast is sent.
        DeviceFeatureUtils.setPhoneMode(pref, context);
        pref.save(context);

        // Passing false stops pairing without resumeStep, so the step is not completed the usual
        // way; progress is set directly below.
        resetPairing(false);
        dismissDialogs();

        // The intent carries a boolean extra set to true and goes out through AppUtils.sendIntent
        // with this context.
        Intent intent = AppUtils.createIntent("21159446-1bc4-4334-9708-a5c89eb34f2c");
        intent.putExtra("c9e80b76-95cd-41f5-94ef-694cb810649c", true);
        AppUtils.sendIntent(context, intent);

        // callbacks is not null-checked here; the context check above is the only guard against a
        // detached fragment.
        callbacks.setStepProgress(callbacks.getTotalSteps() - 1);
    }

    /**
     * Values pushed in by the wizard are only shown as a short toast.
     */
    @Override
    public void setValue(NamedValue value) {
        Toast.makeText(getContext(), value.getText(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns null once the step is done. Otherwise each call re-requests Bluetooth enabling or
     * permissions as a side effect and returns a "searching" value.
     */
    @Override
    public NamedValue getValue() {
        if (searchState == 1) {
            return null;
        }

        // retry=true means a granted result does not start a scan here; scanning is left to the
        // flows already running.
        if (!BluetoothHelper.getInstance().isEnabled5()) {
            BluetoothHelper.requestEnableFromFragment(PairDeviceFragment.this, 10027);
        } else {
            requestPermissions(getView(), false, true);
        }

        return new NamedValue(getString(R.string.searching_miband));
    }

    /**
     * Handles results for the four request codes this fragment starts: 10064 device list, 10073
     * location settings, 10027 Bluetooth enable, 10208 app settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10064) {
            String deviceName = "";
            String deviceAddress = "";

            if (data != null) {
                deviceName = data.getStringExtra("deviceName");
                deviceAddress = data.getStringExtra("deviceAddress");
            }

            // Only a successful result with a non-empty address is used. The pick clears
            // exclusions and uses showErrors=true, so it is stored even if not recognised.
            if ((resultCode == Activity.RESULT_OK) && !TextUtils.isEmpty(deviceAddress)) {
                excludedDevices.clear();
                processDevice(deviceAddress, deviceName, true);
            }
        } else if (requestCode == 10073) {
            // Coming back from location settings, the search restarts without forcing, whether or
            // not location was turned on.
            startSearch(false);
        } else if (requestCode == 10027) {
            // Permissions and scanning restart only if Bluetooth is now on; a refused request
            // leaves the page waiting.
            if (BluetoothHelper.getInstance().isEnabled5()) {
                requestPermissions(getView(), false, false);
                scanForDevices(getView());
            }
        } else if (requestCode == 10208) {
            // After returning from the app settings page, a forced search starts whatever is
            // stored, and any failure from it is swallowed.
            try {
                startSearch(true);
            } catch (Throwable ex) {
            }
        }
    }
}
