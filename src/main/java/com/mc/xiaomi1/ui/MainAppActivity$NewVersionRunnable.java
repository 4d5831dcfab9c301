/*
 * Reveals the "new app version" banner in the main activity and makes it open the update dialog on
 * click. It must run on the UI thread because it touches views. The version data, store flags and
 * download URL stored here are read later by BannerClickListener and the dialog listeners through
 * their back references.
 */
package com.mc.xiaomi1.ui;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

public class MainAppActivity$NewVersionRunnable implements Runnable {
    /**
     * Read by UpdateDialogRunnable, not here, to choose which positive button the dialog offers.
     */
    public final boolean playStoreUpdate;
    public final boolean inAppUpdate;
    /**
     * May be empty; the dialog offers manual download only when it is non-empty and the store is
     * unavailable.
     */
    public final String downloadUrl;
    public final MainAppActivity mainActivity;
    public final String versionName;
    public final String message;

    public MainAppActivity$NewVersionRunnable(MainAppActivity activity, String versionName, String message, boolean playStoreUpdate, boolean inAppUpdate, String downloadUrl) {
        this.mainActivity = activity;
        this.versionName = versionName;
        this.message = message;
        this.playStoreUpdate = playStoreUpdate;
        this.inAppUpdate = inAppUpdate;
        this.downloadUrl = downloadUrl;
    }

    public void run() {
        UserPreferences.getInstance(this.mainActivity.getApplicationContext());
        // The container is made visible before its text and listener are set. All three steps run
        // in the same UI-thread pass, so the user never sees the banner half set up.
        this.mainActivity.findViewById(R.id.containerNewAppVersion).setVisibility(View.VISIBLE);
        TextView newVersionTextView = (TextView) this.mainActivity.findViewById(R.id.textViewNewAppVersion);
        // ORing the underline flag keeps any paint flags already set on the view.
        newVersionTextView.setPaintFlags(newVersionTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Shows the localized label, a space, then the version, for example "<label> 2.1" when
        // versionName is "2.1".
        newVersionTextView.setText(String.valueOf(this.mainActivity.getString(R.string.main_menu_get_new_app) + " " + this.versionName));
        // The listener goes on the whole container, so a tap anywhere on the banner opens the
        // dialog.
        this.mainActivity.findViewById(R.id.containerNewAppVersion).setOnClickListener(new MainAppActivity$NewVersionRunnable$BannerClickListener(this));
    }
}
