package integrations;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.tables19.BaseCallsFragment;
import app.tables19.PageHost;
import app.tables19.ViewBinder;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;
import app.lookup3.DeviceFeatureUtils;
import app.reflect3.DateTimeRangeDialog;
import app.tables4.ByteTables;
import app.tables20.ExternalSyncPrefs;
import common.UiUtils;
import app.settings2.NavImageUtils;
import app.plugin.AppUtils;
import app.widget.WidgetHelper;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.DataExporter;
import com.xiaomi.helper.HeartRateHelper;
import com.xiaomi.helper.SafeRunnable;
import com.xiaomi.helper.SleepHelper;
import com.xiaomi.helper.StepsHelper;
import com.xiaomi.helper.WeightCalculator;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.UserScopedSettings;
import com.mc.xiaomi1.ui.assistant.HomeAssistantActivity;
import com.mc.xiaomi1.ui.button.ButtonQuickReplyActivity;
import com.mc.xiaomi1.ui.externalSync.GSheetsActivity;
import com.mc.xiaomi1.ui.externalSync.PulsoidOauthActivity;
import com.mc.xiaomi1.ui.gfit.GoogleFitActivity;
import com.mc.xiaomi1.ui.health.HealthConnectActivity;
import com.mc.xiaomi1.ui.help.NotifyPicturePromptActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.ClickHandler;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.DisplayItem;
import com.mc.xiaomi1.ui.helper.ModelCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.TextItem;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.main10.health.HeartActivity;
import com.mc.xiaomi1.ui.main10.notif.AlexaActivity;
import com.mc.xiaomi1.ui.main10.tools.ButtonActivity;
import com.mc.xiaomi1.ui.settings.MediaProjectionSettingsActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.sleep.sleepasandroid.SleepAsAndroidSettingsActivity;
import com.mc.xiaomi1.ui.tools.TaskerSettingsActivity;
import com.mc.xiaomi1.ui.tools.TriggersActivity;
import com.mc.xiaomi1.ui.workouts.AccountTypeOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fragment behind the integrations page; it acts as its own ViewBinder and ActivityHost, and keeps
 * the host activity as a PageHost to show messages and hide loading state.
 */
public class IntegrationsFragment extends BaseCallsFragment implements
        ViewBinder, ActivityHost {


    /**
     * Registered in decorate for one custom action and unregistered in onDestroy; it is created
     * with the fragment, so the same instance is used for both calls.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that AppUtils.shouldIgnoreIntent flags are dropped before the action is
            // read.
            if (AppUtils.shouldIgnoreIntent(intent)) return;
            String action = intent.getAction();

            // getAction may return null, and a switch on a null String throws
            // NullPointerException, so the switch only runs for a non-null action.
            if (action != null) {
                switch (action) {
                    case "35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6":
                        break;

                }
            }
        }
    };


    /**
     * Set in onAttach from the host activity and cleared in onDetach; click handlers and
     * background tasks read it later, so each use checks for null first.
     */
    private PageHost listener;

    /**
     * Takes no parameters; the fragment is given an empty arguments Bundle.
     */
    public static IntegrationsFragment newInstance() {
        IntegrationsFragment fragment = new IntegrationsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bind(View root) {

    }



    /**
     * Registers the receiver, then wires and filters every card through setupCardClicks, and
     * returns the same root it was given; nothing is registered when the fragment has no context.
     */
    @Override
    public View decorate(View root) {

        Context context = getContext();
        if(context != null)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6");
            // The filter accepts only the one custom action; the permission string from
            // ScoreCalculator.broadcastPermission limits senders to holders of that permission,
            // and ContextCompat requires an explicit RECEIVER_EXPORTED or NOT_EXPORTED flag, here
            // exported so senders outside this app can reach it.
            ContextCompat.registerReceiver(context,receiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        }

        setupCardClicks(root);

        return root;
    }



    /**
     * Listeners are attached before any visibility rule runs, so a hidden card still has its
     * handler. Every visibility change below sets GONE and none sets VISIBLE, so a card hidden by
     * any one rule stays hidden whatever later rules say. Returns early without a context or root,
     * leaving the layout untouched.
     */
    private void setupCardClicks(final View root) {
        Context context = getContext();
        if (context == null || root == null) {
            return;
        }

        // Captured by many of the handlers below, which read its flags at click time, for example
        // isForegroundModeEnabled in the screen-mirror handlers.
        final UserPreferences userPreferences = UserPreferences.getInstance(context);

        //clicks


        root.findViewById(R.id.cardViewButton).setOnClickListener(new ClickHandler() {
            @Override
            public void handleClick(View v) {
                // The card and its Go button, wired next, open the same ButtonActivity; each logs
                // its own view id to AppHelper.trackClick.
                AppHelper.trackClick(getContext(), R.id.cardViewButton);

                Intent intent = new Intent(getContext(), ButtonActivity.class);
                startActivity(intent);
            }
        });
        root.findViewById(R.id.buttonGoButton).setOnClickListener(new ClickHandler() {
            @Override
            public void handleClick(View v) {
                AppHelper.trackClick(getContext(), R.id.buttonGoButton);

                Intent intent = new Intent(getContext(), ButtonActivity.class);
                startActivity(intent);
            }
        });

        // Same pairing for quick replies: the card and buttonGoQuickReply both open
        // ButtonQuickReplyActivity.
        root.findViewById(R.id.cardViewQuickReply).setOnClickListener(new ClickHandler() {
            @Override
            public void handleClick(View v) {
                AppHelper.trackClick(getContext(), R.id.cardViewQuickReply);

                Intent intent = new Intent(getContext(), ButtonQuickReplyActivity.class);
                startActivity(intent);
            }
        });
        root.findViewById(R.id.buttonGoQuickReply).setOnClickListener(new ClickHandler() {
            @Override
            public void handleClick(View v) {
                AppHelper.trackClick(getContext(), R.id.buttonGoQuickReply);

                Intent intent = new Intent(getContext(), ButtonQuickReplyActivity.class);
                startActivity(intent);
            }
        });

        // One preference hides both button-related cards together.
        if(userPreferences.isButtonCardsHidden())
        {
            root.findViewById(R.id.cardViewButton).setVisibility(View.GONE);
            root.findViewById(R.id.cardViewQuickReply).setVisibility(View.GONE);
        }

        // When the package com.urbandroid.sleep is installed, its own icon is loaded and the card
        // opens SleepAsAndroidSettingsActivity; otherwise the card only shows a not-installed
        // notice.
        if(AppUtils.isPackageInstalled(context, "com.urbandroid.sleep"))
        {
            ImageView imageViewSleepAsAndroid = ((ImageView) root.findViewById(R.id.imageViewSleepAsAndroid));

            // getApplicationInfo throws NameNotFoundException if the package is gone by now; any
            // failure is swallowed and the ImageView keeps whatever the layout gave it.
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo app = pm.getApplicationInfo("com.urbandroid.sleep", PackageManager.GET_META_DATA);
                Drawable logo = pm.getApplicationIcon(app);

                Glide.with(IntegrationsFragment.this)
                        .load(logo)
                        .into(imageViewSleepAsAndroid);
            }
            catch (Throwable ignored) {}


            DialogViewHelper.getInstance().setClickOrTouchListener(root.findViewById(R.id.cardViewSleepAsAndroid), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.trackClick(getContext(), R.id.cardViewSleepAsAndroid);

                    UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                    // The pending flag is cleared and saved only when it is set, so repeated
                    // clicks do not write preferences again.
                    if(userPreferences.isSleepAsAndroidPending())
                    {
                        userPreferences.setSleepAsAndroidPending(false);
                        userPreferences.save(getContext());
                    }

                    Intent intent = new Intent(getContext(), SleepAsAndroidSettingsActivity.class);
                    startActivity(intent);
                }
            });
        }
        else {
            DialogViewHelper.getInstance().setClickOrTouchListener(root.findViewById(R.id.cardViewSleepAsAndroid), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.trackClick(getContext(), R.id.cardViewSleepAsAndroid);

                    DialogViewHelper.getInstance().showNoticeAlert(getContext(), getString(R.string.sleep_as_android_not_installed));
                }
            });
        }

        // Runs after both branches above, so an unsupported device hides the card whether or not
        // the package is installed; setVisibilityWithDivider hides it together with its divider.
        if(!DeviceFeatureUtils.isSleepAsAndroidSupported(getContext())) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(root.findViewById(R.id.cardViewSleepAsAndroid), View.GONE);
        }

        // Unlike the sleep card there is no install check here; a missing
        // AppConfig.googleFitPackage just lands in the catch and leaves the default image.
        ImageView imageViewGFit = (ImageView) root.findViewById(R.id.imageViewGFit);
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(AppConfig.googleFitPackage, PackageManager.GET_META_DATA);
            Drawable logo = pm.getApplicationIcon(app);

            Glide.with(IntegrationsFragment.this)
                    .load(logo)
                    .into(imageViewGFit);
        }
        catch (Throwable ignored) {}

        DialogViewHelper.getInstance().setClickOrTouchListener(root.findViewById(R.id.cardViewGoogleFitSync), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(getContext(), R.id.cardViewGoogleFitSync);

                Intent intent = new Intent(getContext(), GoogleFitActivity.class);
                startActivity(intent);
            }
        });

        //health connect
        ImageView imageViewHealthConnect = (ImageView) root.findViewById(R.id.imageViewHealthConnect);
        try {
            PackageManager pm = context.getPackageManager();
            // The package name comes from AppConfig.getHealthConnectPackage(), and the same
            // swallow-on-failure icon pattern applies.
            ApplicationInfo app = pm.getApplicationInfo(AppConfig.getHealthConnectPackage(), PackageManager.GET_META_DATA);
            Drawable logo = pm.getApplicationIcon(app);

            Glide.with(IntegrationsFragment.this)
                    .load(logo)
                    .into(imageViewHealthConnect);
        }
        catch (Throwable ignored) {}

        DialogViewHelper.getInstance().setClickOrTouchListener(root.findViewById(R.id.cardViewHealthConnect), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(getContext(), R.id.cardViewHealthConnect);

                // HealthConnectActivity is opened only on API 26 or higher; older phones get a
                // long toast instead of the activity.
                if(Build.VERSION.SDK_INT >= 26) {
                    Intent intent = new Intent(getContext(), HealthConnectActivity.class);
                    startActivity(intent);
                }
                else {
                    Toast.makeText(getContext(), "Phone is too old. Not supported!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Opens GSheetsActivity directly, with no install or version check.
        DialogViewHelper.getInstance().setClickOrTouchListener(root.findViewById(R.id.cardViewGSheet), new View.OnClickListener() {

            public void onClick(View v)
            {
                AppHelper.trackClick(getContext(), R.id.cardViewGSheet);

                Intent intent = new Intent(getContext(), GSheetsActivity.class);
                startActivity(intent);
            }
        });

        // Export flow: the type list, then openDateRangeDialog, then ExportTask on a new thread.
        DialogViewHelper.getInstance().setClickOrTouchListener(root.findViewById(R.id.cardViewExportData), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(getContext(), R.id.cardViewExportData);

                // ExportTask.run branches on 0 to 5 in the same order as these six labels (steps,
                // sleep, heart, SpO2, stress, weight), so reordering or inserting here changes
                // which exporter runs for a label.
                List<String> options = new ArrayList<>();
                options.add(getString(R.string.main_tab_steps));
                options.add(getString(R.string.main_tab_sleep));
                options.add(getString(R.string.main_tab_heart_monitor));
                options.add(getString(R.string.spo2));
                options.add(getString(R.string.settings_miband_stress));
                options.add(getString(R.string.main_tab_weight));

                ValueCallback<Integer> choiceCallback = new ValueCallback<Integer>() {
                    @Override
                    public void accept(Integer selectedValue) {
                        openDateRangeDialog(selectedValue);
                    }
                };

                // The neutral button does not export; it opens a second dialog that picks the
                // stored export file format.
                DialogViewHelper.getInstance().showListDialogWithNeutral(getContext(), getString(R.string.choose), options,
                        choiceCallback, getString(R.string.settings_exp_file_format), new Runnable() {
                    @Override
                    public void run() {
                        List<DisplayItem> options = new ArrayList<>();

                        // The type of each item is what gets stored: 0 for XLSX and 1 for CSV.
                        // readInt returns the saved value so the current format is preselected,
                        // and the choice is saved as soon as it is clicked.
                        options.add(new TextItem("XLSX", 0));
                        options.add(new TextItem("CSV", 1));

                        DialogViewHelper.getInstance().showSingleChoiceObjects(getContext(), new SafeIntProvider() {
                            @Override
                            public int readInt() {
                                return UserPreferences.getInstance(getContext()).getExportFileFormat();
                            }
                        }, getString(R.string.settings_exp_file_format), options, new ModelCallback() {
                            @Override
                            public void accept(DisplayItem model) {
                                UserPreferences.getInstance(getContext()).setExportFileFormat(model.getType());
                                UserPreferences.getInstance(getContext()).save(getContext());
                            }
                        });
                    }
                });
            }
        });


        // Same icon-loading pattern for AppConfig.ALEXA_PACKAGE, with failures ignored.
        ImageView imageViewAlexaIcon = (ImageView) root.findViewById(R.id.imageViewAlexaIcon);
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(AppConfig.ALEXA_PACKAGE, PackageManager.GET_META_DATA);
            Drawable logo = pm.getApplicationIcon(app);

            Glide.with(getContext())
                    .load(logo)
                    .into(imageViewAlexaIcon);
        }
        catch (Throwable ignored) {}

        root.findViewById(R.id.cardViewAlexa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(getContext(), R.id.cardViewAlexa);

                Intent intent = new Intent(getContext(), AlexaActivity.class);
                startActivity(intent);
            }
        });
        // This card does not open an activity here; it sends the user to the store entry that
        // WidgetHelper.openAppStore opens.
        root.findViewById(R.id.cardViewButtonsAlexaApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetHelper.openAppStore(IntegrationsFragment.this.getContext());
            }
        });

        boolean appInstalled = AppUtils.isPackageInstalled(getContext(), WidgetHelper.getAppPackageName());
        // The store card is hidden when the helper app is already installed, or when neither the
        // Alexa package is installed nor WidgetHelper finds a user config. For example, if the
        // helper is missing and the Alexa package is present, the card shows; if both are missing
        // and there is no config, it hides.
        if(appInstalled || (!AppUtils.isPackageInstalled(getContext(), AppConfig.ALEXA_PACKAGE) && !WidgetHelper.hasUserConfig(userPreferences)))
        {
            DialogViewHelper.getInstance().setVisibilityWithDivider(root.findViewById(R.id.cardViewButtonsAlexaApp), View.GONE);
        }

        root.findViewById(R.id.cardViewHomeAssistant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(getContext(), R.id.cardViewHomeAssistant);

                Intent intent = new Intent(getContext(), HomeAssistantActivity.class);
                startActivity(intent);
            }
        });


        root.findViewById(R.id.cardViewTasker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(getContext(), R.id.cardViewTasker);

                Intent intent = new Intent(getContext(), TaskerSettingsActivity.class);
                startActivity(intent);
            }
        });

        root.findViewById(R.id.cardViewCustomTriggers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(getContext(), R.id.cardViewCustomTriggers);

                Intent intent = new Intent(getContext(), TriggersActivity.class);
                startActivity(intent);
            }
        });

        // One preference hides all five automation cards together, including the store card even
        // if the rule above left it visible.
        if(userPreferences.isAutomationCardsHidden())
        {
            root.findViewById(R.id.cardViewAlexa).setVisibility(View.GONE);
            root.findViewById(R.id.cardViewButtonsAlexaApp).setVisibility(View.GONE);
            root.findViewById(R.id.cardViewHomeAssistant).setVisibility(View.GONE);
            root.findViewById(R.id.cardViewTasker).setVisibility(View.GONE);
            root.findViewById(R.id.cardViewCustomTriggers).setVisibility(View.GONE);
        }

        //screen mirroring
        root.findViewById(R.id.cardViewScreenMirror).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card click is forwarded to the settings button, so both paths run one
                // handler and both log cardViewScreenMirror.
                root.findViewById(R.id.buttonSettingsScreenMirror).performClick();
            }
        });
        root.findViewById(R.id.buttonSettingsScreenMirror).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(getContext(), R.id.cardViewScreenMirror);

                // If the ByteTables check equals the value from ByteTables.lookupFourth2(15), the
                // handler stops here and asks the host to hide any loading indicator, so nothing
                // is opened.
                if(new ByteTables().checkWithDefault(getContext()) == ByteTables.lookupFourth2(15))
                {
                    if(listener != null) listener.hideLoading();
                    return;
                }

                // Screen mirroring settings are shown only in foreground mode; otherwise
                // SettingsActivity is opened with the enableForegroundMode extra set to true.
                if(userPreferences.isForegroundModeEnabled()) {
                    Intent intent = new Intent(getContext(), MediaProjectionSettingsActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(getContext(), SettingsActivity.class);
                    intent.putExtra("enableForegroundMode", true);
                    startActivity(intent);
                }
            }
        });
        // Start/stop button: it sends an action broadcast through AppUtils.sendAction, behind the
        // same ByteTables gate as the settings button.
        root.findViewById(R.id.buttonGoScreenMirror).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(getContext(), R.id.buttonGoScreenMirror);

                if(new ByteTables().checkWithDefault(getContext()) == ByteTables.lookupFourth2(15))
                {
                    if(listener != null) listener.hideLoading();
                    return;
                }

                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.sendAction(getContext(), "6c88820d-54e9-4aaa-abfc-ee2c38a5da99");
                    }
                };

                // The conditions are checked in order. If the scoped boolean is true, the action
                // is sent at once. If isEnabledFlag holds and that boolean is false,
                // NotifyPicturePromptActivity opens instead. Otherwise, in foreground mode,
                // NavImageUtils.installThenRun sends the action once it finishes. Without
                // foreground mode, settings open.
                if (Constants.alwaysTrue() && UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {
                    r.run();
                }
                else if (Constants.alwaysTrue() && UserScopedSettings.instance.isEnabledFlag() && !UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {
                    startActivity(new Intent(getContext(), NotifyPicturePromptActivity.class));
                }
                else if(userPreferences.isForegroundModeEnabled()) {

                    NavImageUtils.installThenRun(getContext(), new Runnable() {
                        @Override
                        public void run() {
                            r.run();
                        }
                    });
                }
                else {
                    Intent intent = new Intent(getContext(), SettingsActivity.class);
                    intent.putExtra("enableForegroundMode", true);
                    startActivity(intent);
                    // Returning here skips the delayed label refresh, since no start or stop was
                    // requested.
                    return;
                }

                // The label is re-read 500 ms later to give the mirror notification time to appear
                // or disappear. isDetached avoids touching a fragment that has left its activity
                // meanwhile.
                root.postDelayed(new SafeRunnable() {
                    @Override
                    public void execute() {
                        if(isDetached()) return;
                        updateScreenMirrorButton();
                    }
                }, 500);
            }
        });

        //picture upload
        root.findViewById(R.id.cardViewPictureUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with screen mirroring, the card forwards to its Go button so both run one
                // handler.
                root.findViewById(R.id.buttonGoPictureUpload).performClick();
            }
        });
        root.findViewById(R.id.buttonGoPictureUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(getContext(), R.id.buttonGoPictureUpload);

                // Same ByteTables gate as the screen-mirror buttons: on a match, loading is hidden
                // and no picker opens.
                if(new ByteTables().checkWithDefault(getContext()) == ByteTables.lookupFourth2(15))
                {
                    if(listener != null) listener.hideLoading();
                    return;
                }

                // Opens a chooser for any image type with request code 10074, which
                // onActivityResult matches to send the picked picture on.
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 10074);
                    }
                };

                // The branches match the start/stop button, but returning here just ends the
                // handler, since no delayed refresh follows in this one.
                if (Constants.alwaysTrue() && UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {
                    r.run();
                    return;
                }
                else if (Constants.alwaysTrue() && UserScopedSettings.instance.isEnabledFlag() && !UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {
                    startActivity(new Intent(getContext(), NotifyPicturePromptActivity.class));
                }
                else if(userPreferences.isForegroundModeEnabled()) {

                    NavImageUtils.installThenRun(getContext(), new Runnable() {
                        @Override
                        public void run() {
                            r.run();
                        }
                    });
                }
                else {
                    Intent intent = new Intent(getContext(), SettingsActivity.class);
                    intent.putExtra("enableForegroundMode", true);
                    startActivity(intent);
                }
            }
        });

        // Without an active profile both screen-mirror and picture-upload cards are hidden along
        // with their parent views.
        if(!DeviceFeatureUtils.hasActiveProfile(userPreferences))
        {
            DialogViewHelper.getInstance().setVisibilityWithParent(root.findViewById(R.id.cardViewScreenMirror), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithParent(root.findViewById(R.id.cardViewPictureUpload), View.GONE);
        }

        //pulsoid
        CompoundButton switchButton = (CompoundButton) root.findViewById(R.id.switchPulsoid);
        // The stored state is set before the change listener is attached, so the initial
        // setChecked does not save preferences or show dialogs.
        switchButton.setChecked(userPreferences.isPulsoidEnabled());
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is saved at once and may be reverted below if no token exists.
                UserPreferences pref = UserPreferences.getInstance(getContext());
                pref.setPulsoidEnabled(isChecked);
                pref.save(getContext());

                if(isChecked)
                {
                    // Enabling shows a notice whenever the ByteTables status check differs from
                    // ByteTables.readTableEight(25); the switch stays on either way.
                    if(new ByteTables().checkStatus(context) != ByteTables.readTableEight(25))
                    {
                        DialogViewHelper.getInstance().showNoticeAlert(getContext(), getString(R.string.license_minute_trial));
                    }

                    // Pulsoid is tied to the heart monitor running in mode 1. If it is off or in
                    // another mode, the user is asked to open HeartActivity with extra value 4
                    // under request 10055. onActivityResult acts only on 10074, so this result
                    // goes only to the superclass.
                    if(!pref.isHeartMonitorEnabled() || pref.getHeartMonitorMode() != 1)
                    {
                        DialogViewHelper.getInstance().showAlertWithCallback(getContext(), getString(R.string.notice_alert_title),
                                getString(R.string.pulsoid_enable_heart_mode),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(getContext(), HeartActivity.class);
                                        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 4);
                                        startActivityForResult(intent, 10055);
                                    }
                                });
                    }

                    ExternalSyncPrefs pr = ExternalSyncPrefs.getInstance();
                    // Without a stored Pulsoid token the flag saved above is turned back off and
                    // saved again, and the OAuth activity opens with a login hint toast.
                    if(!pr.hasPulsoidToken(getContext()))
                    {
                        pref.setPulsoidEnabled(false);
                        pref.save(getContext());

                        Intent intent = new Intent(getContext(), PulsoidOauthActivity.class);
                        Toast.makeText(getContext(), R.string.externalsync_login_account, Toast.LENGTH_LONG).show();
                        startActivity(intent);
                    }
                }
                else
                {
                    // Turning the switch off while the heart monitor is on in mode 1 offers to
                    // open HeartActivity with extra value 3 under the same request code.
                    if(pref.isHeartMonitorEnabled() && pref.getHeartMonitorMode() == 1)
                    {
                        DialogViewHelper.getInstance().showAlertWithCallback(getContext(), getString(R.string.notice_alert_title),
                                getString(R.string.heart_disable_continuous_ask),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(getContext(), HeartActivity.class);
                                        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
                                        startActivityForResult(intent, 10055);
                                    }
                                });
                    }
                }
            }
        });

        root.findViewById(R.id.cardViewPulsoid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle flips the switch and fires the change listener above, so tapping the card
                // behaves exactly like tapping the switch.
                switchButton.toggle();
            }
        });

        // Restricted mode hides the screen-mirror card with its parent and the Tasker card, on top
        // of any earlier hiding.
        if(userPreferences.isRestrictedMode())
        {
            DialogViewHelper.getInstance().setVisibilityWithParent(root.findViewById(R.id.cardViewScreenMirror), View.GONE);
            root.findViewById(R.id.cardViewTasker).setVisibility(View.GONE);
        }

        // Hides only the Alexa card; the store card and other automation cards follow their own
        // rules.
        if(DeviceFeatureUtils.shouldHideAlexa())
        {
            root.findViewById(R.id.cardViewAlexa).setVisibility(View.GONE);
        }

        // When the ByteTables status equals ByteTables.lookupSixth(114), every view under root
        // tagged with AppConfig.featureViewsKey is hidden, whichever card it belongs to.
        if(new ByteTables().getStatus(getContext()) == ByteTables.lookupSixth(114))
        {
            List<View> views = AppUtils.findViewsByTag((ViewGroup)root, AppConfig.featureViewsKey);
            UiUtils.setViewsVisibility(views, View.GONE);
        }

        // Same tag-based hiding for views tagged AppConfig.extraViewsKey, gated on a different
        // ByteTables value.
        if(new ByteTables().refreshState(getContext()) == ByteTables.readByteH(45))
        {
            List<View> views = AppUtils.findViewsByTag((ViewGroup) root, AppConfig.extraViewsKey);
            for(View view : views)
            {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a date range dialog for the given export type and, on OK, starts the export for that
     * range. The type is not checked here; ExportTask ignores values outside 0 to 5.
     */
    private void openDateRangeDialog(final int type)
    {
        // Default range: today, from start to end of day
        Calendar cal = Calendar.getInstance();
        // The default range is the current local day. For example, run at 14:30:12 it covers
        // 00:00:01 to 23:59:59 of that same date. Only hour, minute and second are set, so
        // milliseconds keep their current value.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 1);

        // start and end are final Date objects handed to the dialog. The OK listener reads
        // getTime() at click time, so the export uses whatever values these same objects hold when
        // OK is pressed.
        final Date start = new Date();
        start.setTime(cal.getTimeInMillis());

        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        final Date end = new Date();
        end.setTime(cal.getTimeInMillis());


        DateTimeRangeDialog dialog = new DateTimeRangeDialog(getContext(), R.style.AppThemeNotify, start, end);
        dialog.setOkListener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The dialog can outlive the fragment's attachment; with no context, nothing is
                // shown or exported.
                if(getContext() == null) return;

                // A progress message goes to the host first, while the export itself runs on
                // another thread.
                if(listener != null) listener.showMessage(getString(R.string.send_app_logreport_generating));

                exportInBackgroundFor(type, start.getTime(), end.getTime());
            }
        });
        dialog.show();
    }

    /**
     * The chosen exporter runs on a new plain thread so the main thread is not blocked; no handle
     * to the thread is kept, so it cannot be cancelled from here.
     */
    private void exportInBackgroundFor(final int type, final long start, final long end) {
        Thread thread = new Thread(new ExportTask(this, type, start, end));
        thread.start();
    }

    /**
     * Check if mirror notification is active
     */
    public boolean isMirrorNotificationActive(final Context context) {

        // A null context simply reports no mirror notification.
        if(context == null) return false;

        // NotificationManager.getActiveNotifications exists from API 23; on older systems this
        // always returns false, so the button there always shows start.
        if(Build.VERSION.SDK_INT >= 23) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            StatusBarNotification[] notifications = notificationManager.getActiveNotifications();

            for (StatusBarNotification notification : notifications) {
                // getActiveNotifications returns only this app's own notifications, and the check
                // is true as soon as one has id 10143.
                if (notification.getId() == 10143) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Runnable for the export thread; it holds the fragment and the millisecond range chosen in
     * the dialog. Most types call their exporter directly on the export thread. Sleep (type 1)
     * instead posts a chooser to the main thread, because it needs another dialog, and that
     * chooser then starts its own thread.
     */
    private static class ExportTask implements Runnable {
        private final IntegrationsFragment fragment;
        private final int exportType;
        private final long startMillis;
        private final long endMillis;


        ExportTask(IntegrationsFragment fragment,
                   int exportType,
                   long startMillis,
                   long endMillis) {
            this.fragment = fragment;
            this.exportType = exportType;
            this.startMillis = startMillis;
            this.endMillis = endMillis;
        }

        @Override
        public void run() {
            // Each exporter gets fragment.getContext() at run time, not a context captured
            // earlier; any type outside 0 to 5 falls through every branch and does nothing.
            if (exportType == 0) {
                StepsHelper.getInstance().exportRange(fragment.getContext(), startMillis, endMillis);
            } else if (exportType == 1) {
                // Dialogs must be shown on the main thread, so the sleep chooser is posted there
                // instead of running on this export thread.
                AppUtils.runOnMainThread(fragment.getContext(), new SleepExportChooser(this));
            } else if (exportType == 2) {
                HeartRateHelper.getInstance().exportHeartDataDefault(fragment.getContext(), startMillis, endMillis);
            } else if (exportType == 3) {
                // SpO2 and stress go through DataExporter with false and AppConfig.exportOption as
                // extra arguments; the other types use their own helper singletons.
                DataExporter.getInstance().exportSpo2(fragment.getContext(), startMillis, endMillis, false, AppConfig.exportOption);
            } else if (exportType == 4) {
                DataExporter.getInstance().exportStress(fragment.getContext(), startMillis, endMillis, false, AppConfig.exportOption);
            } else if (exportType == 5) {
                WeightCalculator.getInstance().exportWeightRange(fragment.getContext(), startMillis, endMillis);
            }
        }

        // Lets the user pick between summary and detailed sleep export
        private class SleepExportChooser implements Runnable {
            private final ExportTask task;

            SleepExportChooser(ExportTask task) {
                this.task = task;
            }

            /**
             * Builds two AccountTypeOption entries, type 0 for summary and type 1 for detailed;
             * ExportFormatCallback branches on exactly these types.
             */
            @Override
            public void run() {
                List<DisplayItem> sleepModes = new ArrayList<>();

                sleepModes.add(new AccountTypeOption(0,
                        task.fragment.getString(R.string.main_export_data_title),
                        task.fragment.getString(R.string.main_sleep_export_hint)));

                sleepModes.add(new AccountTypeOption(1,
                        task.fragment.getString(R.string.main_export_detailed_data_title),
                        task.fragment.getString(R.string.main_sleep_export_detailed_hint)));

                // CurrentSelectionSupplier always returns 0, so the summary entry is preselected
                // each time the dialog opens.
                SafeIntProvider selected = new CurrentSelectionSupplier(this);

                ModelCallback clicker = new ExportFormatCallback(this);

                DialogViewHelper.getInstance().showSingleChoiceObjects(task.fragment.getContext(),
                        selected,
                        task.fragment.getString(R.string.choose),
                        sleepModes,
                        clicker);
            }

            // First option is preselected
            private class CurrentSelectionSupplier extends SafeIntProvider {
                private final SleepExportChooser chooser;

                CurrentSelectionSupplier(SleepExportChooser chooser) {
                    this.chooser = chooser;
                }

                @Override
                public int readInt() {
                    return 0;
                }
            }

            private class ExportFormatCallback extends ModelCallback {
                private final SleepExportChooser chooser;

                ExportFormatCallback(SleepExportChooser chooser) {
                    this.chooser = chooser;
                }

                /**
                 * Each choice starts its own thread again, because this callback runs on the main
                 * thread where the chooser was shown.
                 */
                @Override
                public void accept(DisplayItem model) {
                    int type = model.getType();
                    if (type == 0) {
                        Thread thread = new Thread(new PlainExportAction(this));
                        thread.start();
                    } else if (type == 1) {
                        // The detailed export runs only when the ByteTables check differs from
                        // ByteTables.selectFifth(76); otherwise nothing is exported and the host
                        // is only asked to hide loading.
                        if (new ByteTables().updateWithContext(chooser.task.fragment.getContext()) !=
                                ByteTables.selectFifth(76)) {
                            Thread thread = new Thread(new AlternateExportAction(this));
                            thread.start();
                        } else {
                            if (chooser.task.fragment.listener != null)
                                chooser.task.fragment.listener.hideLoading();
                        }
                    }
                }

                // Summary sleep export
                private class PlainExportAction implements Runnable {
                    private final ExportFormatCallback callback;

                    PlainExportAction(ExportFormatCallback callback) {
                        this.callback = callback;
                    }

                    /**
                     * Summary export; it passes fragment.getActivity() rather than the context,
                     * read at run time on the new thread, with the task's original start and end.
                     */
                    @Override
                    public void run() {
                        SleepHelper.getInstance().exportSleeps(
                                callback.chooser.task.fragment.getActivity(),
                                callback.chooser.task.startMillis,
                                callback.chooser.task.endMillis);
                    }
                }

                // Detailed sleep export
                private class AlternateExportAction implements Runnable {
                    private final ExportFormatCallback callback;

                    AlternateExportAction(ExportFormatCallback callback) {
                        this.callback = callback;
                    }

                    /**
                     * Detailed export; it uses the same activity and range as the summary path but
                     * calls exportIntervals.
                     */
                    @Override
                    public void run() {
                        SleepHelper.getInstance().exportIntervals(
                                callback.chooser.task.fragment.getActivity(),
                                callback.chooser.task.startMillis,
                                callback.chooser.task.endMillis);
                    }
                }
            }
        }
    }

    /**
     * Sets the Go button's text and icon from isMirrorNotificationActive: stop while the
     * notification shows, start otherwise. rootView is inherited and may be null before the view
     * exists, in which case nothing changes.
     */
    private void updateScreenMirrorButton() {
        if (rootView == null) return;

        MaterialButton button = rootView.findViewById(R.id.buttonGoScreenMirror);

        if (button != null) {
            if (isMirrorNotificationActive(getContext())) {
                button.setText(getString(R.string.stop));
                button.setIconResource(R.drawable.ic_stop_black_24dp);
            } else {
                button.setText(getString(R.string.start));
                button.setIconResource(R.drawable.ic_play_circle_filled_black_24dp);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement PageHost. Any other activity makes attach fail with a
        // RuntimeException carrying the context's toString, so every later listener use can rely
        // on it until onDetach.
        super.onAttach(context);

        if (context instanceof PageHost) {
            listener = (PageHost) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved locale is applied before the view is inflated, so the strings fetched in
        // setupCardClicks use it.
        UiUtils.applySavedLocale(this.getContext());
    }

    /**
     * Only inflates the layout; listeners, the receiver and visibility rules are all set up in
     * decorate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.main_fragment_integrations20, container, false);

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picture picker's request 10074, with an OK result and non-null data, is handled
        // here; every other result goes only to the superclass.
        if(requestCode == 10074 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();

            // Even after a picture is picked, a failed ByteTables refresh check shows
            // AppConfig.proOnly as a toast and sends nothing.
            if(ByteTables.getInstance().refresh(getContext(), false) != ByteTables.readSecondaryEntry(28))
            {
                Toast.makeText(getContext(), AppConfig.proOnly, Toast.LENGTH_LONG).show();
                return;
            }

            if(selectedImage != null)
            {
                // The picked image URI travels as the picture extra on an intent built by
                // AppUtils.createIntent and is delivered through AppUtils.sendIntent; a null URI
                // sends nothing.
                Intent intent = AppUtils.createIntent("2ffe092c-8f7f-45f5-afc7-9504aee6454f");
                intent.putExtra("picture", selectedImage);
                AppUtils.sendIntent(getContext(), intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for instance when decorate ran without a context, so the failure is caught
        // and only logged.
        try {
            Context context = getContext();
            if(context != null)
            {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so handlers and export threads that run later find no host and skip their
        // messages.
        listener = null;
    }

    @Override
    public void onResume() {
        // Re-checks the active notifications each time the page resumes, since mirroring may have
        // started or stopped while the user was elsewhere.
        super.onResume();

        // Update button state when user returns to this fragment
        updateScreenMirrorButton();
    }

    /**
     * Satisfies ActivityHost by returning this fragment itself.
     */
    @Override
    public Fragment getSupportFragmentManager2() {
        return this;
    }
}
