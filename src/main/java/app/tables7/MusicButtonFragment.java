/*
 * Builds the screen that lists the user's button actions, kept in UserPreferences, and lets each
 * one be added, retyped, reordered, renamed, deleted or configured. populateActions rebuilds one
 * row per action, bindActionRow wires its controls, and updateActionRow sets which controls and
 * hints a row shows for its type. Editors started for a result report back through
 * onActivityResult, which finds the edited action through pendingButton and pendingView, set just
 * before launch. The screen also checks for a third-party app on the watch, can download it and
 * send it there under a progress dialog, and reacts to result broadcasts through actionReceiver.
 */
package app.tables7;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.analytics.BackupUtils;
import app.analytics.SharedPrefs;
import app.broadcast.CallManager;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;
import app.intentbundle.LocaleIntentHelper;
import app.tables4.ByteTables;
import app.plugin.AppUtils;
import common.ActivityUtils;
import app.tables19.BaseCallsFragment;
import app.tables19.RemindersHostCallbacks;
import app.tables5.FirmwareType;
import app.tables9.ColorPickerDialog;
import app.watchapp.WatchApp;
import app.widget.WidgetHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.NotifyApp;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.UserScopedSettings;
import com.mc.xiaomi1.ui.AddAppActivity;
import com.mc.xiaomi1.ui.button.ButtonHomeAssistantActivity;
import com.mc.xiaomi1.ui.button.ButtonHttpRequestActivity;
import com.mc.xiaomi1.ui.button.ButtonQrCodeActivity;
import com.mc.xiaomi1.ui.button.ButtonSendMessageActivity;
import com.mc.xiaomi1.ui.button.CameraActivity;
import com.mc.xiaomi1.ui.button.IFTTTWebhookActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.helper.Supplier2;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.timer.TimerSettingsV2Activity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * The attaching context must implement MusicButtonHost. rootView is inherited from
 * BaseCallsFragment, and every view lookup in decorate and the receiver goes through it.
 */
@SuppressWarnings("ConstantConditions")
public class MusicButtonFragment extends BaseCallsFragment implements ActivityHost {

    private final String tag = MusicButtonFragment.class.getSimpleName();
    /**
     * Shown while the third-party app is being installed. The install thread and actionReceiver
     * share it, and each one dismisses it only if it is still showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Set in onAttach and cleared in onDetach; the receiver uses it to show the quick-press hint.
     */
    private MusicButtonHost host;

    /**
     * Action being edited by a screen started for a result. It is set right before launch and read
     * in onActivityResult. The contact path sets only this field, while the editor paths also set
     * pendingView.
     */
    private NotifyApp pendingButton;
    private View pendingView;

    /**
     * Handles three broadcasts: a hint to press the button quickly, an install failure and an
     * install success. The last two act only while the progress dialog is up, so a broadcast that
     * arrives after the install thread has dismissed it changes nothing.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action;

            // Intents that AppUtils.shouldIgnoreIntent rejects are dropped before the action is
            // checked.
            if (AppUtils.shouldIgnoreIntent(intent)) {
                return;
            }

            action = intent.getAction();

            if ("e8c95da2-e1de-4e05-a51a-e48a0202b824".equals(action)) {
                host.showMessage(getString(R.string.button_press_quickly_hint));
            } else if ("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221".equals(intent.getAction())) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    DialogViewHelper.getInstance().showNoticeAlert(getContext(), getString(R.string.failed));
                }
            } else if ("d288b5ef-4b71-4432-9c49-ec641bf0c788".equals(intent.getAction())) {
                // On success it hides the install button and shows the completion notice; on
                // failure only the notice differs and the button stays.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.buttonThirdPartyAppInstall), View.GONE);
                    DialogViewHelper.getInstance().showNoticeAlert(getContext(), getString(R.string.firmware_update_done));
                }
            }
        }
    };

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads the
     * arguments.
     */
    public static MusicButtonFragment newInstance() {
        MusicButtonFragment fragment = new MusicButtonFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public interface MusicButtonHost extends RemindersHostCallbacks {

    }

    /**
     * Opens the general help page in WebBrowserActivity. It passes a title, the value 2 and the
     * URL under fixed extra keys. The URL is Constants.getUuidFirst() followed by the string built
     * from the byte array below.
     */
    public static void openHelpPage(final Context context) {
        final String url = Constants.getUuidFirst() + new Object() {
            @Override
            public String toString() {
                final int seed = 1879660581;

                byte[] c = new byte[]{
                        (byte) (-668091454>>>10), (byte) (1936136638>>>2), (byte) (1479338422>>>9), (byte) (351059667>>>1), (byte) (-1362663708>>>8), (byte) (70911902>>>4), (byte) (-1898775154>>>11), (byte) (1660343987>>>24), (byte) (928254184>>>20), (byte) (658719791>>>20), (byte) (1869515570>>>13), (byte) (-653373978>>>5), (byte) (-2032382968>>>17), (byte) (400242209>>>22), (byte) (-1308201480>>>8), (byte) (-1363883303>>>21), (byte) (-1776359851>>>9), (byte) (-2081031470>>>1), (byte) (1213292942>>>2), (byte) (1922503997>>>15), (byte) (899793201>>>10), (byte) (-2038249550>>>20), (byte) (1879660581>>>24)
                };

                return new String(c);
            }
        }.toString();
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
        context.startActivity(intent);
    }

    /**
     * Opens one of two PHP help pages in WebBrowserActivity, chosen by Constants.alwaysFalse(),
     * with the app's language code as the lang query. A null context does nothing.
     */
    public static void openTaskerHelp(final Context context) {
        if (context == null) {
            return;
        }

        final Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);

        if (Constants.alwaysFalse()) {
            intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", Constants.getUuidFirst() + "button_huawei_tasker.php?lang=" + AppUtils.getLanguageCode());
        } else {
            intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", Constants.getUuidFirst() + "button_tasker.php?lang=" + AppUtils.getLanguageCode());
        }

        context.startActivity(intent);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Only inflates the layout and registers the receiver; the rows and listeners are wired in
        // decorate.
        View view = inflater.inflate(R.layout.main_fragment_button_music, container, false);

        IntentFilter filter = new IntentFilter();
        filter.addAction("e8c95da2-e1de-4e05-a51a-e48a0202b824");
        filter.addAction("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221");
        filter.addAction("d288b5ef-4b71-4432-9c49-ec641bf0c788");

        // The receiver is registered as exported but limited to senders that hold the permission
        // from ScoreCalculator.broadcastPermission. Registration errors are only logged, which
        // leaves the screen without install or hint broadcasts.
        try {
            ContextCompat.registerReceiver(getContext(), actionReceiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters the receiver added in onCreateView. If registration had failed,
        // unregistering throws, and that exception is logged and ignored.
        try {
            getContext().unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Satisfies ActivityHost by returning this fragment itself.
     */
    @Override
    public Fragment getSupportFragmentManager2() {
        return this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep the activity after detach.
        this.host = null;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Fails fast with a RuntimeException that carries the context's text, so host is non-null
        // whenever the fragment is attached.
        if (!(context instanceof MusicButtonHost)) {
            throw new RuntimeException(context.toString());
        }

        this.host = (MusicButtonHost) context;
    }

    /**
     * Wires the static controls, starts the third-party app check, then builds the action rows. It
     * returns the view passed in, while all its lookups go through rootView.
     */
    @Override
    public View decorate(View view) {
        final UserPreferences userPreferences = UserPreferences.getInstance(getContext());

        rootView.findViewById(R.id.buttonTurnOnButtons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the action that turns the buttons back on and hides the warning at once,
                // without waiting for any reply.
                AppUtils.sendAction(getContext(), "8d055475-0959-4f27-9b1d-3539a2313c63");

                rootView.findViewById(R.id.relativeButtonsDisabledWarning).setVisibility(View.GONE);
            }
        });

        // The warning about disabled buttons stays visible only when preferences report that the
        // buttons are disabled.
        if (!userPreferences.isButtonsDisabled()) {
            rootView.findViewById(R.id.relativeButtonsDisabledWarning).setVisibility(View.GONE);
        }

        // The third-party app card starts hidden and appears only after a positive reply to the
        // query below.
        DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.containerThirdPartyApp), View.GONE);

        // The query runs only while the dismiss flag is still false, so once the card is dismissed
        // it is not checked again. 20000 is passed as the reply timeout.
        if (Constants.alwaysTrue() && !SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "5a860c18-10fd-4d71-8fc9-dde7c6893bb5", false)) {
            AppUtils.requestWithReply(getContext(), "09559ce6-1edd-4fa4-986b-24ea4abbd49e", "0ab699f6-7ae8-41d0-ac80-c0fd8e90e42d", new PairCallback() {
                @Override
                public void accept(Object v1, Object v2) {
                    handleResult((Intent) v1, (Boolean) v2);
                }

                public void handleResult(Intent intent, Boolean ok) {
                    // The reply may arrive while the fragment is leaving; in that case the views
                    // are left alone.
                    if (isDetached() || isRemoving()) {
                        return;
                    }

                    // A successful reply that carries the true flag shows the card with both
                    // buttons hidden. The search below then decides which button to show.
                    if (ok && intent.getBooleanExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", false)) {
                        DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.containerThirdPartyApp), View.VISIBLE);
                        DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.buttonThirdPartyAppInstall), View.GONE);
                        DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.buttonThirdPartyAppStart), View.GONE);

                        ArrayList<WatchApp> federated = intent.getParcelableArrayListExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                        boolean found = false;

                        // Look for the third-party app among the apps installed on the watch
                        if (federated != null) {
                            for (WatchApp entry : federated) {
                                // Null entries and other app ids are skipped, and the first match
                                // ends the search.
                                if (entry == null || !AppConfig.thirdPartyAppId.equals(entry.getAppId())) {
                                    continue;
                                }

                                found = true;
                                break;
                            }
                        }

                        // Exactly one button ends up visible: install when the app is absent or
                        // the list is null, and start when the app is found.
                        if (!found) {
                            DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.buttonThirdPartyAppInstall), View.VISIBLE);
                        }

                        if (found) {
                            DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.buttonThirdPartyAppStart), View.VISIBLE);
                        }
                    }
                }
            }, 20000);
        }

        rootView.findViewById(R.id.imageViewThirdPartyAppDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving this flag stops decorate from querying the watch on later visits.
                SharedPrefs.getInstance().putBoolean(getContext(), "5a860c18-10fd-4d71-8fc9-dde7c6893bb5", true);
                DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.containerThirdPartyApp), View.GONE);
            }
        });

        rootView.findViewById(R.id.buttonThirdPartyAppInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A detached fragment has no context, so the tap is ignored.
                final Context context = getContext();

                if (context == null) {
                    return;
                }

                // This handler runs on the main looper and is used to touch the dialog from the
                // download thread.
                final Handler handler = new Handler(context.getMainLooper());

                // This is the name used both for the remote file and for the local copy.
                final String filenameFinal = new Object() {
                    @Override
                    public String toString() {
                        final int seed = -1274849190;

                        byte[] c = new byte[]{
                                (byte) (1667991553>>>24), (byte) (384847517>>>20), (byte) (767157980>>>21), (byte) (1170476894>>>21), (byte) (47936799>>>17), (byte) (-1728737090>>>22), (byte) (-582539837>>>5), (byte) (-1863382046>>>17), (byte) (-434402878>>>20), (byte) (-971174584>>>14), (byte) (1633179853>>>6), (byte) (1680297237>>>5), (byte) (-1127884350>>>13), (byte) (1125282601>>>19), (byte) (1972285822>>>13), (byte) (326528666>>>5), (byte) (-359601744>>>9), (byte) (-343816482>>>1), (byte) (-1068732721>>>8), (byte) (-1225445779>>>5), (byte) (-989227187>>>7), (byte) (964479552>>>23), (byte) (1882143756>>>24), (byte) (-1274849190>>>11)
                        };

                        return new String(c);
                    }
                }.toString();

                // A spinner that cannot be cancelled. It closes when the thread finishes or fails,
                // or when a success or failure broadcast arrives, whichever comes first.
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setTitle(getString(R.string.loading));
                progressDialog.setMessage(getString(R.string.main_deleting_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Network and file work run off the main thread because OkHttp's execute blocks
                // until the response arrives.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The download goes to a file resolved by BackupUtils.childFile inside
                            // the app's files directory.
                            File filesDirHandle = BackupUtils.childFile(context.getFilesDir(), filenameFinal);
                            // The request URL is the base URL, then the string returned by
                            // AppUtils.decode, then the file name.
                            String baseFinal = ScoreCalculator.getBaseUrl() + AppUtils.decode("YWE5ZTZiMGUtM2E1OS00OTljLWI2MjctZGE5MTQ3NDRmMTZmXy9hc3NldHMv");
                            Request httpRequest1 = new Request.Builder().url(baseFinal + filenameFinal).build();
                            Response httpResponse1 = new OkHttpClient().newCall(httpRequest1).execute();
                            BufferedSink bufferedSinkInstance = Okio.buffer(Okio.sink(filesDirHandle));

                            // The whole body is read into memory before it is written. A missing
                            // body or any I/O error goes to the catch block below.
                            bufferedSinkInstance.write(httpResponse1.body().bytes());
                            bufferedSinkInstance.close();

                            // Hands the file over as a content URI from GenericFileProvider,
                            // marked with the third-party app type code and with
                            // forceValidFirmware set to false.
                            Intent intent = AppUtils.createIntent("302ff3b3-953f-4a3c-8c3e-b8451f20fe53");

                            intent.putExtra("firmwareFile", GenericFileProvider.getUriForFile(context, filesDirHandle));
                            intent.putExtra("forceValidFirmware", false);
                            intent.putExtra("firmwareType", FirmwareType.THIRD_PARTY_APP.getCode());
                            AppUtils.sendIntent(context, intent);

                            // Keep the progress dialog up while the watch installs the app
                            Thread.sleep(60 * 1000);

                            // Closes the dialog on the main thread if no broadcast has closed it
                            // already.
                            handler.post(new SafeRunnable() {
                                @Override
                                public void execute() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure during download, write or send closes the dialog and
                            // shows a retry toast on the main thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    Toast.makeText(context, "Failed, retry", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });

                thread.start();
            }
        });

        rootView.findViewById(R.id.buttonThirdPartyAppStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Context context = getContext();

                if (context == null) {
                    return;
                }

                // Asks the watch to start the app with AppConfig.thirdPartyAppId, passing an empty
                // string under the second extra.
                Intent intent = AppUtils.createIntent("3e04f41f-9bfb-4200-87a3-a10e951ac118");

                intent.putExtra("5793f3ea-7842-4ed2-bd90-b6a0f3cbc590", AppConfig.thirdPartyAppId);
                intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", "");

                AppUtils.sendIntent(context, intent);
            }
        });

        rootView.findViewById(R.id.buttonThirdPartyAppHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String helpPath = new Object() {
                    @Override
                    public String toString() {
                        final int seed = -687278764;

                        byte[] c = new byte[]{
                                (byte) (1540219872>>>10), (byte) (-1260886205>>>23), (byte) (-1912293861>>>4), (byte) (1580700058>>>15), (byte) (-333646125>>>4), (byte) (406103099>>>15), (byte) (1942706645>>>14), (byte) (-1231425155>>>23), (byte) (-1936044131>>>14), (byte) (-1740449924>>>12), (byte) (-2008446871>>>10), (byte) (698098371>>>1), (byte) (-1242842250>>>3), (byte) (-922144233>>>7), (byte) (79373807>>>5), (byte) (383925092>>>20), (byte) (-488909844>>>14), (byte) (1507016116>>>18), (byte) (1340820600>>>11), (byte) (-832988588>>>14), (byte) (643721726>>>14), (byte) (-1219863798>>>9), (byte) (-1227717083>>>4), (byte) (-965669974>>>3), (byte) (-1549306430>>>19), (byte) (732371048>>>19), (byte) (-313823283>>>8), (byte) (2071040302>>>19), (byte) (674929879>>>6), (byte) (1616129584>>>8), (byte) (327678875>>>19), (byte) (1751270268>>>24), (byte) (-687278764>>>20)
                        };

                        return new String(c);
                    }
                }.toString();

                // Opens the help page at the base URL plus the built path, with the app version as
                // the v query.
                WebBrowserActivity.openUrl(getContext(), ScoreCalculator.getBaseUrl() + helpPath + "?v=" + AppUtils.getAppVersion());
            }
        });

        // Rows are built only after the static controls are wired, and hideUnavailableViews then
        // runs on the finished layout.
        populateActions(rootView);
        hideUnavailableViews();

        return view;
    }

    /**
     * Dispatches results by request code: 10082 for the app picker, 10083 for the contact picker,
     * 10099 or 10101 for the editors, and 10145 for the bundle result. Most paths write into
     * pendingButton, which was set before launch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked app's package name becomes the pending action's detail. The row is not
        // redrawn here.
        if (data != null && requestCode == 10082 && resultCode == Activity.RESULT_OK) {
            NotificationRule app = data.getParcelableExtra("app");
            UserPreferences userPreferences;

            if (app == null) {
                return;
            }

            String packageName = app.getPackageName();
            userPreferences = UserPreferences.getInstance(getContext());

            if (pendingButton != null) {
                pendingButton.getSettings().setDetail(packageName);
            }

            userPreferences.save(getContext());
        } else if (requestCode == 10099 || requestCode == 10101) {
            if (rootView != null && pendingView != null && pendingButton != null) {
                updateActionRow(rootView, pendingView, pendingButton, pendingButton.getLabelId(), false);
            }

            pendingView = null;
            pendingButton = null;
        } else if (data != null && requestCode == 10083 && resultCode == Activity.RESULT_OK) {
            // Call permissions are requested before the number is read.
            CallManager.requestCallPermissions(getContext(), null);

            String phone = null;

            try {
                Uri contactData = data.getData();

                if (contactData == null || getContext() == null) {
                    return;
                }

                // Finds the number in three steps: the picked contact's display name, then the
                // first contact with that name and its _id, then that contact's first phone number
                // in data1. If two contacts share a name, whichever the second query returns first
                // wins.
                Cursor cCon = getContext().getContentResolver().query(contactData, null, null, null, null);

                // Move to first row
                if (cCon != null && cCon.moveToFirst()) {
                    ContentResolver contResolv = getContext().getContentResolver();
                    String contID = cCon.getString(cCon.getColumnIndex("display_name"));
                    Cursor cursorPhone = contResolv.query(ContactsContract.Contacts.CONTENT_URI, null, "DISPLAY_NAME = ?", new String[]{contID}, null);
                    String contactID = null;

                    if (cursorPhone != null) {
                        if (cursorPhone.moveToFirst()) {
                            contactID = cursorPhone.getString(cursorPhone.getColumnIndex("_id"));
                        }
                    }

                    Cursor phoneCursor = null;

                    if (contactID != null) {
                        // With no contact id there is no phone query, and phone stays null.
                        phoneCursor = contResolv.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactID, null, null);
                    }

                    if (phoneCursor != null) {
                        if (phoneCursor.moveToNext()) {
                            phone = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                        }

                        phoneCursor.close();
                    }

                    if (cursorPhone != null) {
                        cursorPhone.close();
                    }
                }

                if (cCon != null) {
                    cCon.close();
                }
            } catch (Exception e) {
                // Any exception during the lookup is logged and the result is dropped with no
                // toast.
                e.printStackTrace();
                return;
            }

            // A found number is shown in a toast and stored as the pending action's detail. When
            // no number is found, the detail is left unchanged.
            if (phone != null) {
                Toast.makeText(getContext(), phone, Toast.LENGTH_LONG).show();

                UserPreferences userPreferences = UserPreferences.getInstance(getContext());

                if (pendingButton != null) {
                    pendingButton.getSettings().setDetail(phone);
                }

                userPreferences.save(getContext());
            } else {
                Toast.makeText(getContext(), "Unable to find the phone number", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 10145 && resultCode == Activity.RESULT_OK && data != null) {
            UserPreferences userPreferences = UserPreferences.getInstance(getContext());
            // LocaleIntentHelper inspects the bundle first. Its primary-key entry becomes the
            // pending action's key only when rootView, bundle, pendingView and pendingButton are
            // all present.
            Bundle bundle = data.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");

            LocaleIntentHelper.inspectBundle(bundle);

            if (rootView != null) {
                if (bundle != null) {
                    if (pendingView != null) {
                        if (pendingButton != null) {
                            pendingButton.getSettings().setKey(bundle.getString(WidgetHelper.getPrimaryKey()));
                        }
                    }
                }
            }

            // Preferences are saved and the pending state cleared even when nothing was written;
            // the overlay permission is then requested.
            userPreferences.save(getContext());
            pendingView = null;
            pendingButton = null;

            ActivityUtils.requestOverlayPermission(getContext(), false);
        }
    }

    /**
     * Rebuilds every action row from the saved list. The container is emptied first, so repeated
     * calls never duplicate rows. A null context or root does nothing. It also sets the add button
     * to a new AddActionClickListener for this root.
     */
    void populateActions(View root) {
        Context context = getContext();

        if (context == null) {
            return;
        }

        if (root == null) {
            return;
        }

        UserPreferences preferences = UserPreferences.getInstance(context);
        ViewGroup container = root.findViewById(R.id.containerMusicModeActions);

        container.removeAllViews();

        // The PRO marker on each row is hidden only when the tier from ByteTables equals
        // ByteTables.getVByte(39).
        ByteTables gate = new ByteTables();
        int tier = gate.resolveWithContext(getContext());
        // Rows are numbered from 1 in list order, so the first action is titled #1 followed by the
        // tool_button text.
        int index = 0;

        for (final NotifyApp action : preferences.getButtonActions()) {
            View row = LayoutInflater.from(context).inflate(R.layout.button_music_action_row, container, false);

            if (tier == ByteTables.getVByte(39)) {
                row.findViewById(R.id.viewPRO).setVisibility(View.GONE);
            }

            ((TextView) row.findViewById(R.id.textViewTitle)).setText(("#" + (++index)) + " " + getString(R.string.tool_button));

            // A tap or long press on the action area, and a long press on the whole row, all open
            // the same menu for this action.
            row.findViewById(R.id.relativeButtonAction).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActionMenu(action);
                }
            });

            row.findViewById(R.id.relativeButtonAction).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showActionMenu(action);
                    return true;
                }
            });

            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showActionMenu(action);
                    return true;
                }
            });

            container.addView(row);

            // The supplier always returns this loop's action, so the row's listeners keep pointing
            // at the same object after the list is reordered.
            bindActionRow(root, row, new Supplier2() {
                @Override
                public NotifyApp get() {
                    return action;
                }
            });
        }

        // Set again on every rebuild with this root, which the add listener stores and repopulates
        // after a pick.
        root.findViewById(R.id.fabAdd).setOnClickListener(new AddActionClickListener(this, root));
    }

    /**
     * Wires one row: the more button, the type chooser, the settings button and the help button.
     * It then shows the row's state for the current type. app is read once here, while most
     * listeners read the action through supplier.
     */
    private void bindActionRow(final View root, final View row, final Supplier2 supplier) {
        final NotifyApp app = (NotifyApp) supplier.get();

        row.findViewById(R.id.imageViewMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionMenu((NotifyApp) supplier.get());
            }
        });

        final TextView textViewButtonActionValue = row.findViewById(R.id.textViewButtonActionValue);

        // The chooser reads the current type through the supplier each time. A pick goes to
        // ActionTypePickListener, which saves it and refreshes this row.
        DialogViewHelper.getInstance().bindChoiceDefaultTitle(getContext(), row, new SafeIntProvider() {
            @Override
            public int readInt() {
                return ((NotifyApp) supplier.get()).getLabelId();
            }
        }, ButtonAction.buildActions(getContext()), textViewButtonActionValue, new ActionTypePickListener(this, supplier, root, row, textViewButtonActionValue, app));

        textViewButtonActionValue.setText(app.getDisplayName(getContext()));

        // Sets the controls this row shows for the stored type before any pick is made.
        updateActionRow(root, row, app, app.getLabelId(), false);

        row.findViewById(R.id.buttonActionSettingsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor for the action's current type; types not matched below do
                // nothing. Most branches record the pending fields first, so onActivityResult can
                // find the row when the editor returns.
                UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                NotifyApp action = (NotifyApp) supplier.get();

                // Type 42 opens the timer editor with startActivity, so no result comes back and
                // the pending fields stay as they were.
                if (action.getLabelId() == 42) {
                    Intent intent = new Intent(getContext(), TimerSettingsV2Activity.class);

                    intent.putExtra("timer", userPreferences.putTransientObject(action.getSettings().getOrCreateTimer(getContext())));
                    startActivity(intent);
                } else if (action.getLabelId() == 101) {
                    pendingView = row;
                    pendingButton = action;

                    Intent intent = new Intent(getContext(), IFTTTWebhookActivity.class);

                    // Editors receive the action's settings as the value that putTransientObject
                    // returns.
                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(action.getSettings()));
                    startActivityForResult(intent, 10099);
                } else if (action.getLabelId() == 117) {
                    pendingView = row;
                    pendingButton = action;

                    Intent intent = new Intent(getContext(), ButtonHttpRequestActivity.class);

                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(action.getSettings()));
                    startActivityForResult(intent, 10099);
                } else if (ButtonAction.isHomeAssistantType(action.getLabelId())) {
                    pendingView = row;
                    pendingButton = action;

                    Intent intent = new Intent(getContext(), ButtonHomeAssistantActivity.class);

                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(action.getSettings()));
                    intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", action.getLabelId());
                    startActivityForResult(intent, 10099);
                } else if (action.getLabelId() == 118) {
                    pendingView = row;
                    pendingButton = action;

                    // WidgetHelper starts the widget setup from this fragment. The 10145 branch
                    // needs both pending fields set here.
                    WidgetHelper.openWidgetSetup(MusicButtonFragment.this);
                } else if (action.getLabelId() == 106) {
                    Intent intent = new Intent(getContext(), AddAppActivity.class);

                    // Opens the app picker with the action's app type; its result arrives as
                    // 10082.
                    intent.putExtra("extra", action.getAppType());
                    startActivityForResult(intent, 10082);
                } else if (action.getLabelId() == 107) {
                    pendingButton = action;
                    // Opens the system contact picker; the number is looked up in the 10083
                    // branch.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 10083);
                } else if (action.getLabelId() == 123) {
                    pendingView = row;
                    pendingButton = action;

                    Intent intent = new Intent(getContext(), ButtonQrCodeActivity.class);

                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(action.getSettings()));
                    startActivityForResult(intent, 10099);
                } else if (action.getLabelId() == 121 || action.getLabelId() == 122) {
                    pendingView = row;
                    pendingButton = action;

                    Intent intent = new Intent(getContext(), ButtonSendMessageActivity.class);

                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(action.getSettings()));

                    // Types 121 and 122 share one editor, and only 122 adds a true flag under the
                    // extra key.
                    if (action.getLabelId() == 122) {
                        intent.putExtra("a98c4c93-e5c1-468c-88ad-9f82ef8906c3", true);
                    }

                    startActivityForResult(intent, 10099);
                }
            }
        });

        row.findViewById(R.id.buttonActionTaskerHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the value for this action: the Constants.Texts.getTextLowerD() prefix
                // followed by the action's zero-based position, so the third row shows the prefix
                // and 2. OK copies it to the clipboard.
                UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                int index = userPreferences.getButtonActions().indexOf(app);
                final String value = Constants.Texts.getTextLowerD() + index;
                new MaterialAlertDialogBuilder(getContext())
                        .setTitle(getString(R.string.tasker_title))
                        .setMessage(value)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText(getString(R.string.tasker_title), value);

                                clipboard.setPrimaryClip(clip);

                                Toast.makeText(getContext(), getString(R.string.copy), Toast.LENGTH_LONG).show();
                            }
                        })
                        .setNeutralButton(getString(R.string.open_tutorial), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openTaskerHelp(getContext());
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Opens the general help page, and does nothing when not attached.
     */
    public void showHelp() {
        if (getContext() == null) {
            return;
        }

        openHelpPage(getContext());
    }

    /**
     * Shows the menu for one action: delete, move up, move down and rename. Only when the scoped
     * setting is on does it add a color choice as item 4.
     */
    private void showActionMenu(final NotifyApp action) {
        if (getContext() == null) {
            return;
        }

        List<String> options = new ArrayList<>();

        options.add(getString(R.string.settings_erase_all_button));
        options.add(getString(R.string.move_up));
        options.add(getString(R.string.move_down));
        options.add(getString(R.string.app_settings_display_custom_title));

        if (UserScopedSettings.instance.getBoolean("265cabb8-5140-48ae-9d8e-5e6a529185c8", false)) {
            options.add(getString(R.string.notification_customize_color));
        }

        DialogViewHelper.getInstance().showListDialog(getContext(), getString(R.string.choose), options, new ValueCallback() {
            @Override
            public void accept(Object v) {
                handleChoice((Integer) v);
            }

            public void handleChoice(Integer position) {
                UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                // The action's position in the saved list, read fresh when an item is chosen.
                int index = userPreferences.getButtonActions().indexOf(action);

                // Deleting waits for confirmation; once confirmed, the callback removes the
                // action, saves and rebuilds by itself.
                if (position == 0) {
                    DialogViewHelper.getInstance().showConfirmDialog(getContext(), getString(R.string.notice_alert_title), new Runnable() {
                        @Override
                        public void run() {
                            UserPreferences userPreferences = UserPreferences.getInstance(getContext());

                            userPreferences.getButtonActions().remove(action);
                            userPreferences.save(getContext());
                            populateActions(rootView);
                        }
                    });
                } else if (position == 1) {
                    // Swaps the action with the one above it. In [A, B, C], moving C (index 2)
                    // removes it to give [A, B], then inserts it at 1 to give [A, C, B]. The first
                    // row stays put.
                    if (index > 0) {
                        userPreferences.getButtonActions().remove(action);
                        userPreferences.getButtonActions().add(index - 1, action);
                    }
                } else if (position == 2) {
                    // The last row stays put. Otherwise the action moves down one place, so in [A,
                    // B, C] moving B (index 1) gives [A, C, B].
                    if (index < (userPreferences.getButtonActions().size() - 1)) {
                        userPreferences.getButtonActions().remove(action);
                        userPreferences.getButtonActions().add(index + 1, action);
                    }
                } else if (position == 3) {
                    DialogViewHelper.getInstance().showTextInputDialog(getContext(), getString(R.string.app_settings_display_custom_title), getString(R.string.button_http_request_title_hint), action.getCustomName(), new StringCallback() {
                        @Override
                        public void accept(final String v) {
                            // The new name is saved and the rows are rebuilt so the title shows
                            // it.
                            action.setCustomName(v);
                            UserPreferences.getInstance(getContext()).save(getContext());
                            populateActions(rootView);
                        }
                    });
                } else if (position == 4) {
                    ColorPickerDialog.showColorPicker(getContext(), action.getSortOrder(), new ColorPickerDialog.ColorSelectedListener() {
                        @Override
                        public void onColorSelected(int color) {
                            // The chosen color is stored through setSortOrder and saved as soon as
                            // it is selected.
                            action.setSortOrder(color);
                            UserPreferences.getInstance(getContext()).save(getContext());
                        }
                    });
                }

                // Every choice saves and rebuilds right away, including delete, rename and color
                // before their dialogs finish. The two move choices depend on this to show the new
                // order.
                userPreferences.save(getContext());
                populateActions(rootView);
            }
        });
    }

    /**
     * Sets which controls one row shows for a type: the settings button for types with an editor,
     * the help button for 40, a warning for 47 to 49, and none of them otherwise. It may also
     * request overlay or camera permission, offer a one-time photo test, and write the configured
     * name into the row's value text.
     */
    void updateActionRow(View root, View row, NotifyApp action, int labelId, boolean allowDelay) {
        View buttonActionSettingsButton = row.findViewById(R.id.buttonActionSettingsButton);
        View buttonActionTaskerHelp = row.findViewById(R.id.buttonActionTaskerHelp);
        View textViewButtonActionWarning = row.findViewById(R.id.textViewButtonActionWarning);

        // The ids with an editor branch, plus 126 to 130, show the settings button and hide the
        // other two views.
        if (labelId == 42 || labelId == 101 || labelId == 117 || labelId == 118 || labelId == 106 || labelId == 107 || labelId == 121 || labelId == 122 || labelId == 123 || labelId == 127 || labelId == 128 || labelId == 126 || labelId == 129 || labelId == 130) {
            buttonActionSettingsButton.setVisibility(View.VISIBLE);
            textViewButtonActionWarning.setVisibility(View.GONE);

            // The help button is null-checked, while the settings button and the warning are
            // assumed to be present.
            if (buttonActionTaskerHelp != null) {
                buttonActionTaskerHelp.setVisibility(View.GONE);
            }
        } else if (labelId == 40) {
            buttonActionSettingsButton.setVisibility(View.GONE);
            textViewButtonActionWarning.setVisibility(View.GONE);

            if (buttonActionTaskerHelp != null) {
                buttonActionTaskerHelp.setVisibility(View.VISIBLE);
            }
        } else if (labelId == 47 || labelId == 48 || labelId == 49) {
            buttonActionSettingsButton.setVisibility(View.GONE);
            textViewButtonActionWarning.setVisibility(View.VISIBLE);

            if (buttonActionTaskerHelp != null) {
                buttonActionTaskerHelp.setVisibility(View.GONE);
            }
        } else {
            buttonActionSettingsButton.setVisibility(View.GONE);
            textViewButtonActionWarning.setVisibility(View.GONE);

            if (buttonActionTaskerHelp != null) {
                buttonActionTaskerHelp.setVisibility(View.GONE);
            }
        }

        // Types 91, 106 and 118 request the overlay permission each time this runs for them, both
        // on bind and on a pick.
        if (labelId == 91 || labelId == 106 || labelId == 118) {
            ActivityUtils.requestOverlayPermission(getContext(), false);
        }

        // Types 46, 62 and 99 ask for the camera permission through Dexter when it is not granted.
        // Grant and denial are not acted on, and when a rationale is due the request simply
        // continues.
        if (labelId == 46 || labelId == 62 || labelId == 99) {
            if (getContext() != null) {
                if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Dexter.withContext(getContext()).withPermission(android.Manifest.permission.CAMERA).withListener(new PermissionListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken token) {
                            token.continuePermissionRequest();
                        }

                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {

                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {

                        }
                    }).check();
                }
            }
        }

        if (labelId == 46 || labelId == 62) {
            boolean runTest;

            // The photo test is offered only the first time a type 46 or 62 row is shown. The flag
            // is set before the dialog appears, so answering no still ends the offer.
            runTest = !SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "buttonTakePhotoTest", false);

            if (runTest) {
                SharedPrefs.getInstance().putBoolean(getContext(), "buttonTakePhotoTest", true);

                new MaterialAlertDialogBuilder(getContext())
                        .setTitle(getString(R.string.notice_alert_title))
                        .setMessage(getString(R.string.button_take_photo_test))
                        .setCancelable(false)
                        .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent(getContext(), CameraActivity.class));
                            }
                        })
                        .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .show();
            }
        }

        // For types with a named configuration, the first view tagged value shows the type label,
        // a dash and the settings name, for example the webhook label, then " - ", then the saved
        // name.
        if (labelId == 101) {
            if ((row instanceof ViewGroup)) {
                ArrayList textViews1 = AppUtils.findViewsWithTag(getContext(), (ViewGroup) row, "value");

                if (textViews1.size() > 0) {
                    if (textViews1.get(0) instanceof TextView) {
                        ((TextView) textViews1.get(0)).setText(getString(R.string.ifttt_webhook) + " - " + action.getSettings().getName());
                    }
                }
            }
        } else if (labelId == 117) {
            if ((row instanceof ViewGroup)) {
                ArrayList textViews1 = AppUtils.findViewsWithTag(getContext(), (ViewGroup) row, "value");

                if (textViews1.size() > 0) {
                    if (textViews1.get(0) instanceof TextView) {
                        ((TextView) textViews1.get(0)).setText(getString(R.string.button_action_http_request) + " - " + action.getSettings().getName());
                    }
                }
            }
        } else if (labelId == 127 || labelId == 128 || labelId == 126 || labelId == 129 || labelId == 130) {
            // Types 126 to 130 take their label from ButtonAction.getActionLabel instead of a
            // fixed string.
            if ((row instanceof ViewGroup)) {
                ArrayList textViews1 = AppUtils.findViewsWithTag(getContext(), (ViewGroup) row, "value");

                if (textViews1.size() > 0) {
                    if (textViews1.get(0) instanceof TextView) {
                        ((TextView) textViews1.get(0)).setText(ButtonAction.getActionLabel(getContext(), labelId) + " - " + action.getSettings().getName());
                    }
                }
            }
        }
    }
}
