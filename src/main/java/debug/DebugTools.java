/*
 * Builds a plain-text report and shows it in a dialog. The report gives the app version, the
 * Android release and SDK level, and the phone's maker and model. When stored settings exist, it
 * also gives the paired band's name, firmware and address.
 */
package debug;

import android.app.Activity;
import android.os.Build;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

/**
 * The drawer's test entry (hidden in release builds): shows what a bug report needs to know about
 * the app, the phone and the paired band.
 */
public class DebugTools {
    public static DebugTools instance;

    public static DebugTools getInstance() {
        if (instance == null) {
            instance = new DebugTools();
        }
        return instance;
    }

    public void run(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(activity.getApplicationContext());
        StringBuilder info = new StringBuilder();
        info.append("App: ").append(AppUtils.getVersionName(activity)).append('\n');
        info.append("Android: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n");
        info.append("Phone: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        // When getInstance yields null, the band lines are left out, so the report ends after the
        // phone line.
        if (prefs != null) {
            info.append("Band: ").append(prefs.getDeviceName()).append('\n');
            info.append("Firmware: ").append(prefs.getFirmwareVersion()).append('\n');
            info.append("Address: ").append(prefs.getMacAddress());
        }
        // The OK button has no listener, so tapping it only closes the dialog.
        new MaterialAlertDialogBuilder(activity)
                .setTitle("Debug")
                .setMessage(info.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
