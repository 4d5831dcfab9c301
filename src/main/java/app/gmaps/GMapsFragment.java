/*
 * Builds the settings screen for a maps navigation feature on top of the inherited rootView,
 * binding switches, pickers and choosers to the UserPreferences singleton, which is saved after
 * every change. A banner offers a companion watch app: an asynchronous request reports installed
 * watch apps, which decides between an install button and a start button. Installing downloads a
 * file on a background thread and dispatches an intent, while firmwareReceiver (registered in
 * onCreate, unregistered in onDestroyView) and a timer close the shared progressDialog2. The field
 * choosers return through onActivityResult under request codes 10068 and 10069, and the host
 * activity must implement GMapsListener or onAttach throws.
 */
package app.gmaps;

import app.analytics.BackupUtils;
import app.analytics.SharedPrefs;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;
import app.lookup3.BluetoothHelper;
import app.lookup3.DeviceFeatureUtils;
import app.plugin.AppUtils;
import app.notification.NotificationInfo;
import app.plugin.AppListHelper;
import app.settings2.NavImageUtils;
import app.settings6.HomeFragment;
import app.tables4.AppRuleSettingsActivity;
import app.tables5.FirmwareType;
import app.tables19.RemindersHostCallbacks;
import app.thirdparty.ThirdPartyAppFragment;
import app.watchapp.WatchApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.AlarmDefaults;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.UserScopedSettings;
import com.mc.xiaomi1.ui.help.NotifyPicturePromptActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.navigation.gmaps.GMapsFieldsChooserActivity;
import com.mc.xiaomi1.ui.navigation.gmaps.GMapsIconActivity;
import com.mc.xiaomi1.ui.settings.MediaProjectionSettingsActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.util.ArrayList;

/**
 * The layout from onCreateView starts with several containers hidden, and decorate later reveals
 * them from stored preferences and from replies to asynchronous requests.
 */
public class GMapsFragment extends ThirdPartyAppFragment {

    /**
     * Shared by the install click handler, the runnables the download thread posts, and
     * firmwareReceiver. Every one of them checks for null and isShowing before dismissing, so
     * whichever reaches the dialog first closes it and the rest do nothing.
     */
    public ProgressDialog progressDialog2;

    /**
     * Set in onAttach and cleared in onDetach, so code that uses it must null-check it, as the
     * media projection test button does.
     */
    public GMapsListener listener;

    /**
     * Reacts only while progressDialog2 is showing, so either broadcast arriving when no install
     * is under way is ignored.
     */
    public final BroadcastReceiver firmwareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Failure action: closes the spinner and tells the user the install failed.
            if ("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221".equals(intent.getAction())) {

                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    DialogViewHelper.getInstance().showNoticeAlert(getContext(), getString(R.string.failed));
                }

            } else if ("d288b5ef-4b71-4432-9c49-ec641bf0c788".equals(intent.getAction())) {

                // Success action: besides closing the spinner, hides the install button because
                // the watch app is now present.
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.buttonThirdPartyAppInstall), View.GONE);
                    DialogViewHelper.getInstance().showNoticeAlert(getContext(), getString(R.string.firmware_update_done));
                }
            }
        }
    };

    /**
     * Registers firmwareReceiver for the two install-outcome actions before any view exists, so a
     * broadcast during an install is caught while the dialog is up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();


        IntentFilter filter = new IntentFilter();
        filter.addAction("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221");
        filter.addAction("d288b5ef-4b71-4432-9c49-ec641bf0c788");

        try {
            // Exported, with the permission from ScoreCalculator.broadcastPermission, so only
            // senders holding that permission reach the receiver. A registration failure is logged
            // rather than thrown, so the screen still opens, just without the early dialog
            // dismissal.
            ContextCompat.registerReceiver(getContext(), firmwareReceiver, filter, ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Creates the fragment with an empty arguments Bundle, since nothing is read from arguments.
     */
    public static GMapsFragment newInstance() {
        GMapsFragment fragment = new GMapsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the maps settings container, the unsupported-band note and the notification warning up
     * front. The enable-switch runnable and the warning request in decorate show them later when
     * their conditions hold.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gmaps, container, false);
        view.findViewById(R.id.containerMapsSettings).setVisibility(View.GONE);
        view.findViewById(R.id.textViewKeepScreenOnBandUnsupported).setVisibility(View.GONE);
        view.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);
        return view;
    }

    /**
     * Wires every control on the inherited rootView and returns baseView unchanged. Each callback
     * fetches UserPreferences again and saves after writing, so settings persist change by change
     * rather than on exit.
     */
    @Override
    public View decorate(View baseView) {

        final UserPreferences prefs = UserPreferences.getInstance(getContext());


        // The banner stays hidden until the asynchronous reply proves there is something to offer.
        DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.containerThirdPartyApp), View.GONE);
        if (Constants.alwaysTrue()) {
            if (!SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "2184e2c3-fa1d-42aa-b943-b80033298257", false)) {
                // The reply comes back as an (Intent, Boolean) pair after at most 20000 ms. The
                // callback casts both objects before use.
                AppUtils.requestWithCallback(getContext(), "09559ce6-1edd-4fa4-986b-24ea4abbd49e", "0ab699f6-7ae8-41d0-ac80-c0fd8e90e42d", new PairCallback() {
                    @Override
                    public void accept(Object o1, Object o2) {
                        handleResult((Intent) o1, (Boolean) o2);
                    }

                    public void handleResult(Intent resultee, Boolean success) {
                        // The fragment may already be leaving by the time the reply arrives, so no
                        // views are touched then.
                        if (isDetached() || isRemoving())
                            return;
                        // The banner appears only when the request succeeded and the reply carries
                        // the boolean extra set to true. A missing extra counts as false.
                        if (success && resultee.getBooleanExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", false)) {
                            DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.containerThirdPartyApp), View.VISIBLE);


                            // Both buttons are hidden first and then exactly one is re-shown, so a
                            // stale button from an earlier state cannot remain visible.
                            DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.buttonThirdPartyAppInstall), View.GONE);
                            DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.buttonThirdPartyAppStart), View.GONE);

                            boolean exists = false;

                            // Looks for AppConfig.pluginAppId among the reported watch apps,
                            // skipping null entries. A null list counts as not installed. For
                            // example, [null, app with another id] leaves exists false, so the
                            // install button is shown.
                            final ArrayList<WatchApp> watchApps = resultee.getParcelableArrayListExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                            if (watchApps != null) {
                                for (WatchApp i : watchApps) {
                                    if (i != null && AppConfig.pluginAppId.equals(i.getAppId())) {
                                        exists = true;
                                        break;
                                    }
                                }
                            }
                            if (!exists) {
                                DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.buttonThirdPartyAppInstall), View.VISIBLE);
                            }
                            if (exists) {
                                DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.buttonThirdPartyAppStart), View.VISIBLE);
                            }
                        }
                    }

                }, 20000);
            }
        }
        rootView.findViewById(R.id.imageViewThirdPartyAppDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefs.getInstance().putBoolean(getContext(), "2184e2c3-fa1d-42aa-b943-b80033298257", true);
                DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.containerThirdPartyApp), View.GONE);
            }
        });

        // Downloads the watch app file and hands it to the install flow. Completion is reported by
        // the firmwareReceiver broadcasts or by the 60-second timer below.
        rootView.findViewById(R.id.buttonThirdPartyAppInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getContext();
                // A detached fragment has no context, so the click does nothing.
                if (context == null) {
                    return;
                }
                // Bound to the main looper so the background thread can dismiss the dialog and
                // show a Toast on the UI thread.
                final Handler handler = new Handler(context.getMainLooper());

                // The file name is assembled from a byte array at run time. It is used both as the
                // local file name and as the last URL segment.
                final String filename = new Object() {
                    @Override
                    public String toString() {
                        byte[] buffer = new byte[21];
                        buffer[0] = (byte) (1022463475 >>> 10);
                        buffer[1] = (byte) (-1378558437 >>> 9);
                        buffer[2] = (byte) (229267057 >>> 21);
                        buffer[3] = (byte) (-943810708 >>> 7);
                        buffer[4] = (byte) (1845239303 >>> 24);
                        buffer[5] = (byte) (-1289882567 >>> 19);
                        buffer[6] = (byte) (799956355 >>> 9);
                        buffer[7] = (byte) (165533425 >>> 18);
                        buffer[8] = (byte) (45287493 >>> 11);
                        buffer[9] = (byte) (-1791340511 >>> 15);
                        buffer[10] = (byte) (1592877929 >>> 8);
                        buffer[11] = (byte) (592255932 >>> 13);
                        buffer[12] = (byte) (-1531216085 >>> 18);
                        buffer[13] = (byte) (-927540322 >>> 9);
                        buffer[14] = (byte) (241850439 >>> 6);
                        buffer[15] = (byte) (767608270 >>> 18);
                        buffer[16] = (byte) (-832000736 >>> 21);
                        buffer[17] = (byte) (-775419005 >>> 6);
                        buffer[18] = (byte) (1148349282 >>> 16);
                        buffer[19] = (byte) (834687337 >>> 18);
                        buffer[20] = (byte) (1795528938 >>> 24);
                        return new String(buffer);
                    }
                }.toString();

                // Not cancelable, so the user waits until the receiver, the timer or the error
                // path closes it.
                progressDialog2 = new ProgressDialog(getContext());
                progressDialog2.setTitle(getString(R.string.loading));
                progressDialog2.setMessage(getString(R.string.main_deleting_wait));
                progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog2.setCancelable(false);
                progressDialog2.show();

                // OkHttp's execute() blocks, so the download runs on its own thread instead of the
                // UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The download lands under the app's private files directory, under
                            // the same name requested from the server.
                            File nextDir = BackupUtils.childFile(context.getFilesDir(), filename);
                            String url = ScoreCalculator.getBaseUrl();
                            url += AppUtils.decodeString("YWE5ZTZiMGUtM2E1OS00OTljLWI2MjctZGE5MTQ3NDRmMTZmXy9hc3NldHMv");
                            Request request = new Request.Builder().url(url + filename).build();
                            Response response = new OkHttpClient().newCall(request).execute();


                            // The whole response body is read into memory and written in one go.
                            // Any network or IO error, including a null body, jumps to the catch
                            // block.
                            BufferedSink sink = Okio.buffer(Okio.sink(nextDir));
                            sink.write(response.body().bytes());
                            sink.close();


                            // The file is passed as a GenericFileProvider content Uri, with
                            // forceValidFirmware false and the THIRD_PARTY_APP firmware type code.
                            // The outcome comes back later through the broadcasts firmwareReceiver
                            // listens for.
                            Intent notificationIntent = AppUtils.newIntent("302ff3b3-953f-4a3c-8c3e-b8451f20fe53");
                            notificationIntent.putExtra("firmwareFile", GenericFileProvider.getUriForFile(context, nextDir));
                            notificationIntent.putExtra("forceValidFirmware", false);
                            notificationIntent.putExtra("firmwareType", FirmwareType.THIRD_PARTY_APP.getCode());
                            AppUtils.dispatchIntent(context, notificationIntent);

                            // A fallback in case no outcome broadcast ever arrives. For example,
                            // if the success broadcast closes the dialog after 20 s, this check at
                            // 60 s finds it not showing and does nothing.
                            Thread.sleep(60000);
                            handler.post(new SafeRunnable() {
                                @Override
                                public void execute() {

                                    if (progressDialog2 != null && progressDialog2.isShowing()) {
                                        progressDialog2.dismiss();
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            handler.post(new Runnable() {
                                public void run() {

                                    if (progressDialog2 != null && progressDialog2.isShowing()) {
                                        progressDialog2.dismiss();
                                    }

                                    Toast.makeText(context, "Failed, retry", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        // Asks for the installed watch app to be launched by sending pluginAppId and an empty
        // string in an intent through AppUtils.dispatchIntent.
        rootView.findViewById(R.id.buttonThirdPartyAppStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getContext();
                if (context == null) {
                    return;
                }
                final Intent notificationIntent = AppUtils.newIntent("3e04f41f-9bfb-4200-87a3-a10e951ac118");
                notificationIntent.putExtra("5793f3ea-7842-4ed2-bd90-b6a0f3cbc590", AppConfig.pluginAppId);
                notificationIntent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", "");
                AppUtils.dispatchIntent(context, notificationIntent);
            }
        });
        // Opens the in-app browser at the base URL plus a path built from a byte array, with the
        // app version appended as the v query parameter.
        rootView.findViewById(R.id.buttonThirdPartyAppHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chunk = new Object() {
                    @Override
                    public String toString() {
                        byte[] buffer = new byte[30];
                        buffer[0] = (byte) (2033466438 >>> 7);
                        buffer[1] = (byte) (-93631365 >>> 11);
                        buffer[2] = (byte) (-1240121806 >>> 20);
                        buffer[3] = (byte) (467584707 >>> 22);
                        buffer[4] = (byte) (2113101019 >>> 1);
                        buffer[5] = (byte) (-631792587 >>> 22);
                        buffer[6] = (byte) (1850306379 >>> 11);
                        buffer[7] = (byte) (-575236188 >>> 18);
                        buffer[8] = (byte) (-1527110835 >>> 3);
                        buffer[9] = (byte) (46509549 >>> 13);
                        buffer[10] = (byte) (1528101753 >>> 19);
                        buffer[11] = (byte) (-2068640197 >>> 11);
                        buffer[12] = (byte) (-1116835187 >>> 16);
                        buffer[13] = (byte) (-1330480507 >>> 15);
                        buffer[14] = (byte) (797114960 >>> 24);
                        buffer[15] = (byte) (-869567397 >>> 11);
                        buffer[16] = (byte) (-845095025 >>> 9);
                        buffer[17] = (byte) (-802610734 >>> 2);
                        buffer[18] = (byte) (379556874 >>> 20);
                        buffer[19] = (byte) (933440733 >>> 5);
                        buffer[20] = (byte) (2134108055 >>> 4);
                        buffer[21] = (byte) (207433069 >>> 8);
                        buffer[22] = (byte) (-1907345785 >>> 7);
                        buffer[23] = (byte) (1634063194 >>> 24);
                        buffer[24] = (byte) (1154445318 >>> 8);
                        buffer[25] = (byte) (2109159059 >>> 12);
                        buffer[26] = (byte) (-877150393 >>> 22);
                        buffer[27] = (byte) (1110707731 >>> 5);
                        buffer[28] = (byte) (1720245152 >>> 20);
                        buffer[29] = (byte) (1996840773 >>> 20);
                        return new String(buffer);
                    }
                }.toString();


                WebBrowserActivity.open(getContext(), ScoreCalculator.getBaseUrl() + chunk + "?v=" + AppUtils.getAppVersion());
            }
        });


        // Shows the icon of the app named by Constants.mapsPackageName. Any Throwable, such as
        // that package not being installed, leaves the layout's default image in place.
        final ImageView imageViewGMapsIcon = (ImageView) rootView.findViewById(R.id.imageViewGMapsIcon);
        try {
            PackageManager pm = getContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(Constants.mapsPackageName, PackageManager.GET_META_DATA);
            Drawable d = pm.getApplicationIcon(appInfo);
            Glide.with(getContext()).load(d).into(imageViewGMapsIcon);
        } catch (Throwable ex) {

        }


        // Master enable switch. The listener stores the choice with setTemperatureOn. The runnable
        // rebuilds the view from isGMapsEnabled: on shows the settings container and clears the
        // icon's grayscale, off hides the container and grays the icon.
        DialogViewHelper.getInstance().bindCheckedWithAction(rootView.findViewById(R.id.relativeEnable), rootView.findViewById(R.id.switchEnable), prefs.isGMapsEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final UserPreferences settings = UserPreferences.getInstance(getContext());
                settings.setTemperatureOn(isChecked);
                settings.save(getContext());
            }
        }, new Runnable() {
            public void run() {

                final UserPreferences settings = UserPreferences.getInstance(getContext());


                final ImageView imageViewGMapsIcon = (ImageView) rootView.findViewById(R.id.imageViewGMapsIcon);
                if (settings.isGMapsEnabled()) {
                    final View containerMapsSettings = rootView.findViewById(R.id.containerMapsSettings);
                    containerMapsSettings.setVisibility(View.VISIBLE);
                    AppListHelper.clearGrayscale(imageViewGMapsIcon);
                } else {
                    final View containerMapsSettings = rootView.findViewById(R.id.containerMapsSettings);
                    containerMapsSettings.setVisibility(View.GONE);
                    AppListHelper.setGrayscale(imageViewGMapsIcon);
                }
            }
        });
        // Show-map switch. Its listener stores the choice with setSyncWithPhone and, when the
        // switch is turned on, runs the setup steps. Its runnable rebuilds the rows that depend on
        // map mode.
        DialogViewHelper.getInstance().bindCheckedWithAction(rootView.findViewById(R.id.relativeShowMap), rootView.findViewById(R.id.switchShowMap), prefs.isShowMapEnabled(), new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final Context context = getContext();
                final UserPreferences settings = UserPreferences.getInstance(context);
                settings.setSyncWithPhone(isChecked);
                settings.save(context);

                // Setup runs only when the switch turns on and the UserScopedSettings key is not
                // already true. The nested check sends users with isEnabledFlag to the prompt
                // activity and returns early, skipping the remaining steps.
                if (isChecked && (!Constants.alwaysTrue() || !UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false))) {
                    if (Constants.alwaysTrue() && UserScopedSettings.instance.isEnabledFlag() && !UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {
                        startActivity(new Intent(getContext(), NotifyPicturePromptActivity.class));
                        return;
                    }
                    // Otherwise the helper install is triggered with an empty continuation. The
                    // steps after it are not waiting for it to finish.
                    NavImageUtils.installThenRun(getContext(), new Runnable() {
                        public void run() {

                        }
                    });
                    // These steps are independent: a watchface prompt when no alarms are saved, a
                    // slow-transfer warning when Bluetooth LE is unsupported, and the settings
                    // screen with enableForegroundMode when foreground mode is off.
                    if (AlarmDefaults.isNoSavedAlarms(getContext())) {
                        promptDefaultWatchface();
                    }
                    if (!BluetoothHelper.getInstance().isLeSupported(context)) {
                        AppRuleSettingsActivity.showSlowTransferWarning(context);
                    }
                    if (!settings.isForegroundModeEnabled()) {
                        final Intent gotoSettingsActivity = new Intent(context, SettingsActivity.class);
                        gotoSettingsActivity.putExtra("enableForegroundMode", true);
                        startActivity(gotoSettingsActivity);
                    }
                }
            }
        }, new Runnable() {
            // Map mode on shows the media projection buttons, the vibrations row and the "before"
            // note, and hides the keep-on, title, text, icons, translate and "after" rows. Map
            // mode off does the reverse.
            public void run() {

                final UserPreferences settings = UserPreferences.getInstance(getContext());


                rootView.findViewById(R.id.buttonMediaProjectionSettings).setVisibility(settings.isShowMapEnabled() ? View.VISIBLE : View.GONE);
                rootView.findViewById(R.id.buttonMediaProjectionTest).setVisibility(settings.isShowMapEnabled() ? View.VISIBLE : View.GONE);

                DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeDisplayKeepOn), settings.isShowMapEnabled() ? View.GONE : View.VISIBLE);
                DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeRemindMode), settings.isShowMapEnabled() && settings.getTimeout() != 0 ? View.GONE : View.VISIBLE);
                DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeTitle), settings.isShowMapEnabled() ? View.GONE : View.VISIBLE);
                DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeText), settings.isShowMapEnabled() ? View.GONE : View.VISIBLE);
                DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeIcons), settings.isShowMapEnabled() ? View.GONE : View.VISIBLE);
                DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeVibrations), settings.isShowMapEnabled() ? View.VISIBLE : View.GONE);
                DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.textViewVibrationBefore), settings.isShowMapEnabled() ? View.VISIBLE : View.GONE);
                DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.textViewVibrationAfter), settings.isShowMapEnabled() ? View.GONE : View.VISIBLE);
                DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeHelpTranslate), settings.isShowMapEnabled() ? View.GONE : View.VISIBLE);
            }
        });
        // When map mode is already on at open, the watchface check is posted to the switch so it
        // runs after layout. It prompts only if no alarms are saved and isExpanded holds.
        if (prefs.isShowMapEnabled()) {
            rootView.findViewById(R.id.switchShowMap).post(new Runnable() {
                @Override
                public void run() {
                    if (AlarmDefaults.isNoSavedAlarms(getContext()) && isExpanded()) {
                        promptDefaultWatchface();
                    }
                }
            });
        }

        // Index 0 is the simple picture mode and index 1 is full. The picker maps the chosen index
        // straight to an int.
        String[] picturesDisplayModeArray;
        picturesDisplayModeArray = new String[]{
                getString(R.string.maps_pic_mode_simple), getString(R.string.maps_pic_mode_full)
        };
        // The current index is read from getTimeout and the choice is written with setPictureMode.
        // Choosing a mode also turns the show-map switch on through a post if it is off, which
        // fires that switch's own listener and setup steps.
        DialogViewHelper.getInstance().bindStringChoiceDefault(getContext(), rootView.findViewById(R.id.relativeShowMap), new SafeIntProvider() {
            public int readInt() {
                final UserPreferences settings = UserPreferences.getInstance(getContext());

                return settings.getTimeout();
            }
        }, picturesDisplayModeArray, rootView.findViewById(R.id.textViewPictureModeValue), new IntCallback() {
            public void accept(int timeout) {
                final UserPreferences settings = UserPreferences.getInstance(getContext());
                settings.setPictureMode(timeout);
                settings.save(getContext());

                final CompoundButton switchShowMap = (CompoundButton) rootView.findViewById(R.id.switchShowMap);
                if (switchShowMap != null && !switchShowMap.isChecked())
                    switchShowMap.post(new Runnable() {
                        @Override
                        public void run() {
                            switchShowMap.setChecked(true);
                        }
                    });

                DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeRemindMode), settings.isShowMapEnabled() && settings.getTimeout() != 0 ? View.GONE : View.VISIBLE);
            }
        });
        // The help link depends on getTimeout: 0 gives the first built string followed by the
        // "_-UfI" suffix, and any other value gives the second. Either one is opened with
        // ACTION_VIEW by whatever app handles it.
        rootView.findViewById(R.id.showMapHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserPreferences settings = UserPreferences.getInstance(getContext());
                final String url;
                if (settings.getTimeout() == 0) {
                    url = new Object() {
                        @Override
                        public String toString() {
                            byte[] buffer = new byte[23];
                            buffer[0] = (byte) (1369492733 >>> 18);
                            buffer[1] = (byte) (-2031116056 >>> 1);
                            buffer[2] = (byte) (977463525 >>> 9);
                            buffer[3] = (byte) (544906303 >>> 6);
                            buffer[4] = (byte) (2089235133 >>> 12);
                            buffer[5] = (byte) (-2012783329 >>> 13);
                            buffer[6] = (byte) (-1426626184 >>> 3);
                            buffer[7] = (byte) (597626975 >>> 1);
                            buffer[8] = (byte) (811104544 >>> 8);
                            buffer[9] = (byte) (1046034335 >>> 7);
                            buffer[10] = (byte) (1974064249 >>> 24);
                            buffer[11] = (byte) (545017299 >>> 2);
                            buffer[12] = (byte) (742047427 >>> 15);
                            buffer[13] = (byte) (158587820 >>> 19);
                            buffer[14] = (byte) (-1541830632 >>> 10);
                            buffer[15] = (byte) (-682837991 >>> 13);
                            buffer[16] = (byte) (1913379350 >>> 14);
                            buffer[17] = (byte) (1806785807 >>> 6);
                            buffer[18] = (byte) (1357996277 >>> 22);
                            buffer[19] = (byte) (615829977 >>> 2);
                            buffer[20] = (byte) (222747295 >>> 1);
                            buffer[21] = (byte) (393595139 >>> 10);
                            buffer[22] = (byte) (1741274734 >>> 10);
                            return new String(buffer);
                        }
                    }.toString() + "_-UfI";
                } else {
                    url = new Object() {
                        @Override
                        public String toString() {
                            byte[] buffer = new byte[28];
                            buffer[0] = (byte) (1535649421 >>> 4);
                            buffer[1] = (byte) (854136649 >>> 4);
                            buffer[2] = (byte) (-1409047907 >>> 11);
                            buffer[3] = (byte) (772882196 >>> 21);
                            buffer[4] = (byte) (-1807271658 >>> 12);
                            buffer[5] = (byte) (-2024190415 >>> 21);
                            buffer[6] = (byte) (1270975021 >>> 22);
                            buffer[7] = (byte) (-973133206 >>> 21);
                            buffer[8] = (byte) (1705303616 >>> 6);
                            buffer[9] = (byte) (510605228 >>> 7);
                            buffer[10] = (byte) (1171631615 >>> 18);
                            buffer[11] = (byte) (496444137 >>> 1);
                            buffer[12] = (byte) (-1308764409 >>> 10);
                            buffer[13] = (byte) (1415887453 >>> 1);
                            buffer[14] = (byte) (-619316529 >>> 19);
                            buffer[15] = (byte) (-1063888459 >>> 12);
                            buffer[16] = (byte) (1153303239 >>> 18);
                            buffer[17] = (byte) (1715858758 >>> 24);
                            buffer[18] = (byte) (678628542 >>> 17);
                            buffer[19] = (byte) (1703983745 >>> 18);
                            buffer[20] = (byte) (-856205593 >>> 1);
                            buffer[21] = (byte) (-1325194655 >>> 12);
                            buffer[22] = (byte) (1648727167 >>> 4);
                            buffer[23] = (byte) (676967633 >>> 7);
                            buffer[24] = (byte) (-1491594655 >>> 21);
                            buffer[25] = (byte) (1320927917 >>> 1);
                            buffer[26] = (byte) (-1533018005 >>> 23);
                            buffer[27] = (byte) (1153512858 >>> 18);
                            return new String(buffer);
                        }
                    }.toString();
                }
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        // Opens the media projection settings with the maps extra set to true.
        rootView.findViewById(R.id.buttonMediaProjectionSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent2 = new Intent(getContext(), MediaProjectionSettingsActivity.class);
                intent2.putExtra("maps", true);
                startActivity(intent2);
            }
        });
        // Before sending the test action, a missing key leads either to the prompt activity (when
        // isEnabledFlag holds) or to the helper install. When the key is true nothing extra
        // happens. The action is sent in every case, and a loading message is shown only if a
        // listener is attached.
        rootView.findViewById(R.id.buttonMediaProjectionTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.alwaysTrue() && UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {

                } else {
                    if (Constants.alwaysTrue() && UserScopedSettings.instance.isEnabledFlag() && !UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {
                        startActivity(new Intent(getContext(), NotifyPicturePromptActivity.class));
                    } else {
                        NavImageUtils.installThenRun(getContext(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
                AppUtils.sendAction(getContext(), "be19c6e9-d328-4847-a273-96947eca0141");
                if (listener != null) {
                    listener.showMessage(getString(R.string.loading));
                }
            }
        });
        // The initial state comes from isSilentMode and changes are written with
        // setSilentModeFlag.
        DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeIgnoreOtherNotif), rootView.findViewById(R.id.switchIgnoreOtherAppNotif), prefs.isSilentMode(), new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final UserPreferences settings = UserPreferences.getInstance(getContext());
                settings.setSilentModeFlag(isChecked);
                settings.save(getContext());
            }
        });
        // The initial state comes from isCalendarSync and changes are written with
        // setKeepScreenOn. updateRemindModeVisibilityFor then reads isCalendarSync again to show
        // or hide the remind row.
        DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeDisplayKeepOn), rootView.findViewById(R.id.switchDisplayKeepDisplayOn), prefs.isCalendarSync(), new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final UserPreferences settings = UserPreferences.getInstance(getContext());
                settings.setKeepScreenOn(isChecked);
                settings.save(getContext());

                updateRemindModeVisibilityFor(rootView);
            }
        });

        // Called once here so the remind row matches the stored value before any toggle.
        updateRemindModeVisibilityFor(rootView);
        // Integer picker for the remind distance, stored with setRefreshInterval. After each pick
        // the value label is refreshed from the saved preference.
        DialogViewHelper.getInstance().bindIntPicker(rootView.findViewById(R.id.relativeRemindMode), getContext(), getString(R.string.remind_every), new SafeIntProvider() {
            @Override
            public int readInt() {
                final UserPreferences settings = UserPreferences.getInstance(getContext());
                return settings.getRefreshInterval();
            }
        }, new IntCallback() {
            public void accept(int interval) {
                final UserPreferences settings = UserPreferences.getInstance(getContext());
                settings.setRefreshInterval(interval);
                settings.save(getContext());

                updateRemindModeValueFor(rootView);
            }
        }, null, "");
        // Fills the label immediately, since the picker callback only runs after a user choice.
        updateRemindModeValueFor(rootView);
        // Sends the current getDefaultGroup string as "items". The edited value comes back under
        // request code 10068 in onActivityResult.
        DialogViewHelper.getInstance().setOnClickRunnable(rootView.findViewById(R.id.relativeTitle), new Runnable() {
            public void run() {

                final UserPreferences settings = UserPreferences.getInstance(getContext());
                final Intent intent = new Intent(getContext(), GMapsFieldsChooserActivity.class);
                intent.putExtra("items", settings.getDefaultGroup());
                startActivityForResult(intent, 10068);

            }
        });
        updateTitleValue(rootView);
        // Same flow for the text fields, using getTabOrder and request code 10069.
        DialogViewHelper.getInstance().setOnClickRunnable(rootView.findViewById(R.id.relativeText), new Runnable() {
            public void run() {

                final UserPreferences settings = UserPreferences.getInstance(getContext());
                final Intent intent = new Intent(getContext(), GMapsFieldsChooserActivity.class);
                intent.putExtra("items", settings.getTabOrder());
                startActivityForResult(intent, 10069);

            }
        });
        updateTextValue(rootView);
        // The icons row and the vibrations row below both open GMapsIconActivity.
        rootView.findViewById(R.id.relativeIcons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getContext(), GMapsIconActivity.class);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.relativeVibrations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getContext(), GMapsIconActivity.class);
                startActivity(intent);
            }
        });
        // Opens a fixed translation page in an external browser through ACTION_VIEW.
        rootView.findViewById(R.id.relativeHelpTranslate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://www.vendor-site.example/link/translateMaps.php"));
                startActivity(browserIntent);
            }
        });
        // Help page inside WebBrowserActivity. The title, the int 2 and the full URL (base URL
        // plus a path built from a byte array) are passed under keyed extras.
        rootView.findViewById(R.id.relativeHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = new Object() {
                    @Override
                    public String toString() {
                        byte[] buffer = new byte[26];
                        buffer[0] = (byte) (-1724612952 >>> 15);
                        buffer[1] = (byte) (-787035361 >>> 9);
                        buffer[2] = (byte) (-1716434994 >>> 18);
                        buffer[3] = (byte) (256707460 >>> 3);
                        buffer[4] = (byte) (-613404877 >>> 8);
                        buffer[5] = (byte) (-896420081 >>> 10);
                        buffer[6] = (byte) (1712761665 >>> 20);
                        buffer[7] = (byte) (1815634597 >>> 15);
                        buffer[8] = (byte) (486093255 >>> 22);
                        buffer[9] = (byte) (452726233 >>> 19);
                        buffer[10] = (byte) (-2089749475 >>> 19);
                        buffer[11] = (byte) (-235979329 >>> 2);
                        buffer[12] = (byte) (-416689268 >>> 10);
                        buffer[13] = (byte) (1778282547 >>> 24);
                        buffer[14] = (byte) (-1221798932 >>> 13);
                        buffer[15] = (byte) (1770069044 >>> 24);
                        buffer[16] = (byte) (1876790925 >>> 10);
                        buffer[17] = (byte) (-1943394219 >>> 21);
                        buffer[18] = (byte) (-817783526 >>> 6);
                        buffer[19] = (byte) (1446589572 >>> 7);
                        buffer[20] = (byte) (-2004742661 >>> 5);
                        buffer[21] = (byte) (871419356 >>> 5);
                        buffer[22] = (byte) (787310267 >>> 24);
                        buffer[23] = (byte) (-1931422462 >>> 17);
                        buffer[24] = (byte) (2017150955 >>> 11);
                        buffer[25] = (byte) (1909253898 >>> 4);
                        return new String(buffer);
                    }
                }.toString();


                final Intent intent2 = new Intent(getContext(), WebBrowserActivity.class);
                intent2.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
                intent2.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent2.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + url);
                startActivity(intent2);
            }
        });

        // When DeviceFeatureUtils reports no active profile, the show-map row and its divider are
        // hidden.
        if (!DeviceFeatureUtils.hasActiveProfile(prefs)) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeShowMap), View.GONE);
        }
        // Hides the warning once tapped and opens the self-check dialog from HomeFragment.
        rootView.findViewById(R.id.buttonWarningNotificationFailed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);
                HomeFragment.showSelfCheckDialog(getActivity());
            }
        });
        // Checks within 1000 ms whether notifications work. The warning is shown unless the
        // request succeeds and returns "result" true.
        AppUtils.requestWithCallback(getContext(), "adef7e89-3ced-4877-913c-60ca78202524", "66098c72-321b-46ac-9223-0261aacdaa51", new PairCallback() {
            @Override
            public void accept(Object o1, Object o2) {
                handleResult((Intent) o1, (Boolean) o2);
            }

            public void handleResult(final Intent intent, Boolean success) {
                // A failed or timed-out request, or a missing extra, counts as not ok and shows
                // the warning.
                final boolean ok = success && intent.getBooleanExtra("result", false);

                // The view change goes through runOnActivityUiSafe with the current activity
                // rather than touching rootView directly from the callback.
                app.plugin.AppUtils.runOnActivityUiSafe(getActivity(), new Runnable() {
                    public void run() {

                        rootView.findViewById(R.id.containerNotificationWarning).setVisibility(ok ? View.GONE : View.VISIBLE);
                    }
                });
            }
        }, 1000);


        // Called last, so the inherited hiding of unavailable views has the final say over the
        // visibilities set above.
        hideUnavailableViews();

        return baseView;
    }

    /**
     * Driven by isCalendarSync, the same preference the keep-display-on switch shows. The remind
     * row is hidden when it is true, and the unsupported-band note is hidden in both branches.
     */
    public final void updateRemindModeVisibilityFor(final View view) {
        final UserPreferences settings = UserPreferences.getInstance(getContext());
        if (settings.isCalendarSync()) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(view.findViewById(R.id.relativeRemindMode), View.GONE);
            view.findViewById(R.id.textViewKeepScreenOnBandUnsupported).setVisibility(View.GONE);
        } else {
            DialogViewHelper.getInstance().setVisibilityWithDivider(view.findViewById(R.id.relativeRemindMode), View.VISIBLE);
            view.findViewById(R.id.textViewKeepScreenOnBandUnsupported).setVisibility(View.GONE);
        }
    }

    /**
     * Formats the stored refresh interval into the localized label. If formatting throws, a fixed
     * English sentence with the same value is used, so the label is never left stale.
     */
    public final void updateRemindModeValueFor(final View view) {

        final UserPreferences settings = UserPreferences.getInstance(getContext());
        final TextView textViewSelectedEvents = (TextView) view.findViewById(R.id.textViewRemindModeValue);
        try {
            textViewSelectedEvents.setText(String.format(getString(R.string.maps_remind_distance), String.valueOf(settings.getRefreshInterval())));
        } catch (Exception ex) {
            ex.printStackTrace();
            textViewSelectedEvents.setText(String.format("Remind every %s meters or when next direction change", String.valueOf(settings.getRefreshInterval())));
        }
    }

    /**
     * Shows the stored tab order as readable field titles through
     * NotificationInfo.formatFieldTitles.
     */
    public final void updateTextValue(final View view) {

        final UserPreferences settings = UserPreferences.getInstance(getContext());
        final TextView textViewTextValue = (TextView) view.findViewById(R.id.textViewTextValue);
        textViewTextValue.setText(NotificationInfo.formatFieldTitles(getContext(), settings.getTabOrder()));
    }

    /**
     * Same as updateTextValue, but for the default group used by the title row.
     */
    public final void updateTitleValue(final View view) {

        final UserPreferences settings = UserPreferences.getInstance(getContext());
        final TextView textViewTitleValue = (TextView) view.findViewById(R.id.textViewTitleValue);
        textViewTitleValue.setText(NotificationInfo.formatFieldTitles(getContext(), settings.getDefaultGroup()));
    }

    /**
     * Only RESULT_OK changes anything, so cancelling a chooser leaves the preferences untouched.
     * The "result" string is stored, saved and shown again in its label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10068 && resultCode == Activity.RESULT_OK) {
            final UserPreferences settings = UserPreferences.getInstance(getContext());
            settings.setDefaultGroup(data.getStringExtra("result"));
            settings.save(getContext());

            updateTitleValue(rootView);
        } else if (requestCode == 10069 && resultCode == Activity.RESULT_OK) {
            final UserPreferences settings = UserPreferences.getInstance(getContext());
            settings.setTabOrder(data.getStringExtra("result"));
            settings.save(getContext());

            updateTextValue(rootView);
        }
    }

    /**
     * An empty marker type. The hosting activity must implement it, and showMessage comes from
     * RemindersHostCallbacks.
     */
    public interface GMapsListener extends RemindersHostCallbacks {

    }
    /**
     * Fails fast with a RuntimeException naming the host when the activity does not implement
     * GMapsListener.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof GMapsListener) {
            listener = (GMapsListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement " + GMapsListener.class.getSimpleName());
        }
    }

    /**
     * Dropping the reference lets the activity be collected and makes later listener checks skip
     * the message.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * Any such exception is logged so view teardown continues.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            getContext().unregisterReceiver(firmwareReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
