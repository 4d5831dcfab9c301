/*
 * Builds the settings screen for navigation notices from a maps app. decorate fills the inflated
 * layout, binding each switch and picker to a field of the shared UserPreferences singleton and
 * saving it on every change. Most bound rows pair a change listener with a refresh Runnable. The
 * listener writes and saves the preference, and may launch prompts, activities or the help page.
 * The Runnable shows or hides dependent rows from the saved values. The static rootViewFor helpers
 * all return the same rootView field, onAttach requires the host to implement
 * RemindersHostCallbacks, and onDetach clears that reference.
 */
package ui.maps;

import com.xiaomi.helper.TtsManager;
import app.analytics.SharedPrefs;
import app.config2.AppConfig;
import app.config2.Constants;
import app.tables4.ByteTables;
import app.lookup3.BluetoothHelper;
import app.lookup3.DeviceFeatureUtils;
import app.plugin.AppUtils;
import app.plugin.AppListHelper;
import app.settings2.NavImageUtils;
import app.settings6.HomeFragment;
import app.tables19.RemindersHostCallbacks;
import app.tables4.AppRuleSettingsActivity;
import app.thirdparty.ThirdPartyAppFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.AlarmDefaults;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.UserScopedSettings;
import com.mc.xiaomi1.ui.help.NotifyPicturePromptActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.settings.MediaProjectionSettingsActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

public class MapsGenericFragment extends ThirdPartyAppFragment {

    /**
     * Set to the host context in onAttach and reset to null in onDetach, so it is only non-null
     * while the fragment is attached.
     */
    public RemindersHostCallbacks mapsSettingsListener;

    /**
     * Attaches an empty argument Bundle, so getArguments in onCreate returns a non-null bundle.
     */
    public static MapsGenericFragment newInstance() {
        MapsGenericFragment fragment = new MapsGenericFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With keep-display-on set, the remind-distance row and its divider are hidden; otherwise they
     * are shown. The unsupported-band notice ends hidden in both branches. Called once after the
     * keep-on switch is bound, and again on each change of that switch.
     */
    private void updateKeepScreenOnVisibility(View view) {
        final UserPreferences prefs = UserPreferences.getInstance(getContext());
        if (prefs.isDisplayKeepOn()) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(view.findViewById(R.id.relativeRemindMode), View.GONE);
            view.findViewById(R.id.textViewKeepScreenOnBandUnsupported).setVisibility(View.GONE);
        } else {
            DialogViewHelper.getInstance().setVisibilityWithDivider(view.findViewById(R.id.relativeRemindMode), View.VISIBLE);
            view.findViewById(R.id.textViewKeepScreenOnBandUnsupported).setVisibility(View.GONE);
        }
    }

    /**
     * Formats the saved distance as a string into maps_remind_distance; for example, a distance of
     * 50 is passed as "50".
     */
    private void updateRemindDistanceText(View view) {
        final UserPreferences prefs = UserPreferences.getInstance(getContext());
        TextView remindDistanceText = view.findViewById(R.id.textViewRemindModeValue);
        try {
            String distanceString = String.format(getString(R.string.maps_remind_distance), String.valueOf(prefs.getRemindDistance()));
            remindDistanceText.setText(distanceString);
        } catch (Exception e) {
            e.printStackTrace();
            remindDistanceText.setText(String.format("Remind every %s meters or when next direction change", String.valueOf(prefs.getRemindDistance())));
        }
    }

    /**
     * Opens the in-app browser on the help page, then stores a seen flag. The enable switch checks
     * that flag, so it opens help on its own only until this method has run once.
     */
    public final void openHelpPage() {
        // Path appended to the base URL of the help page
        String urlSuffix = new Object() {
            public int value;

            @Override
            public String toString() {
                value = -1011333381;
                // Each entry keeps only the low eight bits of a shifted int; the resulting bytes
                // are decoded with the platform default charset.
                byte[] buf = {(byte) (-1284712799 >>> 9), (byte) (829381876 >>> 16), (byte) (1835496900 >>> 24),
                        (byte) (-1732792955 >>> 15), (byte) (-491553514 >>> 11), (byte) (-952649209 >>> 7),
                        (byte) (-1227490663 >>> 12), (byte) (1637253960 >>> 12), (byte) (697594082 >>> 18),
                        (byte) (1067561839 >>> 10), (byte) (1886095809 >>> 2), (byte) (-1162680715 >>> 12),
                        (byte) (-493088670 >>> 14), (byte) (-2018595564 >>> 5), (byte) (-1011333381 >>> 15)};
                return new String(buf);
            }
        }.toString();

        // The three extras carry the help title, the int 2, and the full URL, built by appending
        // the suffix to Constants.getUuidFirst().
        Intent intent = new Intent(getContext(), WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", Constants.getUuidFirst() + urlSuffix);
        startActivity(intent);


        // The flag is stored under the same key that the enable switch's listener reads with
        // getBoolean2.
        SharedPrefs.getInstance().putBoolean(getContext(), "9fcbe2ce-c6f4-4f22-b3b3-479f504b3f35", true);
    }

    @Override
    public View decorate(View view) {
        // Used only for initial switch states here; every listener and Runnable fetches the
        // singleton again, so each acts on the values saved at that moment.
        final UserPreferences prefs = UserPreferences.getInstance(getContext());

        // All binding below works on the rootView field; the view argument is only handed back at
        // the end.
        setupThirdPartyApp();
        ImageView ivAppIcon = rootView.findViewById(R.id.imageViewGMapsIcon);
        try {
            // If the maps package is not installed, getApplicationInfo throws
            // NameNotFoundException, the empty catch swallows it, and the icon view keeps its
            // layout image.
            PackageManager pm = getContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(Constants.mapsPackageName, PackageManager.GET_META_DATA);
            Drawable d = pm.getApplicationIcon(info);
            Drawable icon = d;
            Glide.with(getContext())
                    .load(icon)
                    .into(ivAppIcon);
        } catch (Throwable t) {
        }


        // Enable switch. The Runnable shows the settings container and clears grayscale on the
        // icon when the saved flag is on, or hides the container and grays the icon when off.
        DialogViewHelper.getInstance().bindCheckedWithAction(
                rootView.findViewById(R.id.relativeEnable)
                , rootView.findViewById(R.id.switchEnable)
                , prefs.isMapsEnabled()
                , new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        final UserPreferences prefs = UserPreferences.getInstance(getContext());
                        prefs.setEnableMaps(b);
                        prefs.save(getContext());

                        if (b) {
                            // The flag is saved before this check, so it stays on either way; the
                            // only effect of a mismatch between loadValuesW and lookupSecond(48)
                            // is the pro-only toast.
                            if (new ByteTables().loadValuesW(getContext()) != ByteTables.lookupSecond(48)) {
                                Toast.makeText(getContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                            }

                            if (!SharedPrefs.getInstance().getBoolean2(getContext(), "9fcbe2ce-c6f4-4f22-b3b3-479f504b3f35")) {
                                openHelp(MapsGenericFragment.this);
                            }
                        }
                    }
                }
                , new Runnable() {
                    @Override
                    public void run() {
                        final UserPreferences prefs = UserPreferences.getInstance(getContext());
                        ImageView ivAppIcon = rootViewForIcon(MapsGenericFragment.this).findViewById(R.id.imageViewGMapsIcon);
                        if (prefs.isMapsEnabled()) {
                            rootViewForContainer(MapsGenericFragment.this).findViewById(R.id.containerMapsSettings).setVisibility(View.VISIBLE);
                            AppListHelper.clearGrayscale(ivAppIcon);
                        } else {
                            rootViewForMaps(MapsGenericFragment.this).findViewById(R.id.containerMapsSettings).setVisibility(View.GONE);
                            AppListHelper.setGrayscale(ivAppIcon);
                        }
                    }
                }
        );

        // Show-map switch. Turning it on runs a chain of checks in order, and the two early
        // returns skip every later step.
        DialogViewHelper.getInstance().bindCheckedWithAction(
                rootView.findViewById(R.id.relativeShowMap)
                , rootView.findViewById(R.id.switchShowMap)
                , prefs.isShowMap()
                , new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        final UserPreferences prefs = UserPreferences.getInstance(getContext());
                        prefs.setShowMap(b);
                        prefs.save(getContext());

                        if (b) {
                            // When the scoped key is already true, nothing runs after the save.
                            if (Constants.alwaysTrue() && UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {
                                return;
                            }
                            // Reached only while that key is false, so the prompt activity opens
                            // whenever alwaysTrue and isEnabledFlag both return true, and the
                            // remaining setup is skipped.
                            if (Constants.alwaysTrue() && UserScopedSettings.instance.isEnabledFlag() && !UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {
                                startActivity(new Intent(getContext(), NotifyPicturePromptActivity.class));
                                return;
                            }

                            // The Runnable passed is empty, so only installThenRun's own work
                            // happens here.
                            NavImageUtils.installThenRun(getContext(), new Runnable() {
                                @Override
                                public void run() {

                                }
                            });

                            // Without saved alarms, promptDefaultWatchface is called; the same
                            // check runs again after layout when the screen opens with the map
                            // already on.
                            if (AlarmDefaults.isNoSavedAlarms(getContext())) {
                                promptDefaultWatchface();
                            }

                            // Without LE support, the slow-transfer warning appears in addition to
                            // the slow-picture notice below, which shows on every enable that gets
                            // this far.
                            if (!BluetoothHelper.getInstance().isLeSupported(getContext())) {
                                AppRuleSettingsActivity.showSlowTransferWarning(getContext());
                            }

                            new MaterialAlertDialogBuilder(getContext())
                                    .setTitle(getString(R.string.notice_alert_title))
                                    .setMessage(getString(R.string.band_picture_slow_warning))
                                    .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    }).show();

                            // With foreground mode off, settings open with the
                            // enableForegroundMode extra set to true.
                            if (!prefs.isForegroundModeEnabled()) {
                                Intent intent = new Intent(getContext(), SettingsActivity.class);
                                intent.putExtra("enableForegroundMode", true);
                                startActivity(intent);
                            }
                        }
                    }
                }
                , new Runnable() {
                    @Override
                    public void run() {
                        final UserPreferences prefs = UserPreferences.getInstance(getContext());
                        // Media projection button shows only with the map on, and the keep-on row
                        // only with it off. The remind row shows with the map off or picture mode
                        // 0. For example, map on with mode 1 hides it, while map on with mode 0
                        // keeps it.
                        rootViewForProjection(MapsGenericFragment.this).findViewById(R.id.buttonMediaProjectionSettings).setVisibility(prefs.isShowMap() ? View.VISIBLE : View.GONE);
                        DialogViewHelper.getInstance().setVisibilityWithDivider(rootViewForKeepOn(MapsGenericFragment.this).findViewById(R.id.relativeDisplayKeepOn), prefs.isShowMap() ? View.GONE : View.VISIBLE);
                        DialogViewHelper.getInstance().setVisibilityWithDivider(rootViewForRemind(MapsGenericFragment.this).findViewById(R.id.relativeRemindMode)
                                , !prefs.isShowMap() || prefs.getPictureMode() == 0 ? View.VISIBLE : View.GONE);
                    }
                }
        );

        if (prefs.isShowMap()) {
            // The post defers the watchface prompt until the view is laid out, and isReady
            // is checked at that later time.
            rootView.findViewById(R.id.switchShowMap).post(new Runnable() {
                @Override
                public void run() {
                    if (AlarmDefaults.isNoSavedAlarms(getContext()) && isReady()) {
                        promptDefaultWatchface();
                    }
                }
            });
        }

        // Array index is the value stored by setPictureMode: 0 is simple and 1 is full, which is
        // why mode 0 keeps the remind row visible.
        final String picMode1 = getString(R.string.maps_pic_mode_simple);
        final String picMode2 = getString(R.string.maps_pic_mode_full);
        final String[] picModes = new String[]{
                picMode1,
                picMode2
        };


        // The picture-mode chooser is bound to the same show-map row as the switch, so hiding that
        // row hides both.
        DialogViewHelper.getInstance().bindStringChoiceDefault(getContext(),
                rootView.findViewById(R.id.relativeShowMap),
                new SafeIntProvider() {
                    @Override
                    public int readInt() {

                        final UserPreferences prefs = UserPreferences.getInstance(getContext());

                        return prefs.getPictureMode();
                    }
                }
                , picModes
                , rootView.findViewById(R.id.textViewPictureModeValue)
                , new IntCallback() {
                    @Override
                    public void accept(int code) {
                        final UserPreferences prefs = UserPreferences.getInstance(getContext());
                        prefs.setPictureMode(code);
                        prefs.save(getContext());

                        // Picking a mode turns the show-map switch on if it was off; the change is
                        // posted to run after this callback.
                        final CompoundButton switchShow = rootViewForShowMap(MapsGenericFragment.this).findViewById(R.id.switchShowMap);
                        if (switchShow != null && !switchShow.isChecked()) {
                            switchShow.post(new Runnable() {
                                @Override
                                public void run() {
                                    switchShow.setChecked(true);
                                }
                            });
                        }

                        // Because setChecked is posted, isShowMap may still be false here after a
                        // pick from the off state. In that case this step shows the row, whatever
                        // the mode.
                        DialogViewHelper.getInstance().setVisibilityWithDivider(rootViewForPicture(MapsGenericFragment.this).
                                findViewById(R.id.relativeRemindMode)
                                , prefs.isShowMap() && prefs.getPictureMode() != 0 ? View.GONE : View.VISIBLE);
                    }
                }
        );

        rootView.findViewById(R.id.buttonMediaProjectionSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MediaProjectionSettingsActivity.class);
                // The maps extra set to true is passed to the projection settings screen.
                intent.putExtra("maps", true);
                startActivity(intent);
            }
        });

        // The ignore-other-app, TTS and keep-on switches each save their flag on change; only
        // keep-on also refreshes row visibility.
        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeIgnoreOtherNotif)
                , rootView.findViewById(R.id.switchIgnoreOtherAppNotif)
                , prefs.isIgnoreOtherApp()
                , new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        final UserPreferences prefs = UserPreferences.getInstance(getContext());
                        prefs.setIgnoreOtherApp(b);
                        prefs.save(getContext());
                    }
                }
        );

        // The saved TTS flag decides in setupNotifications whether the voice data check runs.
        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeTTS)
                , rootView.findViewById(R.id.switchTTS)
                , prefs.isTtsEnabled()
                , new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        final UserPreferences prefs = UserPreferences.getInstance(getContext());
                        prefs.setTtsEnabled(b);
                        prefs.save(getContext());
                    }
                }
        );

        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeDisplayKeepOn)
                , rootView.findViewById(R.id.switchDisplayKeepDisplayOn)
                , prefs.isDisplayKeepOn()
                , new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        final UserPreferences prefs = UserPreferences.getInstance(getContext());
                        prefs.setDisplayKeepOn(b);
                        prefs.save(getContext());
                        applyKeepScreenOnVisibility(MapsGenericFragment.this, rootViewForKeepOnSwitch(MapsGenericFragment.this));
                    }
                }
        );
        // Applies the keep-on rule for the initial state, before any switch change.
        updateKeepScreenOnVisibility(rootView);

        // Remind-distance picker. It reads the saved distance as its start value, then saves the
        // chosen value and rewrites the value text.
        DialogViewHelper.getInstance().bindIntPicker(
                rootView.findViewById(R.id.relativeRemindMode)
                , getContext()
                , getString(R.string.remind_every)
                , new SafeIntProvider() {
                    @Override
                    public int readInt() {
                        final UserPreferences prefs = UserPreferences.getInstance(getContext());
                        int distance = prefs.getRemindDistance();
                        return distance;
                    }
                }
                , new IntCallback() {
                    @Override
                    public void accept(int code) {
                        final UserPreferences prefs = UserPreferences.getInstance(getContext());
                        prefs.setRemindDistance(code);
                        prefs.save(getContext());

                        updateRemindDistanceText(rootViewForRemindMode(MapsGenericFragment.this));

                    }
                }
                , null
                , ""
        );
        // Sets the value text for the initial state, before any pick.
        updateRemindDistanceText(rootView);

        rootView.findViewById(R.id.relativeHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHelp(MapsGenericFragment.this);
            }
        });

        // Without an active profile, the show-map row and its divider are hidden, taking the
        // picture-mode chooser bound to that row with them.
        if (!DeviceFeatureUtils.hasActiveProfile(prefs)) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeShowMap), View.GONE);
        }


        rootView.findViewById(R.id.buttonWarningNotificationFailed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the failure warning before the self-check dialog opens.
                rootViewForWarning(MapsGenericFragment.this).findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);

                HomeFragment.showSelfCheckDialog(MapsGenericFragment.this.getActivity());
            }
        });


        // Registers a callback under two fixed keys, with 1000 passed as the last argument; the
        // callback casts its two arguments to Intent and Boolean.
        AppUtils.registerResultReceiver(getContext(), "adef7e89-3ced-4877-913c-60ca78202524", "66098c72-321b-46ac-9223-0261aacdaa51", new PairCallback() {
            @Override
            public void accept(Object a, Object b) {
                Intent intent = (Intent) a;
                Boolean resultCode = (Boolean) b;
                handleResult(intent, resultCode);
            }

            public void handleResult(Intent intent, Boolean resultCode) {
                // The warning hides only when the Boolean is true and the intent's result extra is
                // true; a missing extra counts as false and keeps the warning visible.
                boolean result = resultCode && intent.getBooleanExtra("result", false);
                AppUtils.runOnActivityUiSafe(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        rootViewForNotification(MapsGenericFragment.this).findViewById(R.id.containerNotificationWarning).setVisibility(result ? View.GONE : View.VISIBLE);
                    }
                });
            }
        }, 1000);

        // Runs last, after every switch is bound, and uses the saved TTS flag.
        setupNotifications();


        // Returns the passed view unchanged.
        return view;
    }

    /**
     * The spoken navigation notices: with voice on, the phone's voice data is checked (request
     * 10043); the hosting screen then starts the speech engine, or installs the data when missing.
     */
    public void setupNotifications() {
        if (UserPreferences.getInstance(getContext()).isTtsEnabled()) {
            TtsManager.getInstance().checkTtsData(getActivity());
        }
    }

    /**
     * Each static helper forwards to the private method on the given fragment instance.
     */
    public static void openHelp(MapsGenericFragment m) {
        m.openHelpPage();
    }
    public static void applyKeepScreenOnVisibility(MapsGenericFragment m, View v) {
        m.updateKeepScreenOnVisibility(v);
    }
    public static void applyRemindDistanceText(MapsGenericFragment m, View v) {
        m.updateRemindDistanceText(v);
    }
    /**
     * Every rootViewFor helper returns the same rootView field; the differing names only mark the
     * call site.
     */
    public static View rootViewForIcon(MapsGenericFragment m) {
        return m.rootView;
    }
    public static View rootViewForContainer(MapsGenericFragment m) {
        return m.rootView;
    }
    public static View rootViewForWarning(MapsGenericFragment m) {
        return m.rootView;
    }
    public static View rootViewForNotification(MapsGenericFragment m) {
        return m.rootView;
    }
    public static View rootViewForMaps(MapsGenericFragment m) {
        return m.rootView;
    }
    public static View rootViewForProjection(MapsGenericFragment m) {
        return m.rootView;
    }
    public static View rootViewForKeepOn(MapsGenericFragment m) {
        return m.rootView;
    }
    public static View rootViewForRemind(MapsGenericFragment m) {
        return m.rootView;
    }
    public static View rootViewForShowMap(MapsGenericFragment m) {
        return m.rootView;
    }
    public static View rootViewForPicture(MapsGenericFragment m) {
        return m.rootView;
    }
    public static View rootViewForKeepOnSwitch(MapsGenericFragment m) {
        return m.rootView;
    }
    public static View rootViewForRemindMode(MapsGenericFragment m) {
        return m.rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement RemindersHostCallbacks makes attaching fail with a
        // RuntimeException naming the context.
        if (context instanceof RemindersHostCallbacks) {
            mapsSettingsListener = (RemindersHostCallbacks) context;
        } else {
            throw new RuntimeException(context
                    + " must implement " + RemindersHostCallbacks.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching to the container; hideOptionalWarnings runs on the new view
        // before it is returned.
        View v = inflater.inflate(R.layout.fragment_maps_generic, container, false);

        hideOptionalWarnings(v);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mapsSettingsListener = null;
    }
}
