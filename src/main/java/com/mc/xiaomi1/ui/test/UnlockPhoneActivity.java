/*
 * An activity that binds to a Bluetooth unlock service in another package as soon as it is
 * created. Once connected, it wraps the binder with
 * MiuiUnlockService.UnlockServiceStub.asInterface, stores the proxy in unlockService and pushes an
 * unlock mode for the user's name. A button click repeats that sync, marks the same name as a
 * special watch, and opens a system settings screen with name and device-type extras. The result
 * of that screen is only logged. unlockService stays null until the connection arrives, and each
 * call site checks it first.
 */
package com.mc.xiaomi1.ui.test;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.logging.Logger;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

public class UnlockPhoneActivity extends InsetsBaseActivity {
    public static final String TAG = "UnlockPhoneActivity";
    /**
     * Registered in onCreate because registerForActivityResult must run before the activity is
     * started.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    public ServiceConnection connection;
    public MiuiUnlockService unlockService;

    /**
     * The explicit component is required because bindService rejects implicit intents on current
     * Android versions, and it pins the bind to that one package.
     */
    public final Intent createUnlockServiceIntent() {
        Intent intent = new Intent("miui.bluetooth.mible.BluetoothUnlockService");
        intent.setComponent(new ComponentName("com.xiaomi.bluetooth", "com.android.bluetooth.ble.BluetoothUnlockService"));
        return intent;
    }

    public final void syncUnlockState() {
        // Before the connection arrives this is false, so the method only logs.
        final boolean available = unlockService != null;
        String TAG = UnlockPhoneActivity.TAG;
        if (null == TAG) {
            TAG = "";
        }
        Logger.debug(TAG, "getUnlockScreenType "+available);
        if (available) {
            final String name = UserPreferences.getInstance(this.getApplicationContext()).getUpperName();
            // The returned int is ignored, and a RuntimeException from the proxy is not caught
            // here, so it reaches the connection callback or the click handler.
            unlockService.setUnlockMode(name, Integer.MIN_VALUE
                    , false);
        }
    }

    public final void openMiuiBluetoothSettings() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.android.settings"
                , "com.android.settings.MiuiSecurityBluetoothSettings");
        intent.setComponent(componentName);
        // The receiving screen gets the same name that setSpecialWatch registers, plus fixed
        // device-type strings passed unchanged.
        intent.putExtra("android.bluetooth.device.extra.NAME", userPreferences.getUpperName());
        intent.putExtra("DEVICE_TYPE", "fdab");
        intent.putExtra("DEVICE_TYPE_MAJOR", "1");
        intent.putExtra("DEVICE_TYPE_MINOR", "4");
        // This is caught on its own so that a failed binder call still lets the settings screen
        // open.
        try {
            if (unlockService != null) {
                unlockService.setSpecialWatch(userPreferences.getUpperName(), true);
            }
        } catch (Exception e) {
            Logger.error(TAG, "setSpecialWatch error", e);
        }
        try {
            // Can throw ActivityNotFoundException when that settings component is absent on the
            // device, which is logged instead of crashing.
            resultLauncher.launch(intent);
        } catch (Exception e) {
            Logger.error(TAG, "goBluetoothSettings error", e);
        }
    }

    public final void onMiuiBluetoothSettingResult(int resultCode, Intent data) {
        Logger.info(TAG, " onMiuiBluetoothSettingResult " + resultCode);
    }

    public final void setUnlockService(MiuiUnlockService unlockService) {
        this.unlockService = unlockService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);

        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult()
                        , new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Unpacks the ActivityResult so the handler receives the plain result code
                        // and data.
                        onMiuiBluetoothSettingResult(result.getResultCode(), result.getData());
                    }
                });

        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Runs on the main thread once the bind succeeds, replacing any earlier proxy.
                setUnlockService(MiuiUnlockService.UnlockServiceStub.asInterface(service));
                // Syncs right away so the mode is set without waiting for a click.
                syncUnlockState();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only logs, and unlockService keeps its reference.
                Logger.info(TAG, " onServiceDisconnected:" + name);
            }
        };
        Intent intent = createUnlockServiceIntent();
        // BIND_AUTO_CREATE starts the service if needed; a false result means onServiceConnected
        // will not be called and unlockService stays null.
        boolean result = bindService(intent, connection, Context.BIND_AUTO_CREATE);
        Logger.debug(TAG, " bind result : " + result);


        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sync runs before the settings screen opens, and both make blocking binder calls
                // on the UI thread.
                syncUnlockState();
                openMiuiBluetoothSettings();
            }
        });
    }
}
