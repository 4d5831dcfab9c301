/*
 * Shows the notification-apps screen: a list of per-app notification rules, three navigation-app
 * cards with enable switches, and picker cards that send a chosen rule through filter and settings
 * activities. onCreateView inflates the layout and registers a broadcast receiver, and the
 * ViewBinder hook decorate then fills rootView: it starts a background reload of the rule rows,
 * binds the navigation cards and attaches the click handlers. Picker cards open a list dialog of
 * configured apps and launch a wizard or helper for the chosen NotificationRule. onActivityResult
 * routes results by request code into list reloads, card rebinds or rule edits. All settings are
 * read from and saved to the UserPreferences singleton at once, and the host activity must
 * implement HostCallbacks.
 */
package app.tables19;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config2.AppConfig;
import app.config2.Constants;

import app.navigation.NavigationParser;

import app.plugin.AppListHelper;

import app.plugin.AppUtils;

import common.CommonUtils;

import app.analytics.SharedPrefs;

import broadcast.BroadcastHelper;

import app.tables4.AppRuleSettingsActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.NotificationEntry;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.appsettings.ContentFilterWizardActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.main10.notif.GMapsActivity;
import com.mc.xiaomi1.ui.main10.notif.KomootActivity;
import com.mc.xiaomi1.ui.main10.notif.OSMActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The host activity must implement HostCallbacks, or onAttach throws, and the fragment also serves
 * as the ActivityHost that openAppSettings and AppRuleSettingsActivity launch through.
 */
public class AppsFragment extends BaseCallsFragment implements ViewBinder, AppsCallback, ActivityHost {

    /**
     * Each request code tags a startActivityForResult call so that onActivityResult can tell the
     * results apart; this one goes with every launch of the app-rule settings screen, both here
     * and in openAppSettings.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 10001;
    private static final int REQ_CODE_OPEN_APP = 10048;
    private static final int REQ_CODE_CONTENT_FILTER = 10199;
    private static final int REQ_CODE_MUTE_APP = 10198;
    private static final int REQ_CODE_APP_ILLUSTRATIONS = 10173;
    private static final int REQUEST_CODE_LOAD_ILLUSTRATION = 10202;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached; bind checks for that.
     */
    public HostCallbacks mListener;

    /**
     * Wall-clock milliseconds of the last reload that was accepted; reloadAppList drops any call
     * made within 500 ms of it.
     */
    public long lastReloadTime;
    /**
     * Builds the rows of the app list and starts per-app customisation; the row builder and the
     * custom-contact picker share one instance.
     */
    public final AppListHelper appHelper = new AppListHelper();

    /**
     * Registered in onCreateView for two actions and unregistered in onDestroy; it can fire while
     * the fragment has no view, which is why the reload path checks rootView.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that CommonUtils marks as ignored are dropped before the action is read.
            if (CommonUtils.isIgnoredIntent(intent)) {
                return;
            }
            final String action = intent.getAction();
            // The reload event goes through handleAppEvent, which moves the work onto the UI
            // thread before touching views.
            if ("10001".equals(action)) {
                handleAppEvent("10001");
            } else if ("e6f9fcef-fd4f-4c3c-8956-5f93ea93dec9".equals(action)) {
                // A missing or empty packageName extra does nothing; otherwise a fresh entry for
                // that package is opened in rule settings as a new rule.
                String packageName = intent.getStringExtra("packageName");
                if (!TextUtils.isEmpty(packageName)) {
                    NotificationEntry e = new NotificationEntry(packageName);
                    Intent i2 = AppRuleSettingsActivity.createAppSettingsIntent(getContext());
                    i2.putExtra("isNew", true);
                    // The rule is handed over as a handle from putTransientObject, not as a
                    // parcel, so the settings screen reads the same stored object back from
                    // UserPreferences.
                    i2.putExtra("app", UserPreferences.getInstance(getContext()).putTransientObject(e));
                    startActivityForResult(i2, REQ_CODE_SPEECH_INPUT);
                }
            }
        }
    };

    /**
     * The arguments bundle is empty, and onCreate reads it without using any value from it.
     */
    public static AppsFragment newInstance() {
        AppsFragment fragment = new AppsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static void showSelfCheckDialog(AppsFragment fragment) {
        fragment.showNotificationHelp();
    }

    /**
     * Needs a NotificationRule parcelable under "app" and returns without doing anything when it
     * is absent. Two special packages are redirected to the stored primary or secondary rule, and
     * any other package opens as a new rule. For example, a rule for AppConfig.SMS_PACKAGE clears
     * one SharedPrefs flag, loads the primary rule, turns it back on and opens it without the
     * isNew extra.
     */
    public static void openAppSettings(ActivityHost context, Intent data) {
        NotificationRule ruleArg = data.getParcelableExtra("app");
        if (ruleArg == null) {
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(context.getContext());
        Intent i2 = AppRuleSettingsActivity.createAppSettingsIntent(context.getContext());
        if (AppConfig.SMS_PACKAGE.equals(ruleArg.getPackageName())) {
            SharedPrefs.getInstance().putBoolean(context.getContext(), "2ce7f641-6071-46d7-9f80-becc7b16470e", false);
            NotificationRule defaultRule = preferences.getPrimaryRule(context.getContext());
            // The stored rule is switched on before it is handed over, so the settings screen
            // opens it in the enabled state.
            defaultRule.setDisabled(false);
            i2.putExtra("app", UserPreferences.getInstance(context.getContext()).putTransientObject(defaultRule));
        } else if (AppConfig.GENERIC_PACKAGE.equals(ruleArg.getPackageName())) {
            SharedPrefs.getInstance().putBoolean(context.getContext(), "e8337c54-edb1-4faa-93e5-78c6639323f8", false);
            NotificationRule defaultRule = preferences.getSecondaryRule(context.getContext());
            defaultRule.setDisabled(false);
            i2.putExtra("app", UserPreferences.getInstance(context.getContext()).putTransientObject(defaultRule));
        } else {
            // Only rules for other packages carry isNew, because the two redirected branches edit
            // rules that already exist.
            i2.putExtra("isNew", true);
            i2.putExtra("app", UserPreferences.getInstance(context.getContext()).putTransientObject(ruleArg));
        }
        // Starting the activity through ActivityHost lets any host receive the result; this
        // fragment returns itself as that host.
        context.startActivityForResult(i2, REQ_CODE_SPEECH_INPUT);
    }

    /**
     * Binds everything on rootView and returns the view it was given unchanged. The list reload
     * starts first and runs on a background thread, so its rows may appear after the cards below
     * are bound.
     */
    @Override
    public View decorate(View view) {
        final UserPreferences preferences = UserPreferences.getInstance(getContext());

        reloadAppList();

        rootView.findViewById(R.id.buttonWarningNotificationFailed).setOnClickListener(v -> showSelfCheckDialog(AppsFragment.this));

        View warningContainer = rootView.findViewById(R.id.containerNotificationWarning);
        // The failure warning starts hidden; the help dialog reached through its button can also
        // store a flag and hide it.
        warningContainer.setVisibility(View.GONE);

        // The switch starts from the stored value, and each change re-reads the UserPreferences
        // instance and saves it at once, so nothing waits for the screen to close.
        DialogViewHelper.getInstance().bindCheckedListener(
            rootView.findViewById(R.id.relativeResendLastNotifFailed),
            rootView.findViewById(R.id.switchResendLastNotifFailed),
            preferences.isResendLastNotifFailed(), (buttonView, isChecked) -> {
                final UserPreferences preferences1 = UserPreferences.getInstance(getContext());
                preferences1.setResendLastNotifFailed(isChecked);
                preferences1.save(getContext());
            });

        DialogViewHelper.getInstance().setClickOrTouchListener(
            rootView.findViewById(R.id.cardViewAppsGeneralFilters), v -> {
                Intent i = new Intent(getContext(), SettingsActivity.class);
                // The extra picks the section that SettingsActivity opens; the More options row
                // uses the same key with a different value.
                i.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", "098b0678-b579-4cf8-9496-8f7ec9e0a1d9");
                startActivity(i);
            });

        // Each of the three navigation cards records the tap and opens its setup activity under
        // REQUEST_CODE_LOAD_ILLUSTRATION, so when the user returns, the cards are rebound to show
        // any changed mode or icon.
        rootView.findViewById(R.id.cardViewMaps).setOnClickListener(v -> {
            AppHelper.recordCardTap(getContext(), R.id.cardViewMaps);
            Intent intent = new Intent(getContext(), GMapsActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LOAD_ILLUSTRATION);
        });

        rootView.findViewById(R.id.cardViewOSM).setOnClickListener(v -> {
            AppHelper.recordCardTap(getContext(), R.id.cardViewOSM);
            Intent intent = new Intent(getContext(), OSMActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LOAD_ILLUSTRATION);
        });

        rootView.findViewById(R.id.cardViewKomoot).setOnClickListener(v -> {
            AppHelper.recordCardTap(getContext(), R.id.cardViewKomoot);
            Intent intent = new Intent(getContext(), KomootActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LOAD_ILLUSTRATION);
        });

        // The card click listeners above must be in place first, because a switch enabled for the
        // first time calls performClick on its card.
        bindAppCards();

        rootView.findViewById(R.id.cardViewAppsCustomContact).setOnClickListener(v -> {
            // Each picker card follows the same pattern: a list dialog of configured apps, then a
            // callback that gets the chosen NotificationRule and decides what to launch.
            chooseApp(AppsFragment.this, new ValueCallback() {
                @Override
                public void accept(Object e) {
                    handlePick((NotificationRule) e);
                }

                public void handlePick(NotificationRule rule) {
                    appHelper.startCustomize(AppsFragment.this, rule.getPackageName());
                }
            });
        });
        // Each picker card is hidden when no per-app settings exist, because the chooser would
        // have nothing to list.
        rootView.findViewById(R.id.cardViewAppsCustomContact).setVisibility(UserPreferences.getInstance(getContext()).getAppSettings().isEmpty() ? View.GONE : View.VISIBLE);

        rootView.findViewById(R.id.cardViewAppsMuteContact).setOnClickListener(v -> {
            chooseApp(AppsFragment.this, new ValueCallback() {
                @Override
                public void accept(Object e) {
                    handlePick((NotificationRule) e);
                }

                public void handlePick(NotificationRule rule) {
                    Intent i = new Intent(getContext(), ContentFilterWizardActivity.class);
                    // Mode extra 1 with REQ_CODE_CONTENT_FILTER; the filters card uses mode 2 with
                    // the same code, and the weekend card uses mode 1 with REQ_CODE_MUTE_APP. As a
                    // result, the same wizard returns into different onActivityResult branches.
                    i.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                    i.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(getContext()).putTransientObject(rule));
                    startActivityForResult(i, REQ_CODE_CONTENT_FILTER);
                }
            });
        });
        rootView.findViewById(R.id.cardViewAppsMuteContact).setVisibility(UserPreferences.getInstance(getContext()).getAppSettings().isEmpty() ? View.GONE : View.VISIBLE);

        rootView.findViewById(R.id.cardViewAppsFilters).setOnClickListener(v -> {
            chooseApp(AppsFragment.this, new ValueCallback() {
                @Override
                public void accept(Object e) {
                    handlePick((NotificationRule) e);
                }

                public void handlePick(NotificationRule rule) {
                    Intent i = new Intent(getContext(), ContentFilterWizardActivity.class);
                    i.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(getContext()).putTransientObject(rule));
                    i.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
                    startActivityForResult(i, REQ_CODE_CONTENT_FILTER);
                }
            });
        });
        rootView.findViewById(R.id.cardViewAppsFilters).setVisibility(UserPreferences.getInstance(getContext()).getAppSettings().isEmpty() ? View.GONE : View.VISIBLE);

        rootView.findViewById(R.id.cardViewAppsWeekendMute).setOnClickListener(v -> {
            chooseApp(AppsFragment.this, new ValueCallback() {
                @Override
                public void accept(Object e) {
                    handlePick((NotificationRule) e);

                }

                public void handlePick(NotificationRule rule) {
                    Intent i = new Intent(getContext(), ContentFilterWizardActivity.class);
                    i.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                    i.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(getContext()).putTransientObject(rule));
                    // This result goes to the branch that builds a new rule from the returned
                    // lines, not the one that appends blocked keywords.
                    startActivityForResult(i, REQ_CODE_MUTE_APP);
                }
            });
        });
        rootView.findViewById(R.id.cardViewAppsWeekendMute).setVisibility(UserPreferences.getInstance(getContext()).getAppSettings().isEmpty() ? View.GONE : View.VISIBLE);

        // Launches mode 4 for the rule stored under AppConfig.selectedIndex.get(), which is looked
        // up again at click time.
        rootView.findViewById(R.id.cardViewAppsMuteGroups).setOnClickListener(v -> AppListHelper.launchApp(AppsFragment.this.getContext(), UserPreferences.getInstance(getContext()).getAppSettings().get(AppConfig.selectedIndex.get()), 4));
        NotificationRule selected = preferences.getAppSettings().get(AppConfig.selectedIndex.get());
        // The card is hidden when no rule is stored under that key or when that rule has its
        // lights flag set.
        boolean ruleMissing = selected == null || selected.isLightsEnabled();
        rootView.findViewById(R.id.cardViewAppsMuteGroups).setVisibility(ruleMissing ? View.GONE : View.VISIBLE);

        rootView.findViewById(R.id.cardViewAppsRepeat).setOnClickListener(v -> chooseApp(AppsFragment.this, new ValueCallback() {
            @Override
            public void accept(Object e) {
                handlePick((NotificationRule) e);
            }

            public void handlePick(NotificationRule rule) {
                // The repeat card opens the chosen rule's helper in mode 3.
                AppListHelper.launchApp(AppsFragment.this.getContext(), rule, 3);
            }
        }));

        // The repeat card is hidden when there are no app settings or no app groups. Otherwise
        // every rule is checked, and the first one with rank above 1 or start hour above 0 hides
        // it. For example, with rules (rank 1, start 0) and (rank 2, start 0), the second one sets
        // the flag.
        boolean shouldHideRepeat = preferences.getAppSettings().isEmpty() || !CommonUtils.hasAnyItems(preferences.getAppGroups());
        SCAN:
        if (!shouldHideRepeat) {
            for (String packageName : preferences.getAppSettings().keySet()) {
                NotificationRule rule = preferences.getAppSettings().get(packageName);
                if (rule != null) {
                    if (rule.getRank() > 1 || rule.getStartHour() > 0) {
                        shouldHideRepeat = true;
                        // The labeled break leaves both the loop and the labeled if at the first
                        // match, so the rest of the rules are not scanned.
                        break SCAN;
                    }
                }
            }
        }
        rootView.findViewById(R.id.cardViewAppsRepeat).setVisibility(shouldHideRepeat ? View.GONE : View.VISIBLE);

        DialogViewHelper.getInstance().setClickOrTouchListener(
            rootView.findViewById(R.id.relativeMoreOptions), v -> {
                Intent i = new Intent(getContext(), SettingsActivity.class);
                i.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", "e9b8728b-43e0-4af6-90a9-9d8e49a60fbd");
                startActivity(i);
            });

        // Runs after every card has been bound, so that its visibility changes come last.
        hideUnavailableViews();
        return view;
    }

    /**
     * Binds the navigation cards in three blocks (maps, OSM, Komoot), each setting the details
     * text, the icon (grey while disabled) and the enable switch. It is called from decorate,
     * after each switch change through updateViews, and when a navigation setup activity returns.
     */
    public final void bindAppCards() {
        final UserPreferences preferences = UserPreferences.getInstance(getContext());

        {
            TextView textViewMapsDetails = rootView.findViewById(R.id.appMapsDetails);
            if (preferences.isMapsEnabled()) {
                // The details line shows whether notifications are sent as a picture or as text,
                // and it is hidden while the maps flag is off.
                textViewMapsDetails.setText(preferences.isPictureMode() ? getString(R.string.picture) : getString(R.string.text_notification));
                textViewMapsDetails.setVisibility(View.VISIBLE);
            } else {
                textViewMapsDetails.setVisibility(View.GONE);
            }


            ImageView gmapsIcon = rootView.findViewById(R.id.imageViewGMapsIcon);
            // If the maps package is missing or its icon fails to load, the error is swallowed and
            // the card keeps its layout icon.
            try {
                PackageManager m = getContext().getPackageManager();
                ApplicationInfo info = m.getApplicationInfo(Constants.mapsPackageName, PackageManager.GET_META_DATA);
                Drawable drawable = m.getApplicationIcon(info);
                Glide.with(AppsFragment.this).load(drawable).into(gmapsIcon);
                if (!preferences.isMapsEnabled()) {
                    AppListHelper.setGrayscale(gmapsIcon);
                } else {
                    AppListHelper.clearGrayscale(gmapsIcon);
                }
            } catch (Throwable ignored) {}

            CompoundButton appSwitch = rootView.findViewById(R.id.switchEnabledMaps);
            // The listener is removed before setChecked so that setting the stored state does not
            // count as a user toggle, which would save and rebind again; it is attached again
            // afterwards.
            appSwitch.setOnCheckedChangeListener(null);
            appSwitch.setChecked(preferences.isMapsEnabled());
            appSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                final UserPreferences preferences1 = UserPreferences.getInstance(getContext());
                preferences1.setMapsEnabled(isChecked);
                preferences1.save(getContext());

                // The first time the switch is turned on, a one-time flag is stored and the card
                // is clicked to open its setup screen, and the rebind happens when that activity
                // returns. Later toggles, and every toggle off, rebind at once through
                // updateViews.
                if (isChecked && !SharedPrefs.getInstance().getBoolean2(getContext(), "5be8662f-cf1b-4479-b40c-c2143345d44e")) {
                    SharedPrefs.getInstance().putBoolean(getContext(), "5be8662f-cf1b-4479-b40c-c2143345d44e", true);
                    rootView.findViewById(R.id.cardViewMaps).performClick();
                } else {
                    updateViews(AppsFragment.this);
                }
            });
        }
        {
            TextView textViewOsmDetails = rootView.findViewById(R.id.appOSMDetails);
            if (preferences.isMapsEnabled()) {
                textViewOsmDetails.setText(preferences.isOsmPictureMode() ? getString(R.string.picture) : getString(R.string.text_notification));
                textViewOsmDetails.setVisibility(View.VISIBLE);
            } else {
                textViewOsmDetails.setVisibility(View.GONE);
            }


            ImageView osmIcon = rootView.findViewById(R.id.imageViewOSMIcon);
            TextView osmAppTitle = rootView.findViewById(R.id.textViewOSM);
            // The OSM card depends on whatever ApplicationInfo NavigationParser returns: when that
            // is null, the card and its divider are hidden, and otherwise the card shows that
            // app's icon and label.
            ApplicationInfo appInfo = NavigationParser.getNavigationInfo(getContext());
            if (appInfo != null) {
                try {
                    PackageManager m = getContext().getPackageManager();
                    Drawable drawable = m.getApplicationIcon(appInfo);
                    Glide.with(AppsFragment.this).load(drawable).into(osmIcon);
                    if (!preferences.isOsmEnabled()) {
                        AppListHelper.setGrayscale(osmIcon);
                    } else {
                        AppListHelper.clearGrayscale(osmIcon);
                    }

                    osmAppTitle.setText(appInfo.loadLabel(m));
                } catch (Exception e) {
                    // A failure here is only logged, so the card stays visible with whatever icon
                    // and title it had.
                    e.printStackTrace();
                }
            } else {
                DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.cardViewOSM), View.GONE);
            }

            CompoundButton appSwitch = rootView.findViewById(R.id.switchEnabledOSM);
            appSwitch.setOnCheckedChangeListener(null);
            appSwitch.setChecked(preferences.isOsmEnabled());
            appSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                final UserPreferences preferences1 = UserPreferences.getInstance(getContext());
                // The OSM switch saves through setTipsEnabled, while its checked state and grey
                // icon are read from isOsmEnabled.
                preferences1.setTipsEnabled(isChecked);
                preferences1.save(getContext());

                if (isChecked && !SharedPrefs.getInstance().getBoolean2(getContext(), "8e4e62b0-efa8-4060-ae5e-97d1b19070b0")) {
                    SharedPrefs.getInstance().putBoolean(getContext(), "8e4e62b0-efa8-4060-ae5e-97d1b19070b0", true);
                    rootView.findViewById(R.id.cardViewOSM).performClick();
                } else {
                    updateViews(AppsFragment.this);
                }
            });

        }

        {
            TextView appDetailsTextView = rootView.findViewById(R.id.appKomootDetails);
            if (preferences.isMapsEnabled()) {
                appDetailsTextView.setText(preferences.isKomootPictureMode() ? getString(R.string.picture) : getString(R.string.text_notification));
                appDetailsTextView.setVisibility(View.VISIBLE);
            } else {
                appDetailsTextView.setVisibility(View.GONE);
            }


            // The Komoot card and its divider are hidden when the package is not installed; the
            // switch below is still bound on the hidden card.
            if (!CommonUtils.isPackageInstalled(getContext(), AppConfig.KOMOOT_PACKAGE)) {
                DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.cardViewKomoot), View.GONE);
            } else {

                ImageView appIcon = rootView.findViewById(R.id.imageViewKomootIcon);
                TextView appTitle = rootView.findViewById(R.id.textViewKomoot);
                try {
                    PackageManager m = getContext().getPackageManager();
                    ApplicationInfo appInfo = m.getApplicationInfo(AppConfig.KOMOOT_PACKAGE, PackageManager.GET_META_DATA);
                    Drawable drawable = m.getApplicationIcon(appInfo);
                    Glide.with(AppsFragment.this).load(drawable).into(appIcon);
                    if (!preferences.isKomootEnabled()) {
                        AppListHelper.setGrayscale(appIcon);
                    } else {
                        AppListHelper.clearGrayscale(appIcon);
                    }
                    appTitle.setText(appInfo.loadLabel(m));
                } catch (Throwable ignored) {}
            }


            CompoundButton appSwitch = rootView.findViewById(R.id.switchEnabledKomoot);
            appSwitch.setOnCheckedChangeListener(null);
            appSwitch.setChecked(preferences.isKomootEnabled());
            appSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                final UserPreferences preferences1 = UserPreferences.getInstance(getContext());
                preferences1.setKomootEnabled(isChecked);
                preferences1.save(getContext());

                if (isChecked && !SharedPrefs.getInstance().getBoolean2(getContext(), "6cf69b03-f7ea-4410-b4c8-36fa11d1ff9a")) {
                    SharedPrefs.getInstance().putBoolean(getContext(), "6cf69b03-f7ea-4410-b4c8-36fa11d1ff9a", true);
                    rootView.findViewById(R.id.cardViewKomoot).performClick();
                } else {
                    updateViews(AppsFragment.this);
                }
            });

        }
    }

    /**
     * A static entry point the switch listeners use to rebind all three cards.
     */
    public static void updateViews(AppsFragment fragment) {
        fragment.bindAppCards();
    }

    /**
     * Does nothing without a view or within 500 ms of the last accepted reload. For example, calls
     * at 1000 and 1300 ms run once, because 300 is under 500, and a call at 1600 runs again. The
     * timestamp is taken before the thread starts, so a burst of broadcasts and results starts
     * only one rebuild.
     */
    public final void reloadAppList() {
        if (rootView == null) {
            return;
        }
        if (System.currentTimeMillis() - lastReloadTime < 500L) {
            return;
        }
        lastReloadTime = System.currentTimeMillis();

        final ViewGroup container = rootView.findViewById(R.id.containerAppsList);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result of this call is not used.
                getActivity();
                // The fragment may have been detached before the thread runs, in which case there
                // is no context and the rebuild is skipped.
                final Context context = AppsFragment.this.getContext();
                if (context == null) {
                    return;
                }
                final UserPreferences preferences = UserPreferences.getInstance(context);
                // All rules are loaded and flattened together with their group children on the
                // background thread, so preference loading does not block the UI.
                final List<NotificationRule> list = AppListHelper.flattenWithChildren(preferences.getAllRules(context), preferences.getAppGroups());

                // View changes are posted back to the container's UI thread. Clearing the
                // container before adding rows keeps rows from being listed twice when reloads
                // follow one another.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeAllViews();
                        for (NotificationRule e : list) {
                            View i2 = appHelper.createRowView(AppsFragment.this, e);
                            // Entries for which createRowView returns null get no row.
                            if (i2 == null) {
                                continue;
                            }
                            container.addView(i2);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The Settings button opens the system notification-listener settings under REQ_CODE_OPEN_APP;
     * onActivityResult has no branch for that code, so the result goes straight to super.
     */
    public final void showNotificationHelp() {
        if (getContext() == null) {
            return;
        }

        new MaterialAlertDialogBuilder(getContext())
            .setMessage(getString(R.string.help_notification_selfcheck_failed_message))
            .setTitle(getString(R.string.help_notification_selfcheck_failed_title))
            .setIconAttribute(android.R.attr.alertDialogIcon)
            .setCancelable(true)
            .setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQ_CODE_OPEN_APP);
                    }
                }
            )
            .setNeutralButton(getString(R.string.hide), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The hide choice is stored before the view is touched, so it is kept even if
                    // the view is already gone and the early return below is taken.
                    SharedPrefs.getInstance().putBoolean(getContext(), "notificationSelfCheckDisable", true);
                    View view = rootView;
                    if (view == null) {
                        return;
                    }
                    view.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);
                }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            })
            .show();
    }

    /**
     * The labels are built from the app-settings keys whose rule is not null, in the map's key
     * order. The dialog returns a position, and a negative value means no choice. That position is
     * mapped back through the captured map's key array, and the rule is read again from the
     * current preferences, so the callback runs only with a rule that still exists.
     */
    public final void pickAppFromList(final ValueCallback callback) {
        final HashMap<String, NotificationRule> rules = UserPreferences.getInstance(getContext()).getAppSettings();
        List<String> labels = new ArrayList<>();
        for (String key : rules.keySet()) {
            NotificationRule rule = rules.get(key);
            if (rule != null) {
                labels.add(CommonUtils.getAppLabel(getContext(), key));
            }
        }
        DialogViewHelper.getInstance().showListDialog(getContext(), getString(R.string.choose), labels, new ValueCallback() {
            @Override
            public void accept(Object e) {
                handleIndex((Integer) e);
            }

            public void handleIndex(final Integer index) {
                if (index < 0) {
                    return;
                }
                NotificationRule rule = UserPreferences.getInstance(getContext()).getAppSettings().get(rules.keySet().toArray(new String[0])[index]);
                if (rule != null) {
                    callback.accept(rule);
                }
            }
        });
    }


    /**
     * A static entry point that each picker card uses to open the chooser.
     */
    public static void chooseApp(final AppsFragment fragment, final ValueCallback callback) {
        fragment.pickAppFromList(callback);
    }

    /**
     * The receiver can call this outside the UI thread, so the work is posted with runOnUiThread.
     * It is dropped when there is no activity, and only the "10001" event causes a reload.
     */
    public void handleAppEvent(final String e) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (e.equals("10001")) {
                        reloadAppsOnResult(AppsFragment.this);
                    }
                }
            });
        }
    }


    /**
     * Still passes through the 500 ms throttle in reloadAppList, so results that come in quick
     * succession reload once.
     */
    public static void reloadAppsOnResult(final AppsFragment fragment) {
        fragment.reloadAppList();
    }

    /**
     * Scrolls the general-settings heading into view, and does nothing when the view has been
     * destroyed.
     */
    public void refreshSettingsTitle() {
        if (rootView == null) {
            return;
        }
        View view = rootView.findViewById(R.id.textViewAppsTitleGeneralSettings);
        AppUtils.scrollIntoView(getContext(), view);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        if (rootView == null) {
            return;
        }
        // This branch tests resultCode, not requestCode, against the rule-settings code.
        if (resultCode == REQ_CODE_SPEECH_INPUT) {
            handleAppEvent("10001");
        } else if (requestCode == REQUEST_CODE_LOAD_ILLUSTRATION) {
            bindAppCards();
        } else if (requestCode == REQ_CODE_APP_ILLUSTRATIONS) {
            if (resultCode == Activity.RESULT_OK) {
                CommonUtils.markAsSeen(getContext(), "b1832c7b-8472-40f4-a5bb-a4426daf8965");
            }
        } else if (requestCode == REQ_CODE_MUTE_APP) {
            if (resultCode == Activity.RESULT_OK) {
                // The wizard returns the rule id and its text under fixed keys. The text is split
                // on newlines, so "x\ny" becomes the two items x and y, which seed a new rule;
                // nothing happens when the rule is gone or the text is empty.
                NotificationRule rule = UserPreferences.getInstance(getContext()).getRuleById(data.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
                String result = data.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                if (rule != null && !TextUtils.isEmpty(result)) {
                    AppRuleSettingsActivity.createRuleWithItems(AppsFragment.this, rule, CommonUtils.toStringList(result.split("\n")));
                }
            }
        } else if (requestCode == REQ_CODE_CONTENT_FILTER) {
            if (resultCode == Activity.RESULT_OK) {

                NotificationRule rule = UserPreferences.getInstance(getContext()).getRuleById(data.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
                String result = data.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                if (rule != null && !TextUtils.isEmpty(result)) {
                    // The rule is set to require a reply, and the returned lines are added after
                    // any blocked keywords it already has. For example, existing [a] plus "b\nc"
                    // gives a, b and c. The edited rule then opens in rule settings with section
                    // extra 6.
                    rule.setRequireReply(true);
                    ArrayList<String> blockedKeywords = rule.getBlockedKeywords();
                    blockedKeywords.addAll(CommonUtils.toStringList(result.split("\n")));
                    rule.setBlockedKeywords(blockedKeywords);

                    Intent i2 = AppRuleSettingsActivity.createAppSettingsIntent(getContext());
                    i2.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 6);
                    i2.putExtra("app", UserPreferences.getInstance(getContext()).putTransientObject(rule));
                    // It reuses the rule-settings request code, so the same result path as other
                    // rule edits handles the return from this screen.
                    startActivityForResult(i2, REQ_CODE_SPEECH_INPUT);

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void bind(View drawerView) {
        if (mListener != null) {
            if (!mListener.isAttached()) {
                mListener.dismiss2();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HostCallbacks) {
            mListener = (HostCallbacks) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read but nothing is taken from them.
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment_apps20, container, false);
        rootView.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);

        {
            IntentFilter i = new android.content.IntentFilter();
            i.addAction("10001");
            i.addAction("e6f9fcef-fd4f-4c3c-8956-5f93ea93dec9");
            if (getContext() != null) {
                try {
                    BroadcastHelper.getInstance(getContext()).register(receiver, i);
                } catch (Exception ignored) {}
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreateView; failures, such as a receiver that
        // was never registered, are ignored.
        super.onDestroy();
        try {
            BroadcastHelper.getInstance(getContext()).unregister(receiver);
        } catch (Exception ignored) {}

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that bind never calls a host that has gone away.
        mListener = null;
    }

    @Override
    public Fragment getSupportFragmentManager2() {
        return AppsFragment.this;
    }

    /**
     * The contract the host activity must meet. bind uses isAttached and dismiss2, and the rest
     * comes from RemindersHostCallbacks.
     */
    public interface HostCallbacks extends RemindersHostCallbacks {

        boolean isAttached();

        void dismiss2();


    }
}
