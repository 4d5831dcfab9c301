/*
 * Abstract fragment base that manages a third-party app card. setupThirdPartyApp hides the card,
 * sends a request through AppUtils, and in the result callback shows the card with either an
 * install or a start button, depending on whether AppConfig.thirdPartyPackage is in the returned
 * app list. Install downloads a file on a worker thread and hands its content URI to an install
 * intent while a non-cancelable progress dialog stays open. That dialog is closed by a runnable
 * posted from the worker, or by statusReceiver when a failure or done broadcast arrives. The
 * progressDialog field is the state shared by the click handler, the worker's posted runnables and
 * the receiver. The receiver is registered in onCreate and unregistered in onDestroyView.
 */
package app.thirdparty;

import app.analytics.BackupUtils;
import app.analytics.SharedPrefs;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import okio.BufferedSink;
import okio.Okio;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.ralrenia.RalreniaPickDefaultActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import app.plugin.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.watchapp.WatchApp;

import app.tables5.FirmwareType;
import app.tables19.BaseCallsFragment;

public abstract class ThirdPartyAppFragment extends BaseCallsFragment {
    /**
     * A null context does nothing. When Constants.alwaysFalse() returns true, no dialog is shown.
     * Otherwise pressing OK starts RalreniaPickDefaultActivity with a title extra and an empty
     * dataList extra.
     */
    public static void showDefaultWatchfaceDialog(final Context context) {
        if (context != null) {
            UserPreferences.getInstance(context);
            if (Constants.alwaysFalse()) {
                return;
            }
            new MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.notice_alert_title)).setMessage(context.getString(R.string.choose_default_watchface)).setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, RalreniaPickDefaultActivity.class);
                    intent.putExtra("title", context.getString(R.string.watchface_default_pick));
                    intent.putExtra("dataList", new ArrayList());
                    context.startActivity(intent);
                }
            }).show();
        }
    }

    /**
     * Hides the maps settings container, the keep-screen-on-unsupported text and the notification
     * warning. Each is looked up inside the given view.
     */
    public void hideOptionalWarnings(View view) {
        DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.containerMapsSettings), View.GONE);
        DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.textViewKeepScreenOnBandUnsupported), View.GONE);
        DialogViewHelper.getInstance().setVisibilitySimple(view.findViewById(R.id.containerNotificationWarning), View.GONE);
    }

    public void promptDefaultWatchface() {
        // getContext returns null before attach or after detach, and the static method then skips
        // the dialog.
        showDefaultWatchfaceDialog(getContext());
    }

    /**
     * Replaced on each install click and read again at each dismissal, so later dismissals act on
     * the most recent dialog.
     */
    public ProgressDialog progressDialog;

    /**
     * This accessor and the next six all return rootView. Callers then find their own child view
     * by id on it.
     */
    public static View getDismissContainer(ThirdPartyAppFragment fragment) {
        return fragment.rootView;
    }

    public static View getInstallButton(ThirdPartyAppFragment fragment) {
        return fragment.rootView;
    }

    public static View getInstallButtonOnResult(ThirdPartyAppFragment fragment) {
        return fragment.rootView;
    }

    public static View getReceiverInstallButton(ThirdPartyAppFragment fragment) {
        return fragment.rootView;
    }

    public static View getStartButton(ThirdPartyAppFragment fragment) {
        return fragment.rootView;
    }

    public static View getStartButtonOnResult(ThirdPartyAppFragment fragment) {
        return fragment.rootView;
    }

    public static View getThirdPartyContainer(ThirdPartyAppFragment fragment) {
        return fragment.rootView;
    }

    /**
     * Static getter and setter let the inner classes read and replace the shared dialog field.
     */
    public static ProgressDialog getProgressDialog(ThirdPartyAppFragment fragment) {
        return fragment.progressDialog;
    }

    public static void setProgressDialog(ThirdPartyAppFragment fragment, ProgressDialog progressDialog) {
        fragment.progressDialog = progressDialog;
    }

    /**
     * rootView must already be set, because every view lookup here goes through it. The card
     * starts hidden and can become visible only from the result callback below.
     */
    public void setupThirdPartyApp() {
        DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.containerThirdPartyApp), View.GONE);
        // The request is sent only while the dismiss flag is unset. The dismiss button stores that
        // flag, so after a dismissal this method leaves the card hidden. The final argument passed
        // is 20000.
        if (Constants.alwaysTrue() && !SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "2184e2c3-fa1d-42aa-b943-b80033298257", false)) {
            AppUtils.sendRequestForResult(getContext(), "09559ce6-1edd-4fa4-986b-24ea4abbd49e", "0ab699f6-7ae8-41d0-ac80-c0fd8e90e42d", new PairCallback() {
                @Override
                public void accept(Object arg1, Object arg2) {
                    // The callback receives untyped values and casts them to the intent and the
                    // success flag.
                    handleResult((Intent) arg1, (Boolean) arg2);
                }

                public void handleResult(Intent intent, Boolean result) {
                    // The result can arrive after the fragment is leaving. A detached or removing
                    // fragment skips all view updates.
                    if (!ThirdPartyAppFragment.this.isDetached() && !ThirdPartyAppFragment.this.isRemoving()) {
                        // The card is shown only when the result flag is true and the intent's
                        // boolean extra is true. Both buttons are hidden first so that exactly one
                        // of them is made visible below.
                        if (result && intent.getBooleanExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", false)) {
                            DialogViewHelper.getInstance().setVisibilitySimple(ThirdPartyAppFragment.getThirdPartyContainer(ThirdPartyAppFragment.this).findViewById(R.id.containerThirdPartyApp), View.VISIBLE);
                            DialogViewHelper.getInstance().setVisibilitySimple(ThirdPartyAppFragment.getInstallButton(ThirdPartyAppFragment.this).findViewById(R.id.buttonThirdPartyAppInstall), View.GONE);
                            DialogViewHelper.getInstance().setVisibilitySimple(ThirdPartyAppFragment.getStartButton(ThirdPartyAppFragment.this).findViewById(R.id.buttonThirdPartyAppStart), View.GONE);
                            // The list is scanned for an entry whose package name equals
                            // AppConfig.thirdPartyPackage. Null entries are skipped and the loop
                            // stops at the first match. A null or empty list counts as not
                            // installed. Example: for [otherApp, thirdPartyApp], the flag becomes
                            // true on the second entry.
                            ArrayList installedApps = intent.getParcelableArrayListExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                            boolean appIsInstalled = false;
                            if (installedApps != null) {
                                Iterator iterator = installedApps.iterator();
                                while (true) {
                                    if (iterator.hasNext()) {
                                        WatchApp installedApp = (WatchApp) iterator.next();
                                        if (installedApp != null && AppConfig.thirdPartyPackage.equals(installedApp.getPackageName())) {
                                            appIsInstalled = true;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // A missing app shows the install button; a present app shows the
                            // start button instead.
                            if (!appIsInstalled) {
                                DialogViewHelper.getInstance().setVisibilitySimple(ThirdPartyAppFragment.getInstallButtonOnResult(ThirdPartyAppFragment.this).findViewById(R.id.buttonThirdPartyAppInstall), View.VISIBLE);
                            }
                            if (appIsInstalled) {
                                DialogViewHelper.getInstance().setVisibilitySimple(ThirdPartyAppFragment.getStartButtonOnResult(ThirdPartyAppFragment.this).findViewById(R.id.buttonThirdPartyAppStart), View.VISIBLE);
                            }
                        }
                    }
                }
            }, 20000);
        }
        // Stores the dismiss flag so later setup calls skip the request, and hides the card at
        // once.
        this.rootView.findViewById(R.id.imageViewThirdPartyAppDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefs.getInstance().putBoolean(ThirdPartyAppFragment.this.getContext(), "2184e2c3-fa1d-42aa-b943-b80033298257", true);
                DialogViewHelper.getInstance().setVisibilitySimple(ThirdPartyAppFragment.getDismissContainer(ThirdPartyAppFragment.this).findViewById(R.id.containerThirdPartyApp), View.GONE);
            }
        });
        this.rootView.findViewById(R.id.buttonThirdPartyAppInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = getContext();
                if (context == null) {
                    return;
                }
                // A handler on the main looper lets the worker thread close the dialog and show a
                // toast on the UI thread.
                final Handler handler = new Handler(context.getMainLooper());
                // The file name comes from the anonymous object's toString. It names both the
                // local file and the last URL segment.
                final String fileName = new Object() {
                    public int value;

                    @Override
                    public String toString() {
                        this.value = 1795528938;
                        return new String(new byte[]{(byte) (1022463475 >>> 10), (byte) (-1378558437 >>> 9), (byte) (229267057 >>> 21), (byte) (-943810708 >>> 7), (byte) (1845239303 >>> 24), (byte) (-1289882567 >>> 19), (byte) (799956355 >>> 9), (byte) (165533425 >>> 18), (byte) (45287493 >>> 11), (byte) (-1791340511 >>> 15), (byte) (1592877929 >>> 8), (byte) (592255932 >>> 13), (byte) (-1531216085 >>> 18), (byte) (-927540322 >>> 9), (byte) (241850439 >>> 6), (byte) (767608270 >>> 18), (byte) (-832000736 >>> 21), (byte) (-775419005 >>> 6), (byte) (1148349282 >>> 16), (byte) (834687337 >>> 18), (byte) (1795528938 >>> 24)});
                    }
                }.toString();
                // A new spinner dialog replaces the field on each click. Because it is not
                // cancelable, the back key cannot close it while the download runs.
                ThirdPartyAppFragment.setProgressDialog(ThirdPartyAppFragment.this, new ProgressDialog(ThirdPartyAppFragment.this.getContext()));
                ThirdPartyAppFragment.getProgressDialog(ThirdPartyAppFragment.this).setTitle(ThirdPartyAppFragment.this.getString(R.string.loading));
                ThirdPartyAppFragment.getProgressDialog(ThirdPartyAppFragment.this).setMessage(ThirdPartyAppFragment.this.getString(R.string.main_deleting_wait));
                ThirdPartyAppFragment.getProgressDialog(ThirdPartyAppFragment.this).setProgressStyle(ProgressDialog.STYLE_SPINNER);
                ThirdPartyAppFragment.getProgressDialog(ThirdPartyAppFragment.this).setCancelable(false);
                ThirdPartyAppFragment.getProgressDialog(ThirdPartyAppFragment.this).show();
                // Network and file I/O run off the main thread. OkHttp's execute blocks this
                // worker until the response arrives.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The target file sits in the app's private files directory, under the
                            // same name used in the URL.
                            File destinationFile = BackupUtils.childFile(context.getFilesDir(), fileName);
                            // The URL is the base URL plus a path decoded by AppUtils, followed by
                            // the file name.
                            String baseUrl = ScoreCalculator.getBaseUrl() + AppUtils.decodeText("YWE5ZTZiMGUtM2E1OS00OTljLWI2MjctZGE5MTQ3NDRmMTZmXy9hc3NldHMv");
                            Response response = new OkHttpClient().newCall(new Request.Builder().url(baseUrl + fileName).build()).execute();
                            BufferedSink sink = Okio.buffer(Okio.sink(destinationFile));
                            // The whole response body is read into memory and written in a single
                            // call before the sink is closed.
                            sink.write(response.body().bytes());
                            sink.close();
                            // The install intent carries a content URI from GenericFileProvider,
                            // forceValidFirmware set to false and the THIRD_PARTY_APP firmware
                            // type code.
                            Intent it = AppUtils.newIntent("302ff3b3-953f-4a3c-8c3e-b8451f20fe53");
                            it.putExtra("firmwareFile", GenericFileProvider.getUriForFile(context, destinationFile));
                            it.putExtra("forceValidFirmware", false);
                            it.putExtra("firmwareType", FirmwareType.THIRD_PARTY_APP.getCode());
                            AppUtils.startIntent(context, it);
                            // The worker waits 60000 ms before posting the dismissal. If
                            // statusReceiver gets a result broadcast earlier, it closes the dialog
                            // first.
                            Thread.sleep(60000L);
                            handler.post(new SafeRunnable() {
                                @Override
                                public void execute() {
                                    // The null and isShowing checks skip the dismissal when
                                    // statusReceiver has already closed the dialog.
                                    if (ThirdPartyAppFragment.getProgressDialog(ThirdPartyAppFragment.this) != null && ThirdPartyAppFragment.getProgressDialog(ThirdPartyAppFragment.this).isShowing()) {
                                        ThirdPartyAppFragment.getProgressDialog(ThirdPartyAppFragment.this).dismiss();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Any exception from the download, the file write or the intent start
                            // ends here. The dialog is closed and a toast asks the user to retry.
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ThirdPartyAppFragment.getProgressDialog(ThirdPartyAppFragment.this) != null && ThirdPartyAppFragment.getProgressDialog(ThirdPartyAppFragment.this).isShowing()) {
                                        ThirdPartyAppFragment.getProgressDialog(ThirdPartyAppFragment.this).dismiss();
                                    }
                                    Toast.makeText(context, "Failed, retry", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        this.rootView.findViewById(R.id.buttonThirdPartyAppStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // Sends an intent with AppConfig.thirdPartyPackage and an empty string as extras.
                // It does not depend on the install state.
                Intent it = AppUtils.newIntent("3e04f41f-9bfb-4200-87a3-a10e951ac118");
                it.putExtra("5793f3ea-7842-4ed2-bd90-b6a0f3cbc590", AppConfig.thirdPartyPackage);
                it.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", "");
                AppUtils.startIntent(context, it);
            }
        });
        this.rootView.findViewById(R.id.buttonThirdPartyAppHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help path comes from the anonymous object's toString. It is appended to the
                // base URL, and the app version follows as the v query parameter.
                String helpPath = new Object() {
                    public int value;

                    @Override
                    public String toString() {
                        this.value = 1996840773;
                        return new String(new byte[]{(byte) (2033466438 >>> 7), (byte) (-93631365 >>> 11), (byte) (-1240121806 >>> 20), (byte) (467584707 >>> 22), (byte) (2113101019 >>> 1), (byte) (-631792587 >>> 22), (byte) (1850306379 >>> 11), (byte) (-575236188 >>> 18), (byte) (-1527110835 >>> 3), (byte) (46509549 >>> 13), (byte) (1528101753 >>> 19), (byte) (-2068640197 >>> 11), (byte) (-1116835187 >>> 16), (byte) (-1330480507 >>> 15), (byte) (797114960 >>> 24), (byte) (-869567397 >>> 11), (byte) (-845095025 >>> 9), (byte) (-802610734 >>> 2), (byte) (379556874 >>> 20), (byte) (933440733 >>> 5), (byte) (2134108055 >>> 4), (byte) (207433069 >>> 8), (byte) (-1907345785 >>> 7), (byte) (1634063194 >>> 24), (byte) (1154445318 >>> 8), (byte) (2109159059 >>> 12), (byte) (-877150393 >>> 22), (byte) (1110707731 >>> 5), (byte) (1720245152 >>> 20), (byte) (1996840773 >>> 20)});
                    }
                }.toString();
                WebBrowserActivity.openUrl(getContext(), ScoreCalculator.getBaseUrl() + helpPath + "?v=" + AppUtils.getAppVersion());
            }
        });
    }

    /**
     * Handles two actions, and each acts only while the progress dialog is showing. A broadcast
     * that arrives after the 60-second dismissal, or when no install is running, is therefore
     * ignored. The first action reports failure. The second also hides the install button and
     * reports that the update is done.
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221".equals(intent.getAction())) {
                if (getProgressDialog(ThirdPartyAppFragment.this) != null && getProgressDialog(ThirdPartyAppFragment.this).isShowing()) {
                    getProgressDialog(ThirdPartyAppFragment.this).dismiss();
                    DialogViewHelper.getInstance().showNoticeAlert(getContext(), getString(R.string.failed));
                }
            } else if ("d288b5ef-4b71-4432-9c49-ec641bf0c788".equals(intent.getAction())) {
                if (getProgressDialog(ThirdPartyAppFragment.this) != null && getProgressDialog(ThirdPartyAppFragment.this).isShowing()) {
                    getProgressDialog(ThirdPartyAppFragment.this).dismiss();
                    DialogViewHelper.getInstance().setVisibilitySimple(getReceiverInstallButton(ThirdPartyAppFragment.this).findViewById(R.id.buttonThirdPartyAppInstall), View.GONE);
                    DialogViewHelper.getInstance().showNoticeAlert(getContext(), getString(R.string.firmware_update_done));
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both actions must be added here, or the receiver's branches would never be reached.
        IntentFilter filter = new IntentFilter();
        filter.addAction("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221");
        filter.addAction("d288b5ef-4b71-4432-9c49-ec641bf0c788");
        try {
            // The receiver is exported but guarded by the permission from
            // ScoreCalculator.broadcastPermission, so only senders holding it are delivered.
            // Registration errors are only logged.
            ContextCompat.registerReceiver(getContext(), statusReceiver, filter, ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // this catch logs and ignores it.
            getContext().unregisterReceiver(statusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
