/*
 * Lets the user view and change band settings. onCreate copies values from the UserPreferences
 * singleton into the activity's fields and binds each settings row to a listener. Some rows save
 * straight away. Others only change a field, and saveSettings writes those fields when the user
 * goes back or up, then sends a broadcast and finishes. Times are kept as minutes since midnight.
 * onActivityResult takes the results of the child screens started from here and tells them apart
 * by request code. miBandReceiver is registered in onResume and unregistered in onPause, so status
 * broadcasts only reach the screen while it is in the foreground.
 */
package com.mc.xiaomi1.ui.settings;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;
import app.analytics.SharedPrefs;
import app.info.Permission;
import app.info.PermissionName;
import app.info.PermissionStatus;
import app.listener.ResponseHandler;
import app.lookup3.DeviceFeatureUtils;
import app.plugin.AppUtils;
import app.tables4.ByteTables;
import app.model.NotificationItem;
import app.protocol.DeviceFeatureFlags;
import app.report.LanguageOption;
import labels.BaseLabels;
import labels.DefaultLabels;
import labels.LabelFormatter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.button.QuickRepliesActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.DisplayItem;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.ModelCallback;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.help.NavItem;
import com.mc.xiaomi1.ui.main10.notif.AlexaActivity;
import com.mc.xiaomi1.ui.settings.widgets.BandWidgetsActivity;
import com.mc.xiaomi1.ui.weather.WeatherActivity;

import app.permission.PermissionManager;
import app.permission.PermissionRequest;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The activity acts as its own ActivityHost: getActivity and getContext both return this, and
 * getSupportFragmentManager2 returns null.
 */
public class BandSettingsActivity extends com.mc.xiaomi1.ui.InsetsBaseActivity implements ActivityHost {
    /**
     * Handles the four actions registered in onResume. Each branch that matches returns, so at
     * most one branch runs for a broadcast. An action outside these four does nothing.
     */
    public final BroadcastReceiver miBandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents rejected by AppUtils.isIntentInvalid are dropped before the action is read.
            if (AppUtils.isIntentInvalid(intent)) return;
            String action = intent.getAction();
            if ("f35750d9-99fa-4dc5-8298-15784aebb6b4".equals(action)) {
                // A missing "connected" extra reads as false, so the warning container is shown.
                boolean connected = intent.getBooleanExtra("connected", false);

                if (connected) {
                    findViewById(R.id.containerConnectMiBandWarning).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.containerConnectMiBandWarning).setVisibility(View.VISIBLE);
                }
                return;
            }

            if ("712a6a23-f69c-4cf5-8a86-a468d9f4e428".equals(action)) {
                // A broadcast without a "message" extra shows no toast.
                String message = intent.getStringExtra("message");

                if (message != null) {
                    Toast.makeText(BandSettingsActivity.this, message, Toast.LENGTH_LONG).show();
                }
                return;
            }

            if ("f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(action)) {
                // The dialog is built from the intent's own extras by
                // AppUtils.showDialogFromIntent.
                AppUtils.showDialogFromIntent(BandSettingsActivity.this, intent);
                return;
            }

            // This action only confirms completion with the generic "done" toast and reads no
            // extras.
            if ("5447889d-2992-4ca8-b4f5-4d3901635a9b".equals(action)) {
                Toast.makeText(BandSettingsActivity.this, getString(R.string.done), Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Starts false. saveSettings copies it into the broadcast it sends, under the
     * "needSaveProfile" extra.
     */
    public boolean needSaveProfile = false;
    /**
     * The *Mode fields hold the index picked from a four-item choice list. Only index 3 shows the
     * matching start/end time row. The *Start and *End fields hold minutes since midnight, so
     * 22:30 is stored as 22 * 60 + 30 = 1350.
     */
    public int aodMode;
    public int aodStart;
    public int aodEnd;
    public int dndMode;
    public int dndStart;
    public int dndEnd;
    public int nightModeMode;
    public int nightModeStart;
    public int nightModeEnd;
    /**
     * Wrist start and end times, in minutes since midnight, edited by the time pickers set up in
     * onCreate.
     */
    public int wristStart;
    public int wristEnd;
    /**
     * Holds the index picked in the wear-location list, cast down to a byte by its choice
     * callback.
     */
    public byte wearLocation;
    /**
     * Indices picked in the silent-mode on/off lists, which use the four labels built in onCreate.
     */
    public int silentModeOn;
    public int silentModeOff;
    /**
     * Read from preferences in onCreate and written back by saveSettings through setSupportedIds.
     */
    public int[] widgetIds;
    /**
     * Set from the reorder screen's result for request code 10062, then broadcast and summarised.
     */
    public NotificationItem[] menuItems;
    /**
     * Icon order handed to the reorder screen in mode 1, and replaced by its result for request
     * code 10110.
     */
    public int[] shortcutMenu;

    /**
     * Writes every field-backed edit into the preferences singleton, calls save() once, sends the
     * profile broadcast and closes the screen. Back and up both go through this method, so edits
     * that only changed a field are lost if the activity ends any other way.
     */
    private void saveSettings() {
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        CompoundButton switchPasswordLock = findViewById(R.id.switchPasswordLock);
        CompoundButton switchWrist = findViewById(R.id.switchWrist);
        CompoundButton switchGoalNotifications = findViewById(R.id.switchGoalNotifications);
        CompoundButton switchWristSwitchInfo = findViewById(R.id.switchWristSwitchInfo);

        // Each switch is null-checked because findViewById returns null when the layout has no
        // view with that id. In that case the stored value is left unchanged.
        if (switchPasswordLock != null) {
            preferences.setPasswordLockEnabled(switchPasswordLock.isChecked());
        }

        if (switchWrist != null) {
            preferences.setCallAlert(switchWrist.isChecked());
        }

        // The wrist times are written whatever the state of the wrist switch.
        preferences.setWristStart(wristStart);
        preferences.setWristEnd(wristEnd);

        if (switchGoalNotifications != null) {
            preferences.setGoalNotificationsEnabled(switchGoalNotifications.isChecked());
        }

        if (switchWristSwitchInfo != null) {
            preferences.setSyncEnabled(switchWristSwitchInfo.isChecked());
        }

        preferences.setWearLocation(wearLocation);
        preferences.setDndMode(dndMode);
        preferences.setDndStart(dndStart);
        preferences.setDndEnd(dndEnd);
        preferences.setAodMode(aodMode);
        preferences.setAodStart(aodStart);
        preferences.setAodEnd(aodEnd);
        preferences.setNightMode(nightModeMode);
        preferences.setNightModeStart(nightModeStart);
        preferences.setNightModeEnd(nightModeEnd);
        preferences.setSupportedIds(widgetIds);
        // This single save() call persists all the setters above. It also persists values that
        // listeners set on the same singleton without saving, such as the time format and the
        // more-menu order.
        preferences.save(getApplicationContext());

        // Preferences are saved before this broadcast is sent, so anything that reads them when
        // the broadcast arrives sees the new values.
        Intent intent = new Intent("1abd2224-65f9-4c5d-a6df-d72acc4b493c");
        intent.putExtra("needSaveProfile", needSaveProfile);
        AppUtils.sendBroadcastIntent(getApplicationContext(), intent);
        // Closing here means the up button needs no separate finish call.
        finish();
    }

    /**
     * Shows the more-menu entries stored in preferences as text produced by the given formatter.
     * If the layout has no value view, nothing happens.
     */
    public final void updateMoreMenuValue(LabelFormatter labelFormatter) {
        TextView textViewMenuMoreValue = findViewById(R.id.textViewMenuMoreValue);

        if (textViewMenuMoreValue != null) {
            textViewMenuMoreValue.setText(labelFormatter.formatLabels(this, UserPreferences.getInstance(getApplicationContext()).getMenuMore()));
        }
    }

    /**
     * Formats the shortcutMenu field rather than the stored value, so the label shows the order
     * just returned by the reorder screen.
     */
    public final void updateShortcutMenuValue(LabelFormatter labelFormatter) {
        TextView textViewShortcutMenuValue = findViewById(R.id.textViewShortcutMenuValue);

        if (textViewShortcutMenuValue != null) {
            textViewShortcutMenuValue.setText(labelFormatter.formatLabels(this, shortcutMenu));
        }
    }

    /**
     * Shows "Ringtone - <title>". The title is the default label when no ringtone is stored,
     * otherwise the title RingtoneManager resolves from the stored URI.
     */
    public final void updateRingtoneValue() {
        UserPreferences preferences = UserPreferences.getInstance(getContext());
        TextView textViewFindMyPhoneRingtoneValue = findViewById(R.id.textViewFindMyPhoneRingtoneValue);

        // Returns early when the layout has no ringtone value view.
        if (textViewFindMyPhoneRingtoneValue == null) return;
        String ringtoneTitle = getString(R.string.caller_name_field_default);

        if (!TextUtils.isEmpty(preferences.getFindMyPhoneRingtone())) {
            try {
                // If parsing or the lookup throws, for example when getRingtone returns null and
                // getTitle is called on it, the catch clears the stored value through
                // setFirmwareVersion(null) without saving. The label keeps the default title.
                ringtoneTitle = RingtoneManager.getRingtone(getContext(), Uri.parse(preferences.getFindMyPhoneRingtone())).getTitle(getContext());
            } catch (Exception e) {
                preferences.setFirmwareVersion(null);
            }
        }

        textViewFindMyPhoneRingtoneValue.setText(getString(R.string.ringtone) + " - " + ringtoneTitle);
    }

    /**
     * Stores the comma-joined menu names in SharedPrefs under a fixed key. onCreate reads that key
     * back through setMenuValue, so the label appears before the band is queried.
     */
    public final void saveMenuSummary(NotificationItem[] list) {
        SharedPrefs.getInstance().putString(this, "01b72cc4-675a-4891-8c38-3e47f36f79c1", joinMenuNames(list));
    }

    /**
     * Joins the body of every item whose ongoing flag is false, with ", " between them. Example: A
     * (false), B (true), C (false) gives "A, C". A null array gives "". A null element throws
     * NullPointerException.
     */
    public final String joinMenuNames(NotificationItem[] list) {
        StringBuilder stringBuilder = new StringBuilder();

        if (list != null) {
            for (NotificationItem item : list) {
                if (!item.ongoing) {
                    // A separator is added only once something is already in the builder, so there
                    // is no leading comma.
                    if (stringBuilder.length() > 0)
                        stringBuilder.append(", ");
                    stringBuilder.append(item.body);
                }
            }
        }

        return stringBuilder.toString();
    }

    public final void setMenuValue(String value) {
        TextView textViewMenuValue = findViewById(R.id.textViewMenuValue);

        // An empty or null value leaves the existing text in place, such as the layout default,
        // instead of blanking the label.
        if (textViewMenuValue != null && !TextUtils.isEmpty(value)) {
            textViewMenuValue.setText(value);
        }
    }

    public final void updateMenuValue(NotificationItem[] list) {
        // A null list leaves the label unchanged.
        if (list == null) return;
        setMenuValue(joinMenuNames(list));
    }

    /**
     * The Calendar starts at the current date and time, and only hour and minute are replaced. The
     * minutes value is split by 60: aodEnd 1350 gives hour 22 and minute 30. Format style 3 is
     * handed to AppUtils.formatTime unchanged. The other *Value updaters below work the same way
     * on their own fields.
     */
    public final void updateAodEndValue() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, aodEnd / 60);
        calendar.set(Calendar.MINUTE, aodEnd % 60);
        TextView textViewAODEnd = findViewById(R.id.textViewAODEnd);
        textViewAODEnd.setText(AppUtils.formatTime(this, calendar.getTimeInMillis(), 3));
    }

    public final void updateAodStartValue() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, aodStart / 60);
        calendar.set(Calendar.MINUTE, aodStart % 60);
        TextView textViewAODStart = findViewById(R.id.textViewAODStart);
        textViewAODStart.setText(AppUtils.formatTime(this, calendar.getTimeInMillis(), 3));
    }

    /**
     * Only mode 3 shows the AOD start/end row. Modes 0 to 2 hide it with GONE, which also removes
     * its space from the layout.
     */
    public final void updateAodModeVisibility() {
        if (aodMode == 3) {
            findViewById(R.id.relativeAODTime).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relativeAODTime).setVisibility(View.GONE);
        }
    }

    public final void updateDndEndValue() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, dndEnd / 60);
        calendar.set(Calendar.MINUTE, dndEnd % 60);
        TextView textViewDNDEnd = findViewById(R.id.textViewDNDEnd);
        textViewDNDEnd.setText(AppUtils.formatTime(this, calendar.getTimeInMillis(), 3));
    }

    public final void updateDndStartValue() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, dndStart / 60);
        calendar.set(Calendar.MINUTE, dndStart % 60);
        TextView textViewDNDStart = findViewById(R.id.textViewDNDStart);
        textViewDNDStart.setText(AppUtils.formatTime(this, calendar.getTimeInMillis(), 3));
    }

    /**
     * Same rule as the AOD row: the DND time row is visible only when dndMode is 3.
     */
    public final void updateDndModeVisibility() {
        if (dndMode == 3) {
            findViewById(R.id.relativeDNDTime).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relativeDNDTime).setVisibility(View.GONE);
        }
    }

    public final void updateNightModeEndValue() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, nightModeEnd / 60);
        calendar.set(Calendar.MINUTE, nightModeEnd % 60);
        TextView textViewNightModeEnd = findViewById(R.id.textViewNightModeEnd);
        textViewNightModeEnd.setText(AppUtils.formatTime(this, calendar.getTimeInMillis(), 3));
    }

    public final void updateNightModeStartValue() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, nightModeStart / 60);
        calendar.set(Calendar.MINUTE, nightModeStart % 60);
        TextView textViewNightModeStart = findViewById(R.id.textViewNightModeStart);
        textViewNightModeStart.setText(AppUtils.formatTime(this, calendar.getTimeInMillis(), 3));
    }

    /**
     * Same rule for night mode: the time row is visible only when nightModeMode is 3.
     */
    public final void updateNightModeModeVisibility() {
        if (nightModeMode == 3) {
            findViewById(R.id.relativeNightModeTime).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relativeNightModeTime).setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three hints. A non-zero last-sync time adds that time on a second line.
     * Otherwise a configured weather setup shows the plain hint in the primary colour. Otherwise a
     * latitude and longitude of exactly 0 shows the red missing-location text. If none of these
     * holds, the text and colour stay as they were.
     */
    public final void updateWeatherHint() {
        TextView textViewWeatherHint = findViewById(R.id.textViewWeatherHint);

        if (textViewWeatherHint != null) {
            UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());

            if (preferences.getWeatherLastSync() != 0) {
                // This branch changes only the text, so the colour from the layout or from an
                // earlier call stays.
                textViewWeatherHint.setText(getString(R.string.settings_weather_hint)
                        + "\n" + getString(R.string.last_sync) + " " + AppUtils.formatDateTime(preferences.getWeatherLastSync(), this));
            } else if (preferences.isWeatherConfigured()) {
                textViewWeatherHint.setText(getString(R.string.settings_weather_hint));
                textViewWeatherHint.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor));
            } else if (preferences.getWeatherLatitude() == 0 && preferences.getWeatherLongitude() == 0) {
                textViewWeatherHint.setText(getString(R.string.settings_weather_location_missing));
                textViewWeatherHint.setTextColor(ContextCompat.getColor(this, R.color.red));
            }
        }
    }

    public final void updateWristEndValue() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, wristEnd / 60);
        calendar.set(Calendar.MINUTE, wristEnd % 60);
        TextView textViewWristEnd = findViewById(R.id.textViewWristEnd);
        textViewWristEnd.setText(AppUtils.formatTime(this, calendar.getTimeInMillis(), 3));
    }

    public final void updateWristStartValue() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, wristStart / 60);
        calendar.set(Calendar.MINUTE, wristStart % 60);
        TextView textViewWristStart = findViewById(R.id.textViewWristStart);
        textViewWristStart.setText(AppUtils.formatTime(this, calendar.getTimeInMillis(), 3));
    }

    /**
     * Hides the wrist time row. It does this whatever the switch state and reads nothing else.
     */
    public final void updateWristModeVisibility() {
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        CompoundButton switchWrist = findViewById(R.id.switchWrist);
        findViewById(R.id.relativeWristTime).setVisibility(View.GONE);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Each branch needs RESULT_OK, so a cancelled child screen changes nothing. Results from the
     * menu screens update fields or labels, while the quick-reply and ringtone results are saved
     * at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the menu reorder screen started in mode 0 by the band-menu row.
        if (requestCode == 10062 && resultCode == RESULT_OK) {
            UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());

            if (data != null) {
                Parcelable[] parcelables = data.getParcelableArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                // castParcelableArray yields null when the extra is missing, and in that case
                // nothing is broadcast or saved.
                menuItems = (NotificationItem[]) AppUtils.castParcelableArray(parcelables, NotificationItem.class);

                if (menuItems != null) {
                    // The new order is broadcast under the same extra key it arrived with. The
                    // joined summary is then cached and the label refreshed.
                    Intent intent = AppUtils.createIntent("cea525f9-fa92-4a37-893c-bdaf9441b6da");
                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", menuItems);
                    AppUtils.sendBroadcastIntent(getApplicationContext(), intent);
                    saveMenuSummary(menuItems);
                    updateMenuValue(menuItems);
                }
            }
        } else if (requestCode == 10110 && resultCode == RESULT_OK) {
            LabelFormatter labelFormatter = null;
            UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());

            if (data != null) {
                shortcutMenu = data.getIntArrayExtra("menu");

                // A formatter is created only when preferences report shortcut-menu support.
                // Without one, shortcutMenu is still replaced, but the label and the fallback are
                // skipped.
                if (preferences.hasShortcutMenu() || preferences.hasExtendedShortcutMenu()) {
                    labelFormatter = new DefaultLabels();
                }

                if (labelFormatter != null) {
                    if (shortcutMenu == null) {
                        // If the result carries no "menu" array, the formatter's default icon
                        // order from preferences is used.
                        shortcutMenu = labelFormatter.getIconOrder(preferences);
                    }
                    updateShortcutMenuValue(labelFormatter);
                }
            }
        } else if (requestCode == 10163 && resultCode == RESULT_OK) {
            UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());

            if (data != null) {
                int[] menu = data.getIntArrayExtra("menu");
                // The order goes into the preferences object without save(). The save in
                // saveSettings writes it out.
                UserPreferences.getInstance(getApplicationContext()).setMenuMore(menu);
                // createFormatter may return null, and then the label is left unchanged.
                LabelFormatter labelFormatter = BaseLabels.createFormatter(preferences);

                if (labelFormatter != null) {
                    updateMoreMenuValue(labelFormatter);
                }
            }
        } else if (requestCode == 10170 && resultCode == RESULT_OK) {
            UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
            preferences.setCallRejectMessages(data.getParcelableArrayListExtra("dataList"));
            preferences.save(getApplicationContext());
            Intent intent = new Intent("1abd2224-65f9-4c5d-a6df-d72acc4b493c");
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
            AppUtils.sendBroadcastIntent(getApplicationContext(), intent);
        } else if (resultCode == RESULT_OK && requestCode == 10039) {
            if (data != null) {
                // The picker's EXTRA_RINGTONE_PICKED_URI is preferred, and getData() is the
                // fallback for file-picker results. If both are null, a "failed" toast is shown
                // and nothing is stored.
                Uri soundUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                if (soundUri == null) {
                    soundUri = data.getData();

                    if (soundUri == null) {
                        Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    if ("file".equals(soundUri.getScheme())) {
                        final Uri file = soundUri;
                        DialogViewHelper.getInstance().showAlertWithCallback(this, getString(R.string.notice_alert_title), getString(R.string.file_select_filepicker_notice), new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.openFilePicker(BandSettingsActivity.this, file, 10039);
                            }
                        });
                        return;
                    }
                }

                UserPreferences preferences = UserPreferences.getInstance(getContext());

                try {
                    // The URI string is stored through setFirmwareVersion. If that throws, the
                    // value is cleared instead.
                    preferences.setFirmwareVersion(soundUri.toString());
                } catch (Exception e) {
                    preferences.setFirmwareVersion(null);
                }
                // Saved before the label refresh, so updateRingtoneValue reads the new URI.
                preferences.save(getContext());
                updateRingtoneValue();
            }
        }
    }

    /**
     * Builds the whole screen. Fields are loaded from preferences before the rows that show them
     * are bound, and several rows are hidden near the end, after their listeners are attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved locale is applied before setContentView, so strings in the inflated layout use
        // it.
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_band_settings);
        AppHelper.applyStyle(this, AppHelper.getStyle());
        // The disconnect warning starts hidden. miBandReceiver shows it when a broadcast reports
        // connected as false.
        findViewById(R.id.containerConnectMiBandWarning).setVisibility(View.GONE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.band_settings));

        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), toolbarColor);
        toolbar.setBackgroundColor(toolbarColor);
        // Read once. Every time picker created later in this method uses this 12/24-hour choice.
        final boolean is24HourFormat = DateFormat.is24HourFormat(this);
        AppUtils.setupActivity(this, 3);
        // Used only at the end of onCreate to decide whether to show the one-time firmware
        // warning.
        boolean connected = BackupManager.isWatchConnected(getApplicationContext());
        final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        // Loaded into fields so saveSettings and the shortcut reorder screen can work on them.
        widgetIds = prefs.getSupportedIds();
        shortcutMenu = prefs.getShortcutMenu();
        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.relativeWidgets), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BandSettingsActivity.this.startActivity(new Intent(BandSettingsActivity.this, BandWidgetsActivity.class));
            }
        });
        // The switch shows the inverse of the stored "screen off" flag, so checked means the
        // screen turns on. Each toggle is saved at once.
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeNotificationScreenOn), findViewById(R.id.switchNotificationScreenOn), !prefs.isNotificationScreenOff(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
                pref.setNotificationScreenOff(!isChecked);
                pref.save(getContext());
            }
        });
        findViewById(R.id.relativeWeather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(BandSettingsActivity.this, R.id.relativeWeather);
                BandSettingsActivity.this.startActivity(new Intent(BandSettingsActivity.this, WeatherActivity.class));
            }
        });
        updateWeatherHint();
        findViewById(R.id.relativeAlexa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(BandSettingsActivity.this, R.id.relativeAlexa);
                Intent intent = new Intent(BandSettingsActivity.this, AlexaActivity.class);
                BandSettingsActivity.this.startActivity(intent);
            }
        });

        // The Alexa row is made visible only when both feature checks pass. A later unconditional
        // call in this method sets it GONE again, and that later call wins.
        if (DeviceFeatureUtils.isNoWearableEnabled(prefs) && DeviceFeatureUtils.isNotPrimaryDevice(getApplicationContext())) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeAlexa), View.VISIBLE);
        } else {
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeAlexa), View.GONE);
        }

        // Two choices: index 0 resets to the default ringtone and saves at once. Index 1 opens the
        // system ringtone picker.
        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.relativeFindMyPhoneRingtone), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence[] choices = new CharSequence[]{getString(R.string.caller_name_field_default), getString(R.string.app_custom_title)};
                DialogViewHelper.getInstance().showSingleChoice(getContext(), getString(R.string.ringtone) + " - " + getString(R.string.choose), choices, new IntCallback() {
                    @Override
                    public void accept(int obj) {
                        if (obj == 0) {
                            // Clearing goes through setFirmwareVersion(null), followed by a save
                            // and a label refresh.
                            UserPreferences.getInstance(getContext()).setFirmwareVersion(null);
                            UserPreferences.getInstance(getContext()).save(getContext());
                            updateRingtoneValue();
                            return;
                        }
                        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.select_tone));
                        try {
                            // The current URI preselects the picker entry. If it cannot be parsed,
                            // null is passed, so nothing is preselected.
                            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, UserPreferences.getInstance(getContext()).getFindMyPhoneRingtone() == null ? null : Uri.parse(UserPreferences.getInstance(getContext()).getFindMyPhoneRingtone()));
                        } catch (Exception e) {
                            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Parcelable) null);
                        }
                        // setFlags replaces any flags already on the intent with these two grant
                        // flags.
                        intent.setFlags(
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        );

                        // resolveActivity is checked first, because startActivityForResult would
                        // throw ActivityNotFoundException when no picker app exists.
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            startActivityForResult(intent, 10039);
                        } else {
                            Toast.makeText(getContext(), "Ringtone picker not available on this device.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        CompoundButton checkBoxFindMyPhoneRepeat = findViewById(R.id.checkBoxFindMyPhoneRepeat);
        // The listener is removed before setChecked, so setting the initial state does not run the
        // save logic below.
        checkBoxFindMyPhoneRepeat.setOnCheckedChangeListener(null);
        // Checked only when the stored find-my-phone alert type is exactly 102.
        checkBoxFindMyPhoneRepeat.setChecked(prefs.getFindMyPhoneAlert().getType() == 102);
        checkBoxFindMyPhoneRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The change is refused when the stored interval differs from
                // ByteTables.lookupFifth(59). The checkbox keeps its new checked state, but
                // nothing is saved.
                if (ByteTables.getInstance().readInterval(BandSettingsActivity.this.getContext()) != ByteTables.lookupFifth(59)) {
                    DialogViewHelper.getInstance().showNoticeAlert(BandSettingsActivity.this, getString(R.string.pro_only));
                    return;
                }
                // The alert is marked enabled on every accepted toggle. Its type is set to 102
                // when checked and 44 when unchecked, then saved.
                UserPreferences pref = UserPreferences.getInstance(getContext());
                pref.getFindMyPhoneAlert().setEnabled(true);

                if (isChecked) {
                    pref.getFindMyPhoneAlert().setType(102);
                } else {
                    pref.getFindMyPhoneAlert().setType(44);
                }
                pref.save(getContext());
            }
        });
        updateRingtoneValue();
        // The more-menu row starts hidden.
        DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeMenuMore), View.GONE);
        findViewById(R.id.relativeMenuMiBand3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A progress dialog stays up while the current band menu is requested from
                // AppUtils.sendRequestForResult. The callback dismisses it.
                final ProgressDialog dialog = DialogViewHelper.getInstance().showProgressDialog(BandSettingsActivity.this, getString(R.string.notice_alert_title), getString(R.string.loading));
                AppUtils.sendRequestForResult(BandSettingsActivity.this, "c50a4d8b-5758-43a4-849f-155d9cf89fb4", "ce8cdc79-b775-4fbb-a7d7-c88609f6e09f", new PairCallback() {
                    @Override
                    public void accept(Object o1, Object o2) {
                        // The callback receives the reply intent and a Boolean success flag as
                        // plain objects, which are cast here.
                        handleResult((Intent) o1, (Boolean) o2);
                    }

                    public void handleResult(Intent data, Boolean result) {
                        // The dialog is dismissed only if it is still showing, so it is not
                        // dismissed twice.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        NotificationItem[] list = null;

                        // The list is read only when the request succeeded and returned data.
                        // Otherwise list stays null and the failure path runs.
                        if (result && data != null) {
                            Parcelable[] parcelables = data.getParcelableArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                            list = (NotificationItem[]) AppUtils.castParcelableArray(parcelables, NotificationItem.class);
                        }

                        if (list == null) {
                            // The failure toast is passed to runOnActivityUiSafe rather than shown
                            // directly.
                            AppUtils.runOnActivityUiSafe(BandSettingsActivity.this, new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BandSettingsActivity.this, getString(R.string.failed), Toast.LENGTH_LONG).show();
                                }
                            });
                            return;
                        }

                        // The fetched items go to the reorder screen in mode 0, and the result
                        // comes back under request code 10062.
                        Intent intent = new Intent(BandSettingsActivity.this, HomeReorderActivity.class);
                        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (Parcelable[]) list);
                        intent.putExtra("mode", 0);
                        startActivityForResult(intent, 10062);
                    }
                }, 2000);
            }
        });
        // Shows the summary cached by saveMenuSummary. If the cache is empty, setMenuValue leaves
        // the layout text.
        setMenuValue(SharedPrefs.getInstance().getString2(this, "01b72cc4-675a-4891-8c38-3e47f36f79c1"));
        // The silent-mode fields are loaded before their choice rows are bound, because each row's
        // SafeIntProvider reads them to show the current choice.
        silentModeOn = prefs.getUnitIndex();
        silentModeOff = prefs.getSilentModeOff();
        String[] silentChoices = new String[4];

        try {
            // Label 0 comes from the first entry of a string array. If that lookup throws, the
            // fixed text "Default" is used.
            silentChoices[0] = getResources().getStringArray(R.array.sleep_parser_level)[0];
        } catch (Exception e) {
            silentChoices[0] = "Default";
        }
        silentChoices[1] = getString(R.string.silent_mode_silent);
        silentChoices[2] = getString(R.string.silent_mode_vibrate);
        silentChoices[3] = getString(R.string.silent_mode_sound);
        // The provider reads silentModeOn each time the row is shown. The callback only updates
        // the field and saves nothing.
        DialogViewHelper.getInstance().bindStringChoiceDefault(this, findViewById(R.id.containerSilentOn), new SafeIntProvider() {

            @Override
            public int readInt() {
                return silentModeOn;
            }
        }, silentChoices, findViewById(R.id.textViewSilentModeOn), new IntCallback() {
            @Override
            public void accept(int i) {
                silentModeOn = i;
            }
        });
        DialogViewHelper.getInstance().bindStringChoiceDefault(this, findViewById(R.id.containerSilentOff), new SafeIntProvider() {

            @Override
            public int readInt() {
                return silentModeOff;
            }
        }, silentChoices, findViewById(R.id.textViewSilentModeOff), new IntCallback() {
            @Override
            public void accept(int i) {
                silentModeOff = i;
            }
        });
        // Opens the reorder screen in mode 1 with the current shortcutMenu. The result comes back
        // under request code 10110.
        findViewById(R.id.relativeMenuShortcut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BandSettingsActivity.this, HomeReorderActivity.class);
                intent.putExtra("menu", shortcutMenu);
                intent.putExtra("mode", 1);
                startActivityForResult(intent, 10110);
            }
        });
        // These rows are hidden right after binding. They stay bound, so showing them again needs
        // only a visibility change.
        DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeMenuShortcut), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeMenuShortcut), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeSilentMode), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeMenuMore), View.GONE);
        findViewById(R.id.relativeCallRejectMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // READ_CONTACTS is requested before the quick-replies screen opens. onMessage
                // continues the request. onAck opens the editor with the current messages under
                // request code 10170, and onError shows a notice whose OK button only closes it.
                PermissionManager.with(BandSettingsActivity.this)
                        .withPermission(Manifest.permission.READ_CONTACTS)
                        .withListener(new ResponseHandler() {
                            @Override
                            public void onMessage(PermissionName pn, PermissionRequest prequest) {prequest.continueRequest();}

                            @Override
                            public void onAck(Permission p) {
                                Intent intent = new Intent(BandSettingsActivity.this, QuickRepliesActivity.class);
                                intent.putExtra("title", getString(R.string.button_call_hangup_sms));
                                intent.putExtra("dataList", prefs.getCallRejectMessages());
                                intent.putExtra("contactName", "b6c4e46e-3f61-4a30-aa2a-f8c0ef86e4be");
                                startActivityForResult(intent, 10170);
                            }

                            @Override
                            public void onError(PermissionStatus ps) {
                                new MaterialAlertDialogBuilder(BandSettingsActivity.this).setTitle(getString(R.string.notice_alert_title)).setMessage("2132019979\nSend SMS").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                            }
                        })
                        .check();
            }
        });

        // Toggling the lock saves the flag immediately. Turning it on also asks for a PIN,
        // prefilled with the stored PIN, or 0 if the stored text is not a number.
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativePasswordLock), findViewById(R.id.switchPasswordLock), prefs.isPasswordLockEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
                pref.setPasswordLockEnabled(isChecked);
                pref.save(getApplicationContext());

                if (isChecked) {
                    int pin = 0;

                    try {
                        // If the stored PIN does not parse, pin stays 0.
                        pin = Integer.parseInt(pref.getPinOrDefault());
                    } catch (Exception e) {
                    }
                    DialogViewHelper.getInstance().showNumberInput(BandSettingsActivity.this, getString(R.string.settings_band_pwd_lock), getString(R.string.settings_band_pwd_lock_format2), pin, new IntCallback() {
                        @Override
                        public void accept(int obj) {
                            String pinStr = String.valueOf(obj);
                            // The PIN must be exactly six characters once the int is turned back
                            // into text. Leading zeros are lost: typing 012345 gives 12345, which
                            // is five characters and is rejected.
                            boolean pinValid = pinStr.length() == 6;

                            try {
                                Integer.parseInt(pinStr);
                            } catch (Exception e) {
                                pinValid = false;
                            }
                            UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

                            if (pinValid) {
                                pref.setPin(String.valueOf(obj));
                                pref.save(getApplicationContext());
                            } else {
                                // A rejected PIN only shows a toast. The lock stays enabled with
                                // the old PIN.
                                Toast.makeText(BandSettingsActivity.this, getString(R.string.failed), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });

        // The language row title comes from the settings_language_amazfit string, with
        // "Amazfit"/"amazfit" swapped for another label depending on Constants.alwaysFalse().
        TextView textViewAmazfitLanguageTitle = findViewById(R.id.textViewAmazfitLanguageTitle);

        if (Constants.alwaysFalse()) {
            textViewAmazfitLanguageTitle.setText(getString(R.string.settings_language_amazfit).replace("Amazfit", "Huawei").replace("amazfit", "Huawei"));
        } else {
            textViewAmazfitLanguageTitle.setText(AppUtils.capitalize(getString(R.string.settings_language_amazfit).replace("Amazfit", getString(R.string.widget_compact_label)).replace("amazfit", getString(R.string.widget_compact_label))));
        }
        // The provider reads the band language from preferences each time. A new choice is taken
        // from the DisplayItem's type, tracked, set and saved at once.
        DialogViewHelper.getInstance().bindChoiceDefaultTitle(this, findViewById(R.id.relativeAmazfitLanguage), new SafeIntProvider() {
            @Override
            public int readInt() {
                return UserPreferences.getInstance(getApplicationContext()).getBandLanguage();
            }
        }, LanguageOption.buildLanguageList(getApplicationContext()), findViewById(R.id.textViewAmazfitLanguageValue), new ModelCallback() {

            @Override
            public void accept(DisplayItem obj) {
                int value = obj.getType();
                AppHelper.trackSelection(BandSettingsActivity.this, R.id.relativeAmazfitLanguage, value);
                UserPreferences.getInstance(BandSettingsActivity.this).setBandLanguage(value);
                UserPreferences.getInstance(BandSettingsActivity.this).save(BandSettingsActivity.this);
            }
        });

        // The field is loaded before the row is bound so the provider shows the stored choice.
        // Changes reach preferences only through saveSettings.
        wearLocation = prefs.getWearLocation();
        DialogViewHelper.getInstance().bindStringChoiceDefault(this, findViewById(R.id.relativeWear), new SafeIntProvider() {

            @Override
            public int readInt() {
                return wearLocation;
            }
        }, getResources().getStringArray(R.array.wear_location_array), findViewById(R.id.textViewWearLocationValue), new IntCallback() {
            @Override
            public void accept(int i) {
                wearLocation = (byte) i;
            }
        });
        // The switch starts from isWristLiftEnabled. Each change calls updateWristModeVisibility,
        // which keeps the time row hidden.
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeWrist), findViewById(R.id.switchWrist), prefs.isWristLiftEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateWristModeVisibility();
            }
        });
        updateWristModeVisibility();
        wristStart = prefs.getWristStart();
        findViewById(R.id.textViewWristStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens at the stored time, with wristStart 425 showing 7:05. A new
                // choice is stored as hourOfDay * 60 + minute and the label is refreshed. The DND,
                // AOD and night-mode pickers below work the same way on their own fields.
                TimePickerDialog timePickerDialog = new TimePickerDialog(BandSettingsActivity.this, R.style.DialogDefaultTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        wristStart = hourOfDay * 60 + minute;
                        updateWristStartValue();
                    }
                }, wristStart / 60, wristStart % 60, is24HourFormat);
                timePickerDialog.show();
            }
        });
        updateWristStartValue();
        wristEnd = prefs.getWristEnd();
        findViewById(R.id.textViewWristEnd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimePickerDialog timePickerDialog = new TimePickerDialog(BandSettingsActivity.this, R.style.DialogDefaultTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        wristEnd = hourOfDay * 60 + minute;
                        updateWristEndValue();
                    }
                }, wristEnd / 60, wristEnd % 60, is24HourFormat);
                timePickerDialog.show();
            }
        });
        updateWristEndValue();

        // Only the initial checked state is bound here. saveSettings reads the switch when the
        // screen is left.
        DialogViewHelper.getInstance().bindCheckedState(findViewById(R.id.relativeGoalNotifications), findViewById(R.id.switchGoalNotifications), prefs.isGoalNotificationsEnabled());
        // The chosen time format is set on the preferences object without save(), so it is written
        // by the next save call, such as the one in saveSettings.
        DialogViewHelper.getInstance().bindStringChoiceDefault(this, findViewById(R.id.relativeTimeFormat), new SafeIntProvider() {

            @Override
            public int readInt() {
                return UserPreferences.getInstance(getApplicationContext()).getTimeFormat();
            }
        }, getResources().getStringArray(R.array.timeformat_array), findViewById(R.id.textViewTimeFormatValue), new IntCallback() {
            @Override
            public void accept(int i) {
                UserPreferences.getInstance(getApplicationContext()).setTimeFormat(i);
            }
        });
        // Index 0 is the default label and the other entries are date patterns. The shorter list
        // is used when Constants.alwaysFalse() returns true.
        final String[] dateFormats = Constants.alwaysFalse()
                ? new String[]{getString(R.string.caller_name_field_default), "dd/MM/yyyy", "MM/dd/yyyy", "yyyy/MM/dd"}
                : new String[]{getString(R.string.caller_name_field_default), "dd/MM/yyyy", "dd-MM-yyyy", "dd.MM.yyyy",
                "dd. MM. yyyy", "MM/dd/yyyy", "yyyy/MM/dd", "yyyy. MM. dd."};
        DialogViewHelper.getInstance().bindStringChoiceDefault(this, findViewById(R.id.relativeDateFormat), new SafeIntProvider() {

            @Override
            public int readInt() {
                // A stored pattern that is not in the list falls back to index 0, so the default
                // label is shown.
                return AppUtils.indexOf(dateFormats, UserPreferences.getInstance(getApplicationContext()).getDateFormatPattern(), 0);
            }
        }, dateFormats, findViewById(R.id.textViewDateFormatValue), new IntCallback() {
            @Override
            public void accept(int i) {
                // Index 0 stores an empty string. Other indices store the pattern text itself, so
                // index 2 of the longer list stores "dd-MM-yyyy".
                if (i == 0) {
                    UserPreferences.getInstance(getApplicationContext()).setDeviceName("");
                } else {
                    UserPreferences.getInstance(getApplicationContext()).setDeviceName(dateFormats[i]);
                }
            }
        });
        DialogViewHelper.getInstance().bindStringChoiceDefault(this, findViewById(R.id.relativeDistanceUnit), new SafeIntProvider() {

            @Override
            public int readInt() {
                return UserPreferences.getInstance(getApplicationContext()).getDistanceUnit();
            }
        }, getResources().getStringArray(R.array.distanceunit_array), findViewById(R.id.textViewDistanceUnitValue), new IntCallback() {
            @Override
            public void accept(int i) {
                UserPreferences.getInstance(getApplicationContext()).setHeartRateInterval(i);
            }
        });
        // The DND labels are built by hand: index 0 comes from the zenmode array, with "Not set"
        // kept if that lookup throws, and index 3 is the custom-interval label that shows the time
        // row.
        dndMode = prefs.getDndMode();
        String[] zenmodes0 = new String[4];
        zenmodes0[0] = "Not set";

        try {
            zenmodes0[0] = getResources().getStringArray(R.array.zenmode_array)[0];
        } catch (Exception e) {
        }
        zenmodes0[1] = getString(R.string.disabled);
        zenmodes0[2] = getString(R.string.turn_on_automatically_sleeping);
        zenmodes0[3] = getString(R.string.main_delete_custom_interval);
        DialogViewHelper.getInstance().bindStringChoiceDefault(this, findViewById(R.id.relativeDND), new SafeIntProvider() {

            @Override
            public int readInt() {
                return dndMode;
            }
        }, zenmodes0, findViewById(R.id.textViewDNDValue), new IntCallback() {
            @Override
            public void accept(int i) {
                // Changing the mode updates the field and shows or hides the time row at once.
                // Nothing is saved until saveSettings.
                dndMode = i;
                updateDndModeVisibility();
            }
        });
        // Initial visibility is set from the stored mode before the DND times are loaded and
        // shown.
        updateDndModeVisibility();
        dndStart = prefs.getDndStart();
        findViewById(R.id.textViewDNDStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimePickerDialog timePickerDialog = new TimePickerDialog(BandSettingsActivity.this, R.style.DialogDefaultTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        dndStart = hourOfDay * 60 + minute;
                        updateDndStartValue();
                    }
                }, dndStart / 60, dndStart % 60, is24HourFormat);
                timePickerDialog.show();
            }
        });
        updateDndStartValue();
        dndEnd = prefs.getDndEnd();
        findViewById(R.id.textViewDNDEnd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimePickerDialog timePickerDialog = new TimePickerDialog(BandSettingsActivity.this, R.style.DialogDefaultTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        dndEnd = hourOfDay * 60 + minute;
                        updateDndEndValue();
                    }
                }, dndEnd / 60, dndEnd % 60, is24HourFormat);
                timePickerDialog.show();
            }
        });
        updateDndEndValue();
        aodMode = prefs.getAodMode();
        // A new array is built instead of overwriting the one passed to the DND binding, so the
        // DND row keeps its own labels.
        zenmodes0 = new String[4];
        zenmodes0[0] = "Not set";

        try {
            zenmodes0[0] = getResources().getStringArray(R.array.zenmode_array)[0];
        } catch (Exception e1) {
        }
        zenmodes0[1] = getString(R.string.disabled);
        zenmodes0[2] = getString(R.string.turn_on_automatically_sleeping);
        zenmodes0[3] = getString(R.string.main_delete_custom_interval);
        DialogViewHelper.getInstance().bindStringChoiceDefault(this, findViewById(R.id.relativeAOD), new SafeIntProvider() {

            @Override
            public int readInt() {
                return aodMode;
            }
        }, zenmodes0, findViewById(R.id.textViewAODValue), new IntCallback() {
            @Override
            public void accept(int i) {
                aodMode = i;
                updateAodModeVisibility();
            }
        });
        updateAodModeVisibility();
        aodStart = prefs.getAodStart();
        findViewById(R.id.textViewAODStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimePickerDialog timePickerDialog = new TimePickerDialog(BandSettingsActivity.this, R.style.DialogDefaultTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        aodStart = hourOfDay * 60 + minute;
                        updateAodStartValue();
                    }
                }, aodStart / 60, aodStart % 60, is24HourFormat);
                timePickerDialog.show();
            }
        });
        updateAodStartValue();
        aodEnd = prefs.getCalibrationOffset();
        findViewById(R.id.textViewAODEnd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimePickerDialog timePickerDialog = new TimePickerDialog(BandSettingsActivity.this, R.style.DialogDefaultTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        aodEnd = hourOfDay * 60 + minute;
                        updateAodEndValue();
                    }
                }, aodEnd / 60, aodEnd % 60, is24HourFormat);
                timePickerDialog.show();
            }
        });
        updateAodEndValue();
        nightModeMode = prefs.getNightMode();
        // The night-mode list follows the same pattern, but index 2 uses the after-sunset label.
        zenmodes0 = new String[4];
        zenmodes0[0] = "Not set";

        try {
            zenmodes0[0] = getResources().getStringArray(R.array.zenmode_array)[0];
        } catch (Exception e2) {
        }
        zenmodes0[1] = getString(R.string.disabled);
        zenmodes0[2] = getString(R.string.turn_on_after_sunset);
        zenmodes0[3] = getString(R.string.main_delete_custom_interval);
        DialogViewHelper.getInstance().bindStringChoiceDefault(this, findViewById(R.id.relativeNightMode), new SafeIntProvider() {

            @Override
            public int readInt() {
                return nightModeMode;
            }
        }, zenmodes0, findViewById(R.id.textViewNightModeValue), new IntCallback() {
            @Override
            public void accept(int i) {
                nightModeMode = i;
                updateNightModeModeVisibility();
            }
        });
        updateNightModeModeVisibility();
        nightModeStart = prefs.getNightModeStart();
        findViewById(R.id.textViewNightModeStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimePickerDialog timePickerDialog = new TimePickerDialog(BandSettingsActivity.this, R.style.DialogDefaultTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        nightModeStart = hourOfDay * 60 + minute;
                        updateNightModeStartValue();
                    }
                }, nightModeStart / 60, nightModeStart % 60, is24HourFormat);
                timePickerDialog.show();
            }
        });
        updateNightModeStartValue();
        nightModeEnd = prefs.getNightModeEnd();
        findViewById(R.id.textViewNightModeEnd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimePickerDialog timePickerDialog = new TimePickerDialog(BandSettingsActivity.this, R.style.DialogDefaultTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        nightModeEnd = hourOfDay * 60 + minute;
                        updateNightModeEndValue();
                    }
                }, nightModeEnd / 60, nightModeEnd % 60, is24HourFormat);
                timePickerDialog.show();
            }
        });
        updateNightModeEndValue();

        // Sends a single broadcast action. The "done" toast is shown after a fixed 2000 ms delay,
        // whether or not anything answered the broadcast.
        findViewById(R.id.relativeCameraButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(BandSettingsActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                AppUtils.sendBroadcastAction(getApplicationContext(), "012fd287-c26a-4402-9780-573d8cefd190");

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BandSettingsActivity.this, getString(R.string.done), Toast.LENGTH_LONG).show();
                    }
                }, 2000);
            }
        });

        // Like goal notifications, only the initial state is bound. saveSettings reads this
        // switch.
        DialogViewHelper.getInstance().bindCheckedState(findViewById(R.id.relativeWristSwitchInfo), findViewById(R.id.switchWristSwitchInfo), prefs.isWristSwitchInfoEnabled());
        // These rows are hidden whatever was set earlier in this method, including the Alexa row
        // whose visibility was decided by the feature checks.
        DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeMenuMore), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeMenuShortcut), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeAlexa), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeWear), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeDistanceUnit), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeGoalNotifications), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeNightMode), View.GONE);

        // This branch hides more rows. The call-reject row is then shown only if the
        // DeviceFeatureFlags check hasBit82 passes.
        if (Constants.alwaysFalse()) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeMenuMiBand3), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeWidgets), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeNotificationScreenOn), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeCameraButton), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativePasswordLock), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeAOD), View.GONE);
            DeviceFeatureFlags miBand3Features = new DeviceFeatureFlags(getApplicationContext());
            DialogViewHelper.getInstance().setVisibleWithDivider(findViewById(R.id.relativeCallRejectMessage), miBand3Features.hasBit82());
        }

        if (Constants.alwaysTrue()) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeAmazfitLanguage), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeDateFormat), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeWrist), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeWristSwitchInfo), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeDND), View.GONE);
        }

        // Runs after all the other visibility changes, so any view tagged with
        // AppConfig.hiddenViewsTag ends up hidden whatever was set before.
        for (View view : AppUtils.findViewsByTag((ViewGroup) findViewById(R.id.rootView), AppConfig.hiddenViewsTag)) {
            view.setVisibility(View.GONE);
        }

        if (getIntent() != null) {
            // A NavItem passed in the intent selects and scrolls to its entry when the screen
            // opens.
            NavItem navItem = getIntent().getParcelableExtra("99fdc503-93dd-480e-9b3a-cde48108e6bc");

            if (navItem != null) {
                navItem.selectAndScroll(this, null);
            }

            // A highlight key of 2 opens the call-reject editor and 3 opens the ringtone chooser.
            // Both run 300 ms after creation. Any other value, including a missing extra (0), does
            // nothing.
            int highlightKey = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0);

            if (highlightKey == 2) {
                findViewById(R.id.relativeCallRejectMessage).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.scrollIntoView(BandSettingsActivity.this, findViewById(R.id.relativeCallRejectMessage));
                        // performClick runs the row's own listener, so key 2 still goes through
                        // the READ_CONTACTS request before the editor opens.
                        findViewById(R.id.relativeCallRejectMessage).performClick();
                    }
                }, 300);
            } else if (highlightKey == 3) {
                findViewById(R.id.relativeFindMyPhoneRingtone).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The ringtone row is highlighted in place, not scrolled into view, before
                        // its click opens the two-choice dialog.
                        AppUtils.highlightViewById(BandSettingsActivity.this, R.id.relativeFindMyPhoneRingtone);
                        findViewById(R.id.relativeFindMyPhoneRingtone).performClick();
                    }
                }, 300);
            }
        }

        // Shown only once: either answer marks the warning as seen.
        if (connected && !SharedPrefs.getInstance().getBoolean2(getApplicationContext(), "87d8c202-9d06-4752-977b-1d2dfdd81c14")) {
            // The warning is shown only when a watch is connected and the flag is still unset.
            // Cancel also closes the screen through finish() without calling saveSettings, so no
            // edits are saved.
            new MaterialAlertDialogBuilder(this).setTitle(getString(R.string.notice_alert_title)).setMessage(getString(R.string.firmware_update_official_app_warning)).setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPrefs.getInstance().putBoolean(getApplicationContext(), "87d8c202-9d06-4752-977b-1d2dfdd81c14", true);
                }
            }).setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPrefs.getInstance().putBoolean(getApplicationContext(), "87d8c202-9d06-4752-977b-1d2dfdd81c14", true);
                    finish();
                }
            }).show();
        }
    }

    /**
     * Back saves every edit through saveSettings, calls finish again and returns false. Other keys
     * go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSettings();
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow saves and closes through saveSettings, returning true so the
        // framework does nothing more.
        if (item.getItemId() == android.R.id.home) {
            saveSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Unregistering is wrapped in try/catch because unregisterReceiver throws
        // IllegalArgumentException when the receiver is not registered.
        super.onPause();
        try {
            unregisterReceiver(miBandReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same four actions that onReceive checks. Registering on every resume matches the
        // unregister on every pause.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("f35750d9-99fa-4dc5-8298-15784aebb6b4");
        intentFilter.addAction("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
        intentFilter.addAction("5447889d-2992-4ca8-b4f5-4d3901635a9b");
        intentFilter.addAction("f4f955f2-5ab9-467a-b22a-6c78ffac493d");
        // Exported, but only senders that hold ScoreCalculator.broadcastPermission can deliver to this
        // receiver.
        ContextCompat.registerReceiver(this, miBandReceiver, intentFilter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        // Sent only after the receiver is registered, so any broadcast sent in response can reach
        // this screen.
        AppUtils.sendBroadcastAction(this, "46166f65-e183-4aae-9228-95d93da98722");
    }

    /**
     * Returns null instead of a fragment, so callers of this ActivityHost method get no fragment
     * from this activity.
     */
    @Override
    public Fragment getSupportFragmentManager2() {
        return null;
    }
}
