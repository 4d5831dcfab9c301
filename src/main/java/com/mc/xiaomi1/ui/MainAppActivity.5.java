package com.mc.xiaomi1.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.broadcast2.NavigationListener;
import app.lookup3.BluetoothHelper;
import app.lookup3.DeviceFeatureUtils;
import app.lookup.AppLoader;
import app.plugin.OnValueSelected;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.PageHost;
import app.tables19.RemindersSettingsFragment;
import app.plugin.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.BackupManager;
import com.xiaomi.helper.ProfileHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Profile;
import com.mc.xiaomi1.ui.emojipicker.EmojiPickerWebActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;

import java.util.List;

public class MainAppActivity extends MainBaseActivity implements
        OnValueSelected,
        WorkoutsFragment.WorkoutHost,
        HomeFragment.HomeCallbacks,
        PageHost,
        HomeCardCallbacks,
        ActivityHost,
        NavigationListener,
        AppsFragment.HostCallbacks,
        CallsFragment.CallsHost,
        RemindersSettingsFragment.RemindersHost {

    public static int activeTabIndex;
    public final String tag = getClass().getSimpleName();

    public ViewPager2 viewPager;

    /**
     * This method rebuilds the device list in the navigation drawer from every stored profile.
     * Each row gets an icon, a name, a reconnect button and a per-profile action menu. The
     * container is cleared first, so repeated calls never duplicate rows.
     */
    public void refreshNavigationDevices() {
        UserPreferences.getInstance(getApplicationContext());
        ViewGroup container = findViewById(R.id.navigationMyDevicesContainer);
        container.removeAllViews();
        List<Profile> allProfiles = NotifyDb.getInstance().profileDao().getAll();
        for (final Profile profile : allProfiles) {
            View menuItem = LayoutInflater.from(this).inflate(R.layout.navigation_device, container, false);

            AppCompatImageView deviceIconView = menuItem.findViewById(R.id.imageViewDeviceIcon);
            int defaultProfileIcon = DeviceFeatureUtils.getDeviceIcon(profile);
            // Profiles with an email load their icon from iconPath, falling back to the device's
            // default icon. Other profiles show the default icon tinted with the theme color.
            if (profile.hasEmail()) {
                w3.f_2 requestOptions = new w3.f_2().W(defaultProfileIcon).k(defaultProfileIcon);
                com.bumptech.glide.b_2.x(this).w(profile.iconPath).a(requestOptions).y0(deviceIconView);
            } else {
                ImageViewCompat.setImageTintList(deviceIconView, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.drawableTintColor)));
                com.bumptech.glide.b_2.x(this).u(defaultProfileIcon).y0(deviceIconView);
            }

            TextView deviceNameView = menuItem.findViewById(R.id.textViewDeviceName);
            deviceNameView.setText(profile.getDisplayName());

            if (profile.isEnabled()) {
                // The enabled profile is highlighted only when more than one profile exists, since
                // with a single row there is nothing to tell apart.
                if (allProfiles.size() > 1) {
                    DialogViewHelper.getInstance().highlightMenuItem(this, deviceNameView.getParent(), true);
                }

                UserPreferences profilePrefs = profile.userPreferences;
                // For the enabled profile, reconnect is hidden only when its preferences disable
                // reconnecting. A null preferences object keeps the button visible.
                if (profilePrefs != null && profilePrefs.isReconnectDisabled()) {
                    menuItem.findViewById(R.id.buttonDeviceReconnect).setVisibility(View.GONE);
                }
            } else {
                // Reconnect is never shown for profiles that are not enabled.
                menuItem.findViewById(R.id.buttonDeviceReconnect).setVisibility(View.GONE);
            }

            menuItem.findViewById(R.id.buttonDeviceReconnect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawer is closed before reconnecting, when the activity has one.
                    if (MainAppActivity.drawerLayoutOf(MainAppActivity.this) != null) {
                        MainAppActivity.drawerLayoutOf(MainAppActivity.this).d(8388611);
                    }
                    reconnect();
                }
            });

            // The tag links the row to its Profile. The click handler depends on it.
            menuItem.setTag(profile);
            menuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View profileView = ProfileHelper.findProfileView(view);
                    // Clicks that do not resolve to a row tagged with a Profile are ignored, so no
                    // menu is built for stray views.
                    if ((profileView == null) || !(profileView.getTag() instanceof Profile))
                        return;

                    UserPreferences.getInstance(getApplicationContext());

                    // The profile is read back from the row's tag at click time rather than
                    // captured from the loop, so the action always applies to whatever Profile the
                    // row found by ProfileHelper.findProfileView carries.
                    final Profile selectedProfile = (Profile) profileView.getTag();
                    boolean isProfileSelected = selectedProfile.isEnabled();
                    final ArrayAdapter<ActionItem> actionItemsAdapter = new ArrayAdapter<>(MainAppActivity.this, R.layout.select_dialog_item_compact);
                    // Which actions appear depends on whether the profile is enabled: Activate and
                    // Erase are offered only for profiles that are not enabled, so the active
                    // profile can never be deleted from this menu.
                    if (!isProfileSelected) {
                        actionItemsAdapter.add(new ActionItem(1, getString(R.string.activate)));
                    } else if (selectedProfile.getPreferences().isBluetoothAddressInvalid() && DeviceFeatureUtils.isSpecialPlatformStatic()) {
                        actionItemsAdapter.add(new ActionItem(10, getString(R.string.without_official_app)));
                    }
                    actionItemsAdapter.add(new ActionItem(5, getString(R.string.main_workout_rename)));
                    actionItemsAdapter.add(new ActionItem(9, getString(R.string.set_custom_icon)));
                    actionItemsAdapter.add(new ActionItem(3, getString(R.string.save_current_settings)));
                    actionItemsAdapter.add(new ActionItem(8, getString(R.string.repair_watch)));
                    actionItemsAdapter.add(new ActionItem(2, getString(R.string.duplicate)));
                    if (!isProfileSelected) {
                        actionItemsAdapter.add(new ActionItem(4, getString(R.string.settings_erase_all_button)));
                    }
                    actionItemsAdapter.add(new ActionItem(6, getString(R.string.move_up)));
                    actionItemsAdapter.add(new ActionItem(7, getString(R.string.move_down)));

                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(MainAppActivity.this);
                    builder.setTitle(getString(R.string.main_choose_action));
                    builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setAdapter(actionItemsAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each adapter entry carries its own action code, so the switch reads
                            // the code rather than the list position. Positions shift with the
                            // optional entries, but codes do not.
                            int actionId;
                            try {
                                ActionItem selectedItem = actionItemsAdapter.getItem(which);
                                actionId = selectedItem.getCode();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }

                            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                            switch (actionId) {
                                // The Activate step switches the active profile, then calls
                                // onSetupReady so the screen reflects the new profile.
                                case 1: {//Activate开启目标profile
                                    Runnable myRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            showMessage(getString(R.string.app_init_wait_hint));
                                            ProfileHelper.switchProfile(getApplicationContext(), UserPreferences.getInstance(getApplicationContext()), selectedProfile);
                                            onSetupReady();
                                        }
                                    };

                                    if (repairBandHidden || !BluetoothHelper.getInstance().isEnabled()) {
                                        myRunnable.run();
                                    } else {
                                        myRunnable.run();
                                    }
                                    break;
                                }
                                case 2: {//Duplicate
                                    AppLoader purchaseHelper = new AppLoader();
                                    // Duplicate is refused with a short notice when the result of
                                    // resolveDefault equals AppLoader.tableValue(1). Rename, save,
                                    // move and icon use refreshIfStale with the same comparison.
                                    if (purchaseHelper.resolveDefault(MainAppActivity.this) == AppLoader.tableValue(1)) {
                                        showNotice(getString(R.string.pro_only), Toast.LENGTH_SHORT);
                                        break;
                                    }

                                    // The copy's suggested name is the source's display name
                                    // followed by the localized "copy" word. A name that is
                                    // already taken is rejected with an error instead of creating
                                    // the copy.
                                    DialogViewHelper.getInstance().showTextInputDialog(MainAppActivity.this, getString(R.string.duplicate), getString(R.string.new_profile_hint), selectedProfile.getDisplayName() + " " + getString(R.string.copy), new StringCallback() {
                                        @Override
                                        public void accept(String profileName_target) {
                                            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                                            if (!ProfileHelper.isProfileNameAvailable(prefs, profileName_target)) {
                                                showMessage(getString(R.string.profile_name_already_exists_error));
                                            } else {
                                                showMessage(getString(R.string.loading));
                                                ProfileHelper.addProfile(getApplicationContext(), prefs, selectedProfile, profileName_target);
                                                // The drawer is rebuilt after every change to the
                                                // profile list, so rows, order and names match the
                                                // stored profiles.
                                                refreshNavigationDevices();
                                                ProfileHelper.showProfileHint(MainAppActivity.this);
                                            }
                                        }
                                    });
                                    break;
                                }
                                case 3: {//Save the current settings into this profile
                                    AppLoader purchaseHelper = new AppLoader();
                                    if (purchaseHelper.refreshIfStale(MainAppActivity.this, false) == AppLoader.tableValue(1)) {
                                        showNotice(getString(R.string.pro_only), Toast.LENGTH_SHORT);
                                        break;
                                    }

                                    // This confirmation step is shared by both paths below, so
                                    // saving always needs at least one explicit "yes".
                                    Runnable afterConfirmAction = new Runnable() {
                                        @Override
                                        public void run() {
                                            new MaterialAlertDialogBuilder(MainAppActivity.this)
                                                    .setTitle(getString(R.string.confirm))
                                                    .setMessage(getString(R.string.are_you_sure))
                                                    .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            showMessage(getString(R.string.loading));
                                                            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                                                            ProfileHelper.syncProfileFlags(getApplicationContext(), prefs, selectedProfile);
                                                            refreshNavigationDevices();
                                                            showMessage(getString(R.string.done));
                                                        }
                                                    })
                                                    .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    })
                                                    .show();
                                        }
                                    };

                                    // If the profile belongs to a different band than the one in
                                    // the current preferences, an extra warning must be confirmed
                                    // before the shared confirmation is shown. When they match,
                                    // only the confirmation is shown.
                                    if (!selectedProfile.getEmail().equals(prefs.getUpperName())) {
                                        new MaterialAlertDialogBuilder(MainAppActivity.this)
                                                .setTitle(getString(R.string.notice_alert_title))
                                                .setMessage(getString(R.string.profile_different_band_overwrite_hint))
                                                .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        afterConfirmAction.run();
                                                    }
                                                })
                                                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .show();
                                    } else {
                                        afterConfirmAction.run();
                                    }
                                    break;
                                }
                                case 4: {//Delete
                                    // This repeats the rule from menu building: an enabled profile
                                    // cannot be deleted. Only an explanatory dialog is shown.
                                    if (selectedProfile.isEnabled()) {
                                        new MaterialAlertDialogBuilder(MainAppActivity.this)
                                                .setTitle(getString(R.string.notice_alert_title))
                                                .setMessage(getString(R.string.profile_current_delete_error))
                                                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .show();
                                        break;
                                    }
                                    // Deletion happens only after an explicit "yes". Cancel leaves
                                    // the profile untouched.
                                    new MaterialAlertDialogBuilder(MainAppActivity.this)
                                            .setTitle(getString(R.string.confirm))
                                            .setMessage(getString(R.string.are_you_sure))
                                            .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    showMessage(getString(R.string.loading));
                                                    UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                                                    ProfileHelper.deleteProfile(getApplicationContext(), prefs, selectedProfile);
                                                    refreshNavigationDevices();
                                                    showMessage(getString(R.string.done));
                                                }
                                            })
                                            .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .show();
                                    break;
                                }
                                case 5: {//Rename
                                    AppLoader purchaseHelper = new AppLoader();
                                    if (purchaseHelper.refreshIfStale(MainAppActivity.this, false) == AppLoader.tableValue(1)){
                                        showNotice(getString(R.string.pro_only), Toast.LENGTH_SHORT);
                                        break;
                                    }

                                    DialogViewHelper.getInstance().showTextInputDialog(MainAppActivity.this,
                                            getString(R.string.main_workout_rename),
                                            getString(R.string.new_profile_hint),
                                            selectedProfile.getDisplayName(),
                                            new StringCallback() {
                                                @Override
                                                public void accept(String profileName_rev) {
                                                    UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
                                                    // A rename to a name that is already in use is
                                                    // rejected without changing the profile.
                                                    if (!ProfileHelper.isProfileNameAvailable(prefs, profileName_rev)) {
                                                        showMessage(getString(R.string.profile_name_already_exists_error));
                                                    } else {
                                                        ProfileHelper.renameProfile(getApplicationContext(), prefs, selectedProfile, profileName_rev);
                                                        refreshNavigationDevices();
                                                    }
                                                }
                                            }
                                    );
                                    break;
                                }
                                case 6: {//Move up
                                    AppLoader purchaseHelper = new AppLoader();
                                    if (purchaseHelper.refreshIfStale(MainAppActivity.this, false) == AppLoader.tableValue(1)) {
                                        showNotice(getString(R.string.pro_only), Toast.LENGTH_SHORT);
                                    } else {
                                        // Moving a profile changes its stored order. The drawer is
                                        // rebuilt so the rows follow the new order.
                                        ProfileHelper.moveProfileUp(getApplicationContext(), prefs, selectedProfile);
                                        refreshNavigationDevices();
                                    }
                                    break;
                                }
                                case 7: {//Move down
                                    AppLoader purchaseHelper = new AppLoader();
                                    if (purchaseHelper.refreshIfStale(MainAppActivity.this, false) == AppLoader.tableValue(1)) {
                                        showNotice(getString(R.string.pro_only), Toast.LENGTH_SHORT);
                                    } else {
                                        ProfileHelper.moveProfileDown(getApplicationContext(), prefs, selectedProfile);
                                        refreshNavigationDevices();
                                    }
                                    break;
                                }
                                case 8: {//Repair the watch
                                    // Repair asks for confirmation first, then clears the paired
                                    // device via clearPairedDevice(false).
                                    new MaterialAlertDialogBuilder(MainAppActivity.this)
                                            .setTitle(getString(R.string.confirm))
                                            .setMessage(getString(R.string.are_you_sure))
                                            .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    showMessage(getString(R.string.loading));
                                                    UserPreferences.getInstance(getApplicationContext());
                                                    clearPairedDevice(false);
                                                }
                                            })
                                            .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .show();
                                    break;
                                }
                                case 9: {//Set a custom icon for the profile
                                    AppLoader purchaseHelper = new AppLoader();
                                    if (purchaseHelper.refreshIfStale(MainAppActivity.this, false) == AppLoader.tableValue(1)) {
                                        showNotice(getString(R.string.pro_only), Toast.LENGTH_SHORT);
                                        break;
                                    }
                                    android.content.Intent intent = new Intent(MainAppActivity.this, EmojiPickerWebActivity.class);
                                    // The picker receives the profile id under this extra key. The
                                    // result returns to onActivityResult with request code 10117,
                                    // and the receiving side must use the same key and code.
                                    intent.putExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67", selectedProfile.id);
                                    MainAppActivity.this.startActivityForResult(intent, 10117);
                                    break;
                                }
                                case 10: {//Use the profile without the official app
                                    // Opens the auth key screen used to run the profile without
                                    // the official app.
                                    BackupManager.openAuthKeyActivity(MainAppActivity.this);
                                    break;
                                }
                                default:
                            }
                        }
                    });
                    builder.show();
                }
            });

            container.addView(menuItem);
        }
    }

    @Override
    public boolean isAttached() {
        Context context = getApplicationContext();
        return AppUtils.isAttached(context);
    }

    /**
     * This is a dialog entry that pairs an action code with its label. The adapter shows
     * toString(), so the label is what the user sees and the code selects the action.
     */
    public static class ActionItem {
        public final int code;
        public final String label;

        public ActionItem(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            return label;
        }
    }

}
