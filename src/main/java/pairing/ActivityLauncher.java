/*
 * Fourth welcome step: a fragment, hosted by a PairingHost activity, that walks the user through
 * the app-details screen for the package from BackupManager.getMiFitPackage, the
 * notification-listener settings and a companion-device association. onCreateView builds the
 * buttons and uses needsCompanionPairing to decide whether the companion section is shown. Each
 * getValue call returns at most one pending prompt dialog, using the three *Shown flags so each
 * prompt appears once. When no prompt is pending, getValue records the mode in UserPreferences and
 * starts a load. clear2 puts the host on step 3 and then either shows a one-time tip on the next
 * button or completes the step itself. host is set in onAttach and cleared in onDetach, so the
 * callbacks check it before use.
 */
package pairing;

import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;

import app.tables4.ByteTables;


import app.plugin.AppUtils;

import app.resources.NamedValue;
import app.resources.NamedValueHolder;

import app.tables4.AssociationRequestFactory;

import com.google.android.material.chip.Chip;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.MainBaseActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.welcome.WelcomeActivity;

import shape.TourShape;
import tip.TourConfig;
import tip.TourPadding;
import tour.Tour;

import java.lang.ref.Reference;
import java.util.List;

public class ActivityLauncher extends androidx.fragment.app.Fragment implements ActivityHost, NamedValueHolder {
    public PairingHost host;
    public Button btnDisableNls, btnCompanionPermission, btnOpenPermissions;
    /**
     * Each of the three *Shown flags is set the first time its prompt is returned from getValue or
     * its button is clicked, so that prompt is skipped afterwards. companionNeeded, set in
     * onCreateView, is true when the companion section is hidden.
     */
    public boolean notificationShown, companionDialogShown, companionNeeded, officialDialogShown;
    /**
     * Set false at the start of each load in getValue and true by the loadPurchases callback; the
     * 4000 ms fallback runs its own load only while it is still false.
     */
    public boolean loaded;

    /**
     * Runs the action only when the value is a DialogAction; any other NamedValue, or null, is
     * ignored.
     */
    @Override
    public void setValue(NamedValue value) {
        if (value instanceof DialogAction) {
            ((DialogAction) value).execute();
        }
    }

    /**
     * Checks prompts in this order: the app-permissions notice, then the notification-listener
     * notice on API levels below 31, then the companion notice. For example, on API 30 with the
     * watch connected and no association, three calls return the three dialogs in turn and a
     * fourth call falls through to saving and loading and returns null. Returns null at once when
     * the fragment has no context.
     */
    @Override
    public NamedValue getValue() {
        AppUtils.hideKeyboard(getActivity());
        Context context = getContext();
        if (context == null) return null;
        UserPreferences instance = UserPreferences.getInstance(context);
        boolean isWatchConnected = BackupManager.checkConnection(getContext(), true);
        // In this branch only the first call with the watch connected returns a dialog, whose OK
        // button opens the app settings with request code 10208; the official app mode is not
        // updated here.
        if (Constants.alwaysFalse()) {
            if (isWatchConnected && !officialDialogShown) {
                officialDialogShown = true;
                MaterialAlertDialogBuilder dlg = new MaterialAlertDialogBuilder(getContext()).setTitle(getString(R.string.notice_alert_title)).setMessage(getString(R.string.welcome_officialapp_disable_remind_hint)).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openAppSettings(ActivityLauncher.this, 10208);
                    }
                });
                return new ShowDialogAction(dlg.create());
            }
        } else {
            // Mode to record: 1 while the watch is connected, switched to 2 below when it is not.
            int connectedDeviceId = 1;
            if (isWatchConnected) {
                if (!officialDialogShown) {
                    officialDialogShown = true;
                    MaterialAlertDialogBuilder dlg = new MaterialAlertDialogBuilder(getContext()).setTitle(getString(R.string.notice_alert_title)).setMessage(getString(R.string.welcome_officialapp_permission_disable_hint)).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    // The tooltip is queued on the button's message queue, so it runs after this
                    // method has returned the dialog.
                    btnOpenPermissions.post(new Runnable() {
                        @Override
                        public void run() {
                            WelcomeActivity.showTooltip(getActivity(), btnOpenPermissions, getString(R.string.disable_official_app_other_permissions));
                        }
                    });
                    return new ShowDialogAction(dlg.create());

                } else if (Build.VERSION.SDK_INT < 31 && !notificationShown) {
                    notificationShown = true;
                    MaterialAlertDialogBuilder dlg = new MaterialAlertDialogBuilder(getContext()).setTitle(getString(R.string.notice_alert_title)).setMessage(getString(R.string.disable_official_app_notification_permission)).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });

                    // Queued through btnOpenPermissions, but the tooltip itself anchors to
                    // btnDisableNls.
                    btnOpenPermissions.post(new Runnable() {
                        @Override
                        public void run() {
                            WelcomeActivity.showTooltip(getActivity(), btnDisableNls, getString(R.string.disable_official_app_notification_permission));
                        }
                    });
                    return new ShowDialogAction(dlg.create());
                } else if (!companionNeeded && needsCompanionPairing(isWatchConnected) && !companionDialogShown) {
                    companionDialogShown = true;
                    MaterialAlertDialogBuilder dlg = new MaterialAlertDialogBuilder(getContext())
                            .setTitle(getString(R.string.notice_alert_title))
                            .setMessage(getString(R.string.companion_permission_hint))
                            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                    btnCompanionPermission.post(new Runnable() {
                        @Override
                        public void run() {
                            WelcomeActivity.showTooltip(getActivity(), btnCompanionPermission, getString(R.string.companion_permission));
                        }
                    });
                    return new ShowDialogAction(dlg.create());
                }

            } else {
                // Without a connected watch no prompt applies; setGEnabledAndSave(false) runs and
                // the mode becomes 2.
                instance.setGEnabledAndSave(false);
                connectedDeviceId = 2;
            }
            // Written only when it differs from the stored mode; the save below persists it.
            if (instance.getOfficialAppMode() != connectedDeviceId) {
                instance.setOfficialAppMode(connectedDeviceId);
            }
        }
        // Reached on every path that shows no prompt, including the Constants.alwaysFalse()
        // branch.
        instance.save(getContext());

        // Reset before each load attempt so the fallback below can tell whether this attempt's
        // callback has fired.
        loaded = false;
        // When there is no main activity reference, or it has been cleared, no callback is
        // registered and only the fallback load can run.
        Reference reference = ApplicationMC.mainActivityRef;
        if (reference != null) {
            MainBaseActivity mainActivity = (MainBaseActivity) reference.get();
            if (mainActivity != null) {
                try {
                    mainActivity.loadPurchases(new ValueCallback() {
                        @Override
                        public void accept(Object value) {
                            handleResult((List) value);
                        }

                        // Setting loaded first stops the pending fallback from loading a second
                        // time.
                        public void handleResult(List lastDevices) {
                            loaded = true;
                            ByteTables loader = new ByteTables();
                            loader.submit(getContext(), false, false, true);

                        }
                    });
                } catch (Exception E) {
                    // A failure inside loadPurchases is printed and left to the fallback, since
                    // loaded stays false.
                    E.printStackTrace();
                }
            }
        }
        // fallback load when the callback above has not fired in time
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 4000 ms without the callback, loading goes through ByteTables instead. The
                // context is checked again because the fragment may have been detached by then.
                if (!loaded) {
                    Context ctx = getContext();
                    if (ctx != null) {
                        ByteTables tables = new ByteTables();
                        tables.probeAndLoad(ctx, false, false, true);
                    }
                }
            }
        }, 4000);

        // Null is returned whether or not the load has finished.
        return null;
    }

    /**
     * Opens the system app-details screen for the package from BackupManager.getMiFitPackage. Every
     * caller here passes request code 10208.
     */
    public static void openAppSettings(ActivityHost host, int requestCode) {
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI selects which app's details screen opens.
        Uri uri = Uri.fromParts("package", BackupManager.getMiFitPackage(host.getContext()), null);
        settingsIntent.setData(uri);
        host.startActivityForResult(settingsIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context must be the PairingHost; any other context fails fast with a
        // RuntimeException naming the missing interface.
        if (context instanceof PairingHost) {
            host = (PairingHost) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + PairingHost.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View root = inflater.inflate(R.layout.fragment_welcome_step4, container, false);
        // The caption reads as step 4 of the host's total step count.
        WelcomeActivity.setStepPageText(getContext(), root.findViewById(R.id.textViewStepCaption), 4, host.getTotalSteps());


        // Read once here; getValue checks the connection again on each call.
        boolean isWatchConnected = BackupManager.checkConnection(getContext(), true);

        {
            btnDisableNls = root.findViewById(R.id.buttonMiFitDisableNLS);
            btnOpenPermissions = root.findViewById(R.id.buttonMiFitOpenPermissions);
            root.findViewById(R.id.imageViewOfficialAppInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BackupManager.openHelpPage(getContext());
                }
            });

            // Clicking marks the notification notice as shown, so getValue does not raise it
            // afterwards.
            btnDisableNls.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notificationShown = true;
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                }
            });
            // Both this button and the permissions image count as having seen the app-permissions
            // notice.
            btnOpenPermissions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    officialDialogShown = true;
                    openAppSettings(ActivityLauncher.this, 10208);
                }
            });
            root.findViewById(R.id.imageViewOfficialAppPermissions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    officialDialogShown = true;
                    openAppSettings(ActivityLauncher.this, 10208);
                }
            });

            // Matches getValue, which also skips the notification notice from API 31 on.
            if (Build.VERSION.SDK_INT >= 31) {
                btnDisableNls.setVisibility(View.GONE);
            }
        }

        //Companion Pairing is only supported on Android 8 (Oreo) or later
        btnCompanionPermission = root.findViewById(R.id.buttonCompanionPermission);
        // Asks the CompanionDeviceManager to associate a single device whose address is the stored
        // getUpperName value. Below API 26 the click only registers with AppHelper.
        btnCompanionPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = ActivityLauncher.this.getContext();
                if (context != null) {
                    AppHelper.registerClick(context, R.id.buttonCompanionPermission);
                    if (Build.VERSION.SDK_INT >= 26) {
                        CompanionDeviceManager companionDevice = context.getSystemService(CompanionDeviceManager.class);
                        if (companionDevice != null) {
                            BluetoothDeviceFilter filter = DeviceFilterFactory.newFilterBuilder().setAddress(UserPreferences.getInstance(ActivityLauncher.this.getContext()).getUpperName()).build();
                            AssociationRequest request = AssociationRequestFactory.newBuilder()
                                    .addDeviceFilter(filter)
                                    .setSingleDevice(true)
                                    .build();

                            companionDevice.associate(request,
                                    new CompanionDeviceManager.Callback() {

                                        @Override
                                        public void onDeviceFound(IntentSender chooserLauncher) {
                                            try {
                                                // Launches the system chooser through the activity
                                                // with request code 1. If the fragment is detached,
                                                // getActivity() is null, and the resulting exception
                                                // is caught and shown as a toast.
                                                getActivity().startIntentSenderForResult(chooserLauncher, 1, null, 0, 0, 0);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                Toast.makeText(getContext(), getString(R.string.failed) + '\n' + ex.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(CharSequence error) {
                                        }
                                    }, null);
                        } else {
                            DialogViewHelper.getInstance().showNoticeAlert(getContext(), "Error: No Companion Device Manager found");
                        }
                    }
                }
            }
        });

        // True when Constants.alwaysFalse() returns true or no association is needed. Then the
        // companion section is hidden and the remaining step chip is numbered 1.
        companionNeeded = Constants.alwaysFalse() || !needsCompanionPairing(isWatchConnected);
        if (companionNeeded) {
            Chip chipStep2 = root.findViewById(R.id.chipStep2);
            if (chipStep2 != null) {
                chipStep2.setText("1");
            }
        }
        DialogViewHelper.getInstance().setVisibilitySimple(root.findViewById(R.id.containerCompanionPermission), companionNeeded ? View.GONE : View.VISIBLE);


        // With a connected watch an illustration is loaded into the permissions image; any Glide
        // error is ignored and the image stays as inflated.
        if (isWatchConnected) {
            try {
                com.bumptech.glide.Glide.with(getContext()).
                        load(ScoreCalculator.getBaseUrl() + "official_app_disable_permissions.jpg").
                        into((ImageView) root.findViewById(R.id.imageViewOfficialAppPermissions));

            } catch (Exception ex) {
            }
        } else {
            // Without a connected watch this step has nothing to do, so when the host has just
            // moved here from step 2 the step is completed at once.
            if (host != null && host.getCurrentPosition() == 3 && host.getPreviousStep() == 2) {
                host.completeStep();
            }
        }

        return root;
    }

    //Companion Pairing is only supported on Android 8 (Oreo) or later
    public final boolean needsCompanionPairing(boolean isWatchConnected) {
        Context context = getContext();
        boolean hasAssociation = !isWatchConnected || context == null || Build.VERSION.SDK_INT < 26;
        if (!hasAssociation && context != null) {
            try {
                CompanionDeviceManager companionDevice = context.getSystemService(CompanionDeviceManager.class);
                for (String aName : companionDevice.getAssociations()) {
                    if (aName.equalsIgnoreCase(UserPreferences.getInstance(context).getUpperName()))
                        hasAssociation = true;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return !hasAssociation;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public androidx.fragment.app.Fragment getSupportFragmentManager2() {
        return this;
    }

    @Override
    public void clear2() {
        View view = this.getView();
        if (view != null) {
            AppUtils.hideKeyboard(getActivity());
            int previousStep = -1;
            if (host != null) {
                previousStep = host.getPreviousStep();
                host.moveToStep(3);
            }
            View parentView = view.getRootView();
            if (parentView != null) {
                // The next button is looked up from the window's root view, since it is not part
                // of this fragment's layout.
                View nextButton = parentView.findViewById(com.mc.xiaomi1.R.id.ms_stepNextButton);
                DialogViewHelper.getInstance().setVisibilitySimple(nextButton, View.VISIBLE);
            }
            // The tip is shown only when tips are enabled and a watch is connected; otherwise
            // skipIntro is set and the step may be completed directly.
            if (!UserPreferences.getInstance(getContext()).isNextTipDisabled() && BackupManager.isWatchConnected(getContext())) {
                // show a tip on the next button once
                if (!WelcomeActivity.skipIntro) {
                    WelcomeActivity.skipIntro = true;
                    // After 800 ms the tip is shown only if the fragment is still attached and
                    // visible and the host is on position 3. It is dismissed 1000 ms later under
                    // the same checks.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !isDetached() && !isHidden() && isVisible() && host != null && host.getCurrentPosition() == 3) {
                                Tour overlay;
                                try {
                                    overlay = Tour.from(getActivity()).
                                            show(new TourConfig.Builder().target(getActivity().findViewById(R.id.ms_stepNextButton)).
                                                    layout(R.layout.welcome_tip_next).gravity(2).
                                                    padding(new TourPadding(150, 0, 30, 0)).
                                                    shape(new TourShape(5.0F, 5.0F, 30.0F)).build());
                                    overlay.start();
                                } catch (Exception ex) {
                                    // If the overlay cannot be built, no dismissal is scheduled.
                                    return;
                                }
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() != null && !isDetached() && !isHidden() && isVisible() && host != null && host.getCurrentPosition() == 3 && overlay.isShowing()) {
                                            overlay.dismiss();
                                        }
                                    }
                                }, 1000);

                            }
                        }
                    }, 800);
                }
            } else {
                WelcomeActivity.skipIntro = true;
                if (host != null && host.getCurrentPosition() == 3 && previousStep == 2) {
                    host.completeStep();
                }
            }
        }
    }


}
