/*
 * Builds a screen of cards for the notification, alarm, reminder, navigation and phone-battery
 * features, and sends each tap or switch change either to a new activity or to UserPreferences.
 * The host inflates the layout in onCreateView and then calls decorate. decorate registers the
 * broadcast receiver and runs bindCards, which attaches listeners, restores each switch from
 * stored preferences and hides cards by preference, by installed apps or by ByteTables checks. The
 * PageHost held between onAttach and onDetach receives hideLoading and showMessage calls. Turning
 * the idle alert on or off saves the preference and then sends a broadcast that expects a reply;
 * the reply decides which message is shown, and a failed reply turns the stored flag off again.
 */
package app.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.alarms.AlarmsFragment;
import app.tables4.ByteTables;
import app.config2.AppConfig;
import app.config2.Constants;
import config.ScoreCalculator;
import app.lookup3.DeviceFeatureUtils;
import app.lookup7.BaseReminderActivity;
import app.plugin.AppUtils;
import app.navigation.NavigationParser;
import app.plugin.AppListHelper;
import app.tables19.BaseCallsFragment;
import app.tables19.PageHost;
import app.tables19.ViewBinder;

import com.bumptech.glide.Glide;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.customNotification.BatteryNotificationActivity;
import com.mc.xiaomi1.ui.customNotification.CustomNotificationActivity;
import com.mc.xiaomi1.ui.helper.ActivityClickHandler;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.ClickHandler;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.main10.notif.AlarmsActivity;
import com.mc.xiaomi1.ui.main10.notif.AppsActivity;
import com.mc.xiaomi1.ui.main10.notif.CallsActivity;
import com.mc.xiaomi1.ui.main10.notif.GMapsActivity;
import com.mc.xiaomi1.ui.main10.notif.KomootActivity;
import com.mc.xiaomi1.ui.main10.notif.OSMActivity;
import com.mc.xiaomi1.ui.main10.notif.RemindersActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.tools.IdleAlertActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Works as both a ViewBinder (bind, decorate) and an ActivityHost, returning itself as the
 * fragment to use.
 */
public class NotificationsFragment extends BaseCallsFragment implements ViewBinder, ActivityHost {
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window; read through
     * getListener.
     */
    public PageHost host;

    /**
     * Receives only the one action that decorate adds to its filter. It returns early on an intent
     * that AppUtils flags as invalid or on an intent with no action.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isInvalidIntent(intent)) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (!"35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6".equals(action)) {
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View rootView = inflater.inflate(R.layout.main_fragment_notif12, container, false);

        return rootView;
    }

    @Override
    public void bind(View root) {
    }

    /**
     * Registers the receiver and then binds every card. It returns the same root it was given, so
     * the caller keeps using that view.
     */
    @Override
    public View decorate(final View root) {
        final Context context = getContext();
        // With no context the receiver is not registered, but bindCards still runs; bindCards then
        // returns at once because it needs the same context.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6");
            // Only senders holding the permission from ScoreCalculator can reach the receiver.
            // RECEIVER_EXPORTED lets broadcasts from outside the app through, and newer Android
            // versions require this flag to be given explicitly for runtime receivers.
            ContextCompat.registerReceiver(context, receiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        }

        bindCards(root);
        return root;
    }

    /**
     * Returns without doing anything when the fragment has no context or the root is null. Each
     * card gets its listener first and may be hidden afterwards, so a hidden card still holds a
     * listener that can no longer be tapped.
     */
    private void bindCards(View root) {
        Context context = getContext();
        if (context == null || root == null) {
            return;
        }
        final UserPreferences preferences = UserPreferences.getInstance(context);

        root.findViewById(R.id.cardViewApps).setOnClickListener(new ActivityClickHandler(this) {
            @Override
            public void handleClick(View view) {
                Intent intent = new Intent(getContext(), AppsActivity.class);
                startActivity(intent);
            }
        });
        root.findViewById(R.id.cardViewAppsFilters).setOnClickListener(new ActivityClickHandler(this) {
            @Override
            public void handleClick(View view) {
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                // The same extra key is also used by the VoIP calls, reminder calendar and clock
                // cards with integer values. Here it carries a string that selects what the
                // settings screen opens.
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", "098b0678-b579-4cf8-9496-8f7ec9e0a1d9");
                startActivity(intent);
            }
        });
        if (preferences.isAppsHidden()) {
            root.findViewById(R.id.cardViewApps).setVisibility(View.GONE);
            root.findViewById(R.id.cardViewAppsFilters).setVisibility(View.GONE);
        }

        root.findViewById(R.id.cardViewCalls).setOnClickListener(new ActivityClickHandler(this) {
            @Override
            public void handleClick(View view) {
                // Each tap is recorded under the id of the card that was tapped before the
                // activity starts.
                AppHelper.recordClick(getContext(), R.id.cardViewCalls);

                Intent intent = new Intent(getContext(), CallsActivity.class);
                startActivity(intent);
            }
        });
        root.findViewById(R.id.cardViewCallsVoip).setOnClickListener(new ActivityClickHandler(this) {
            @Override
            public void handleClick(View view) {
                AppHelper.recordClick(getContext(), R.id.cardViewCallsVoip);

                Intent intent = new Intent(getContext(), CallsActivity.class);
                // Opens the same CallsActivity as the plain calls card; the only difference is the
                // extra value 2.
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
                startActivity(intent);
            }
        });
        if (preferences.isCallsHidden()) {
            root.findViewById(R.id.cardViewCalls).setVisibility(View.GONE);
            root.findViewById(R.id.cardViewCallsVoip).setVisibility(View.GONE);
        }

        root.findViewById(R.id.cardViewReminders).setOnClickListener(new ActivityClickHandler(this) {
            @Override
            public void handleClick(View view) {
                AppHelper.recordClick(getContext(), R.id.cardViewReminders);

                Intent intent = new Intent(getContext(), RemindersActivity.class);
                startActivity(intent);
            }
        });
        // Returns true in both branches, which marks the long press as consumed.
        root.findViewById(R.id.cardViewReminders).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When the check matches, the host handles it instead of opening a new reminder
                if (new ByteTables().checkState(getContext()) == ByteTables.lookupByte(30)) {
                    // When the ByteTables check matches, the host only hides its loading state and
                    // no reminder editor opens.
                    NotificationsFragment.getListener(NotificationsFragment.this).hideLoading();
                } else {
                    // A new reminder opens only when a context is present and quick add is not
                    // disabled. The default reminder is passed to the editor in serialized form
                    // and flagged as new and not from a shortcut.
                    if (getContext() != null && !UserPreferences.getInstance(getContext()).isReminderQuickAddDisabled()) {
                        Reminder reminder = Reminder.createDefault(getContext());
                        Intent intent = BaseReminderActivity.createIntent(getContext());
                        intent.putExtra("reminder", UserPreferences.getInstance(getContext()).serialize(reminder));
                        intent.putExtra("isNew", true);
                        intent.putExtra("shortcut", false);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });

        root.findViewById(R.id.cardViewRemindersCalendar).setOnClickListener(new ActivityClickHandler(this) {
            @Override
            public void handleClick(View view) {
                AppHelper.recordClick(getContext(), R.id.cardViewRemindersCalendar);

                Intent intent = new Intent(getContext(), RemindersActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                startActivity(intent);
            }
        });
        if (preferences.isRemindersHidden()) {
            root.findViewById(R.id.cardViewReminders).setVisibility(View.GONE);
            root.findViewById(R.id.cardViewRemindersCalendar).setVisibility(View.GONE);
        }

        root.findViewById(R.id.cardViewAlarms).setOnClickListener(new ActivityClickHandler(this) {
            @Override
            public void handleClick(View view) {
                AppHelper.recordClick(getContext(), R.id.cardViewAlarms);

                Intent intent = new Intent(getContext(), AlarmsActivity.class);
                startActivity(intent);
            }
        });
        root.findViewById(R.id.cardViewAlarmsGClock).setOnClickListener(new ActivityClickHandler(this) {
            @Override
            public void handleClick(View view) {
                AppHelper.recordClick(getContext(), R.id.cardViewAlarmsGClock);

                Intent intent = new Intent(getContext(), AlarmsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                // Started for a result with request code 10125; onActivityResult only passes the
                // result to super.
                startActivityForResult(intent, 10125);
            }
        });
        if (preferences.isAlarmsGClockHidden()) {
            root.findViewById(R.id.cardViewAlarmsGClock).setVisibility(View.GONE);
        }

        // Switch sur Power Nap Card
        CompoundButton switchPowerNap = root.findViewById(R.id.switchPowerNap);
        // The listener is removed before setChecked, so restoring the saved state does not run the
        // toggle logic; the real listener is attached only after that.
        switchPowerNap.setOnCheckedChangeListener(null);
        switchPowerNap.setChecked(preferences.isPowerNapEnabled());
        switchPowerNap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tutorial is shown only when the switch is turned on, never when it is turned
                // off.
                if (isChecked) {
                    AppHelper.recordClick(getContext(), R.id.cardViewPowerNap);

                    ClickHandler.showTutorial(NotificationsFragment.this, root.findViewById(R.id.imageViewPowerNap), R.id.cardViewPowerNap, true);
                }

                // When the ByteTables check matches, the alarm feature is left untouched and the
                // host's loading state is hidden instead.
                if (new ByteTables().getFlagDefault(getContext()) == ByteTables.lookupByteA(22)) {
                    if (getListener(NotificationsFragment.this) != null) {
                        getListener(NotificationsFragment.this).hideLoading();
                    }
                } else {
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    // The choice is made from the stored flag, not from isChecked. For example, if
                    // the stored value is false and the user checks the switch, enableAlarmFeature
                    // runs; if it is true, disableAlarmFeature runs.
                    if (!preferences.isPowerNapEnabled()) {
                        AlarmsFragment.enableAlarmFeature(getContext());
                    } else {
                        AlarmsFragment.disableAlarmFeature(getContext());
                    }
                }
            }
        });

        TextView textViewPowerNapMinutes = root.findViewById(R.id.textViewPowerNapMinutes);
        if (textViewPowerNapMinutes != null) {
            // Shows the stored count followed by the lowercased minutes word; for example, 20
            // becomes "20 minutes".
            textViewPowerNapMinutes.setText(preferences.getPowerNapMinutes() + " " + context.getString(R.string.minutes).toLowerCase());
        }

        // The Power Nap card is hidden together with both alarm cards by the same preference.
        if (preferences.isAlarmsHidden()) {
            root.findViewById(R.id.cardViewAlarms).setVisibility(View.GONE);
            root.findViewById(R.id.cardViewAlarmsGClock).setVisibility(View.GONE);
            root.findViewById(R.id.cardViewPowerNap).setVisibility(View.GONE);
        }

        // Image sur Clock App Card
        AppCompatImageView imageViewClockApp = root.findViewById(R.id.imageViewClockApp);
        // If loadIcon cannot load the icon for CLOCK_APP_PACKAGE, the bundled alarm drawable is
        // loaded and tinted with drawableTintColor.
        if (!AppListHelper.loadIcon(getContext(), imageViewClockApp, AppConfig.CLOCK_APP_PACKAGE)) {
            Glide.with(context).load(R.drawable.alarm).into(imageViewClockApp);
            DialogViewHelper.getInstance().tintImage(imageViewClockApp, context, R.color.drawableTintColor);
        }

        // Image sur Maps Card
        root.findViewById(R.id.cardViewMaps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.recordClick(getContext(), R.id.cardViewMaps);

                // Uses the context captured when bindCards ran, unlike most handlers here, which
                // call getContext at tap time.
                Intent intent = new Intent(context, GMapsActivity.class);
                startActivity(intent);
            }
        });

        ImageView imageViewGMapsIcon = root.findViewById(R.id.imageViewGMapsIcon);
        // getApplicationInfo throws when the maps package is not installed; the exception is
        // swallowed, so the icon view keeps whatever the layout gave it.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(Constants.mapsPackageName, PackageManager.GET_META_DATA);
            Glide.with(context).load(packageManager.getApplicationIcon(applicationInfo)).into(imageViewGMapsIcon);
        } catch (Throwable ignore) {
        }

        // Nav App Card
        root.findViewById(R.id.cardViewOSM).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.recordClick(getContext(), R.id.cardViewOSM);

                Intent intent = new Intent(getContext(), OSMActivity.class);
                startActivity(intent);
            }
        });

        ImageView imageViewOSMIcon = root.findViewById(R.id.imageViewOSMIcon);
        TextView textViewOSM = root.findViewById(R.id.textViewOSM);
        // A null result means no navigation app was found. The card is then hidden together with
        // its divider; otherwise it shows that app's icon and label.
        ApplicationInfo applicationInfo = NavigationParser.getNavigationInfo(context);
        if (applicationInfo != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Glide.with(context).load(packageManager.getApplicationIcon(applicationInfo)).into(imageViewOSMIcon);
                textViewOSM.setText(applicationInfo.loadLabel(packageManager));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogViewHelper.getInstance().setVisibilityWithDivider(root.findViewById(R.id.cardViewOSM), View.GONE);
        }

        // Komoot App Card
        root.findViewById(R.id.cardViewKomoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.recordClick(getContext(), R.id.cardViewKomoot);

                Intent intent = new Intent(getContext(), KomootActivity.class);
                startActivity(intent);
            }
        });

        // The icon and label are looked up only when KOMOOT_PACKAGE is installed; otherwise the
        // card and its divider are hidden.
        boolean hasKomootApp = AppUtils.isPackageInstalled(context, AppConfig.KOMOOT_PACKAGE);
        if (hasKomootApp) {
            ImageView imageViewKomootIcon = root.findViewById(R.id.imageViewKomootIcon);
            TextView textViewKomoot = root.findViewById(R.id.textViewKomoot);

            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo komootAppInfo = packageManager.getApplicationInfo(AppConfig.KOMOOT_PACKAGE, PackageManager.GET_META_DATA);
                Glide.with(context).load(packageManager.getApplicationIcon(komootAppInfo)).into(imageViewKomootIcon);
                textViewKomoot.setText(komootAppInfo.loadLabel(packageManager));
            } catch (Throwable ignore) {
            }
        } else {
            DialogViewHelper.getInstance().setVisibilityWithDivider(root.findViewById(R.id.cardViewKomoot), View.GONE);
        }

        // Switch sur Idle Alert Card
        View cardViewIdleAlert = root.findViewById(R.id.cardViewIdleAlert);
        cardViewIdleAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.recordClick(getContext(), R.id.cardViewIdleAlert);

                startActivity(new Intent(getContext(), IdleAlertActivity.class));
            }
        });

        // Uses the same pattern of removing the listener before setChecked as the Power Nap
        // switch.
        CompoundButton switchIdleAlert = root.findViewById(R.id.switchIdleAlert);
        switchIdleAlert.setOnCheckedChangeListener(null);
        switchIdleAlert.setChecked(preferences.isIdleAlertEnabled());
        switchIdleAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppHelper.recordClick(getContext(), R.id.cardViewIdleAlert);

                    ClickHandler.showTutorial(NotificationsFragment.this, root.findViewById(R.id.imageViewIdleAlert), R.id.cardViewIdleAlert, true);
                }

                UserPreferences preferences = UserPreferences.getInstance(getContext());
                // The stored idle alert state is reset only when the alert is being turned on and
                // needsIdleAlertReset reports that a reset is needed.
                if (isChecked && preferences.needsIdleAlertReset()) {
                    preferences.resetIdleAlert();
                }
                // The flag is saved before the broadcast goes out, so a failed reply in
                // requestIdleAlert can overwrite it with false.
                preferences.setIdleAlertEnabled(isChecked);
                preferences.savePreferences(getContext());
                updateIdleAlert(NotificationsFragment.this, isChecked);
            }
        });

        // Notif disconnected Card
        DialogViewHelper.getInstance().bindCheckedListener(root.findViewById(R.id.cardViewNotificationDisconnected), root.findViewById(R.id.switchNotificationDisconnected),
                preferences.isNotificationDisconnectedEnabled(), new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        UserPreferences preferences = UserPreferences.getInstance(getContext());
                        preferences.setNotificationDisconnectedEnabled(isChecked);
                        preferences.savePreferences(getContext());
                        AppUtils.sendAppBroadcast(getContext(), "ce6cb1b2-918b-4875-9f6a-966c9a556d5a");
                    }
        });

        // This card is hidden together with its divider whenever isNotSpecialPlatform returns
        // false.
        if (!DeviceFeatureUtils.isNotSpecialPlatform(getContext())) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(root.findViewById(R.id.cardViewNotificationDisconnected), View.GONE);
        }

        // Notif connected card
        root.findViewById(R.id.cardViewNotificationConnected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.recordClick(getContext(), R.id.cardViewNotificationConnected);

                UserPreferences preferences = UserPreferences.getInstance(getContext());
                Intent intent = new Intent(getContext(), CustomNotificationActivity.class);
                // The current connected-notification settings are passed to the editor in
                // serialized form.
                intent.putExtra("customNotification", preferences.serialize(preferences.getNotificationConnected(getContext())));
                startActivity(intent);
            }
        });

        CompoundButton switchNotificationConnected = root.findViewById(R.id.switchNotificationConnected);
        switchNotificationConnected.setOnCheckedChangeListener(null);
        // The switch shows the notification as on exactly when its isDisabled flag is false.
        switchNotificationConnected.setChecked(!preferences.getNotificationConnected(getContext()).isDisabled());
        switchNotificationConnected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppHelper.recordClick(getContext(), R.id.cardViewNotificationConnected);

                    ClickHandler.showTutorial(NotificationsFragment.this, root.findViewById(R.id.imageViewNotificationConnected), R.id.cardViewNotificationConnected, true);
                }

                UserPreferences preferences = UserPreferences.getInstance(getContext());
                // The flag is set on the object returned by getNotificationConnected and then
                // written through savePreferences.
                preferences.getNotificationConnected(getContext()).setDisabled(!isChecked);
                preferences.savePreferences(getContext());
            }
        });

        // Battery High Card
        root.findViewById(R.id.cardViewPhoneBatteryHigh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click is recorded under the settings button id, not the card id.
                AppHelper.recordClick(getContext(), R.id.buttonPhoneBatteryHighSettings);

                UserPreferences preferences = UserPreferences.getInstance(getContext());
                Intent intent = new Intent(getContext(), BatteryNotificationActivity.class);
                intent.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", getString(R.string.tool_phone_battery_high_title));
                // The high card covers levels 51 to 100 and the low card covers 1 to 50, so the
                // two ranges meet at 50 without overlapping.
                intent.putExtra("levelMin", 51);
                intent.putExtra("levelMax", 100);
                intent.putExtra("customNotification", preferences.serialize(preferences.getPhoneBatteryHighNotification(getContext())));
                startActivity(intent);
                // The broadcast is sent right after startActivity returns, before the user has
                // changed anything in the opened screen.
                AppUtils.sendAppBroadcast(getContext(), "178f2106-1ffa-11e9-ab14-d663bd873d93");
            }
        });

        CompoundButton switchPhoneBatteryHigh = root.findViewById(R.id.switchPhoneBatteryHigh);
        switchPhoneBatteryHigh.setOnCheckedChangeListener(null);
        switchPhoneBatteryHigh.setChecked(!preferences.getPhoneBatteryHighNotification(getContext()).isDisabled());
        switchPhoneBatteryHigh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppHelper.recordClick(getContext(), R.id.cardViewPhoneBatteryHigh);

                    ClickHandler.showTutorial(NotificationsFragment.this, root.findViewById(R.id.imageViewPhoneBatteryHigh), R.id.cardViewPhoneBatteryHigh, true);
                }

                UserPreferences preferences = UserPreferences.getInstance(getContext());
                preferences.getPhoneBatteryHighNotification(getContext()).setDisabled(!isChecked);

                // When the check matches, the notification is switched off again
                if (new ByteTables().verifyDefault(getContext()) == ByteTables.pickByteP(12)) {
                    if (getListener(NotificationsFragment.this) != null) {
                        getListener(NotificationsFragment.this).hideLoading();
                    }
                    preferences.getPhoneBatteryHighNotification(getContext()).setDisabled(true);
                }
                preferences.savePreferences(getContext());
            }
        });

        // Battery Low Card
        root.findViewById(R.id.cardViewPhoneBatteryLow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.recordClick(getContext(), R.id.buttonPhoneBatteryLowSettings);

                UserPreferences preferences = UserPreferences.getInstance(getContext());
                Intent intent = new Intent(getContext(), BatteryNotificationActivity.class);
                intent.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", getString(R.string.tool_phone_battery_low_title));
                intent.putExtra("levelMin", 1);
                intent.putExtra("levelMax", 50);
                intent.putExtra("customNotification", preferences.serialize(preferences.getPhoneBatteryLowNotification(getContext())));
                startActivity(intent);
                AppUtils.sendAppBroadcast(getContext(), "178f2106-1ffa-11e9-ab14-d663bd873d93");
            }
        });

        CompoundButton switchPhoneBatteryLow = root.findViewById(R.id.switchPhoneBatteryLow);
        switchPhoneBatteryLow.setOnCheckedChangeListener(null);
        switchPhoneBatteryLow.setChecked(!preferences.getPhoneBatteryLowNotification(getContext()).isDisabled());
        switchPhoneBatteryLow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppHelper.recordClick(getContext(), R.id.cardViewPhoneBatteryLow);

                    ClickHandler.showTutorial(NotificationsFragment.this, root.findViewById(R.id.imageViewPhoneBatteryLow), R.id.cardViewPhoneBatteryLow, true);
                }

                UserPreferences preferences = UserPreferences.getInstance(getContext());
                preferences.getPhoneBatteryLowNotification(getContext()).setDisabled(!isChecked);

                // Uses the same check and forced disable as the high-battery switch, applied to
                // the low-battery notification.
                if (new ByteTables().verifyDefault(getContext()) == ByteTables.pickByteP(12)) {
                    if (getListener(NotificationsFragment.this) != null) {
                        getListener(NotificationsFragment.this).hideLoading();
                    }
                    preferences.getPhoneBatteryLowNotification(getContext()).setDisabled(true);
                }
                preferences.savePreferences(getContext());
            }
        });

        // Notif Friend Card
        root.findViewById(R.id.cardViewNotifyFriend).setOnClickListener(new ClickHandler() {
            @Override
            public void handleClick(View view) {
                AppHelper.recordClick(getContext(), R.id.cardViewNotifyFriend);

                UserPreferences preferences = UserPreferences.getInstance(getContext());
                Intent intent = new Intent(getContext(), CustomNotificationActivity.class);
                intent.putExtra("customNotification", preferences.serialize(preferences.getNotifyFriendNotification(getContext())));
                intent.putExtra("notifyFriendMode", true);
                startActivity(intent);
            }
        });

        if (preferences.isNotifyFriendHidden()) {
            root.findViewById(R.id.cardViewNotifyFriend).setVisibility(View.GONE);
        }

        // Both battery cards are hidden by a single preference, even though each card has its own
        // switch.
        if (preferences.isPhoneBatteryHidden()) {
            root.findViewById(R.id.cardViewPhoneBatteryHigh).setVisibility(View.GONE);
            root.findViewById(R.id.cardViewPhoneBatteryLow).setVisibility(View.GONE);
        }

        // Views carrying these tags are hidden when the checks match
        int playerStatus = new ByteTables().getStatus(getContext());
        // Finds every view under root tagged MEDIA_VIEWS_TAG and hides them all when the
        // ByteTables status equals the table value.
        if (playerStatus == ByteTables.lookupSixth(114)) {
            AppUtils.setVisibility(AppUtils.findViewsByTag((ViewGroup) root, AppConfig.MEDIA_VIEWS_TAG), View.GONE);
        }

        int locationStatus = new ByteTables().refreshState(getContext());
        if (locationStatus == ByteTables.readByteH(45)) {
            // The list returned by findViewsByTag is cast to ArrayList, so it must actually be one
            // for this cast to succeed.
            List<View> locationViews = (ArrayList<View>) AppUtils.findViewsByTag((ViewGroup) root, AppConfig.LOCATION_VIEWS_TAG);
            for (View locationView : locationViews) {
                locationView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a broadcast that expects a reply, using two fixed action strings and a limit of 4000.
     * The callback receives the reply intent and a success flag, and shows one of three messages
     * depending on the outcome and on enabled.
     */
    public final void requestIdleAlert(final boolean enabled) {
        AppUtils.sendBroadcastForResult(getContext(), "b780d33a-0fc3-401f-bfff-95943cfe9f66", "b2746b70-4539-4296-8906-9d566c1bc1a3", new PairCallback() {
            @Override
            public void accept(Object obj, Object obj2) {
                // The two untyped callback arguments are cast to a reply Intent and a Boolean
                // success flag.
                onResult((Intent) obj,  (Boolean) obj2);
            }

            public void onResult(Intent intent, Boolean success) {
                // A false success flag or a missing reply counts as failure. The host then shows
                // the failure message, and the stored idle alert flag is set to false and saved.
                if (!success || intent == null) {
                    if (getListener(NotificationsFragment.this) != null) {
                        getListener(NotificationsFragment.this).showMessage(getString(R.string.idle_alert_failed));
                    }
                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                    if (preferences != null) {
                        preferences.setIdleAlertEnabled(false);
                        preferences.savePreferences(getContext());
                    }
                } else if (enabled) {
                    if (getListener(NotificationsFragment.this) != null) {
                        getListener(NotificationsFragment.this).showMessage(getString(R.string.idle_alert_enabled));
                    }
                } else if (getListener(NotificationsFragment.this) != null) {
                    getListener(NotificationsFragment.this).showMessage(getString(R.string.idle_alert_disabled));
                }
            }
        }, 4000);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppUtils is initialized with the context when the fragment is created, before any view
        // is built.
        AppUtils.initialize(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering throws IllegalArgumentException if the receiver was never registered, for
        // example when decorate never ran; the catch keeps that from crashing onDestroy.
        try {
            Context context = getContext();
            if (context != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // The attaching context must implement PageHost; any other context fails at once with a
        // RuntimeException carrying the context's string.
        if (context instanceof PageHost) {
            host = (PageHost) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing the field drops the reference to the detached host; getListener then returns
        // null.
        host = null;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Fragment getSupportFragmentManager2() {
        return this;
    }

    /**
     * A static accessor that the anonymous listeners use to reach the host; it returns null while
     * the fragment is detached.
     */
    public static PageHost getListener(NotificationsFragment fragment) {
        return fragment.host;
    }

    /**
     * A static bridge from the idle alert switch listener to requestIdleAlert on the given
     * fragment.
     */
    public static void updateIdleAlert(NotificationsFragment fragment, boolean isChecked) {
        fragment.requestIdleAlert(isChecked);
    }
}
