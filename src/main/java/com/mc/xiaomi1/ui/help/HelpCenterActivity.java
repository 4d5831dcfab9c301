/*
 * Shows a help screen that searches help articles on a server, lists server-supplied tags and
 * recent bugs, and links to help pages and other screens. onCreate wires the views, starts a GET
 * whose reply fills searchResult and the tag and bug lists, then requests permissions and resets
 * phone-lost settings. Typing, the search button or a tag calls performSearch, which POSTs the
 * query with a SearchResponseHandler; that handler posts a SearchResultsRenderer to the main
 * looper to fill resultsContainer. A receiver registered in onResume and removed in onPause
 * handles a self-check broadcast. Static helpers take any Activity or Context and cover
 * background-location prompts, phone-setting repair and the connection-help page.
 */
package com.mc.xiaomi1.ui.help;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;

import app.analytics.BackupUtils;
import app.healthsync.HealthSyncManager;
import app.info.Permission;
import app.info.PermissionListener;
import app.info.PermissionName;
import app.info.PermissionRequestState;
import app.info.PermissionStatus;
import app.listener.ResponseHandler;
import app.permissions.events.Handler2;

import common.ActivityUtils;
import app.plugin.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.helper.BackupManager;
import com.xiaomi.helper.SupportMailer;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.MainBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.gfit.GoogleFitActivity;
import com.mc.xiaomi1.ui.oldVersions.OldVersionsActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import cz.msebera.android.httpclient.Header;

import app.permission.PermissionManager;
import app.permission.PermissionRequest;
import app.permission.PermissionResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class HelpCenterActivity extends InsetsBaseActivity {

    /**
     * Query box; its text is what performSearch sends, and a text watcher on it runs the debounced
     * search.
     */
    public EditText searchEditText;
    /**
     * Holds one bulleted item per server tag; items after the seventh start hidden.
     */
    public ViewGroup tagsContainer;
    /**
     * Rows for the current search results, cleared and refilled by SearchResultsRenderer through
     * getResultsContainer.
     */
    public ViewGroup resultsContainer;
    public ViewGroup bugsContainer;
    /**
     * Main-looper handler used only for debouncing typing; afterTextChanged clears every pending
     * callback on it, so anything else posted here would be dropped too.
     */
    public Handler handler;
    /**
     * Tag, link and bug data from the startup GET; stays null until that request succeeds, and is
     * passed as an extra to HelpContactUsActivity.
     */
    public AppInfo searchResult;
    /**
     * Wall-clock time in ms of the last search request, used by performSearch to throttle
     * non-forced searches.
     */
    public long lastSearchTime;
    /**
     * Counted down by searchReceiver when the self-check action arrives, if it is non-null.
     */
    public CountDownLatch searchLatch;

    /**
     * Static accessor so SearchResultsRenderer can reach the results container of the activity it
     * renders into.
     */
    public static ViewGroup getResultsContainer(HelpCenterActivity activity) {
        return activity.resultsContainer;
    }

    /**
     * force skips the one-second throttle; scrollToParent and openFirstResult are not used here
     * but travel through SearchResponseHandler to the renderer, which acts on them only when
     * results are non-empty.
     */
    public final void performSearch(boolean force, boolean scrollToParent, boolean openFirstResult) {

        // Non-forced calls within 1000 ms of the previous request return early; e.g. a forced
        // search at t=0 followed by a debounced one at t=600 ms stops here, since 600 < 1000.
        if (!force && System.currentTimeMillis() - lastSearchTime < 1000) return;

        // Stamped before the request is sent, so a request that later fails still starts the
        // throttle window.
        lastSearchTime = System.currentTimeMillis();

        Toast.makeText(HelpCenterActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();

        final String searchText = searchEditText.getText().toString();
        RequestParams params = new RequestParams();
        params.add("query", searchText);

        AsyncHttpClient client = new AsyncHttpClient();

        // Failures are ignored by the handler, so on error the user sees only the loading toast
        // and the old results stay.
        client.post(ScoreCalculator.getBaseUrl() + "help2/search", params, new SearchResponseHandler(this, scrollToParent, openFirstResult));
    }

    /**
     * Handles the self-check broadcast registered in onResume: releases searchLatch, cancels
     * notification id 29 and confirms success in a dialog.
     */
    public final BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // we have received notification
            if (!AppUtils.isEmptyIntent(intent)) {

                // Only the one registered action is handled; any other action falls through
                // without effect.
                switch (intent.getAction()) {
                    case "5e645942-f5af-4d66-a9db-868fa7d7cd3f":
                        if (searchLatch != null) {
                            // Exceptions from countDown are swallowed so the notification is still
                            // cancelled and the dialog still shows.
                            try {
                                searchLatch.countDown();
                            } catch (Exception ex) {
                            }
                        }
                        final NotificationManager notificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(29);
                        new MaterialAlertDialogBuilder(HelpCenterActivity.this)
                                .setMessage(getString(R.string.help_notification_selfcheck_ok_message))
                                .setTitle(getString(R.string.notice_alert_title))
                                .setIconAttribute(android.R.attr.alertDialogIcon)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).show();
                        break;
                }
            }
        }
    };

    /**
     * Asks the user about background location with OK or Ignore. OK requests
     * ACCESS_BACKGROUND_LOCATION; on grant the fixed id entry is removed from the user's selected
     * ids and saved, on error the app's system details page opens so the user can grant it there.
     * Ignore asks for confirmation first, then removes the same entry, saves and sets
     * ApplicationMC.resetRequested, which the grant path does not set.
     */
    public static void showBackgroundLocationDialog(final Activity activity) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.notice_alert_title))
                .setMessage(activity.getString(R.string.permission_background_location))
                .setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionManager.with(activity)
                                .withPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                .withListener(new ResponseHandler() {

                                    @Override
                                    public void onMessage(PermissionName permissionName, PermissionRequest permissionRequest) {
                                        // Continues the request from this callback instead of
                                        // pausing it.
                                        permissionRequest.continueRequest();
                                    }

                                    @Override
                                    public void onAck(Permission permission) {
                                        UserPreferences prefs = UserPreferences.getInstance(activity);
                                        prefs.getSelectedIds().remove("e0346785-85b4-42d4-a7ad-9e7d33ba15fa");
                                        prefs.save(activity);
                                    }

                                    @Override
                                    public void onError(PermissionStatus code) {
                                        // Opens the system details page for this app's own
                                        // package, built as a package: URI.
                                        Intent intent = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                        intent.setData(uri);
                                        activity.startActivity(intent);
                                    }

                                })
                                .check();
                    }
                })
                .setNeutralButton(activity.getString(R.string.ignore), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new MaterialAlertDialogBuilder(activity)
                                .setTitle(activity.getString(R.string.notice_alert_title))
                                .setMessage(activity.getString(R.string.are_you_sure))
                                .setPositiveButton(activity.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                                    // The entry is removed only after the second confirmation;
                                    // Cancel leaves preferences unchanged.
                                    public void onClick(DialogInterface dialog, int which) {
                                        UserPreferences prefs = UserPreferences.getInstance(activity);
                                        prefs.getSelectedIds().remove("e0346785-85b4-42d4-a7ad-9e7d33ba15fa");
                                        prefs.save(activity);
                                        ApplicationMC.resetRequested = true;
                                    }
                                }).setNegativeButton(activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    }
                }).show();
    }

    /**
     * Returns true, and shows the dialog, only on API 29 or later when background location is not
     * granted; below API 29 it returns false without checking, as that separate permission starts
     * at API 29.
     */
    public static boolean requestBackgroundLocationIfNeeded(Activity activity) {
        boolean needBackgroundLocationPermission = false;

        if (android.os.Build.VERSION.SDK_INT >= 29) { // android 10
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                needBackgroundLocationPermission = true;
            }
        }

        if (needBackgroundLocationPermission) {
            HelpCenterActivity.showBackgroundLocationDialog(activity);
        }

        return needBackgroundLocationPermission;
    }

    /**
     * Turns off the phone-lost alarm and the phone-lost feature when set, saving right after each
     * change, then marks the repair done and logs an event. When BackupManager.isInstalled is
     * true, a dialog shown 300 ms later on the main looper offers to open the system details page
     * of the package BackupManager.getMiFitPackage returns.
     */
    public static void repairPhoneSettings(final Activity activity) {
        final UserPreferences prefs = UserPreferences.getInstance(activity);

        // Any positive alarm value counts as set; zero and below are left alone and get no toast
        // or log event.
        if (prefs.getPhoneLostAlarm() > 0) {
            prefs.setPhoneLostAlarm(0);
            prefs.save(activity);

            AppUtils.logEvent(activity, "d642459a-5576-4f76-8a4f-193cd113739e");

            Toast.makeText(activity, "Disabled Phone lost alarm", Toast.LENGTH_LONG).show();
        }

        if (prefs.isPhoneLostEnabled()) {
            prefs.setPhoneLostEnabled(false);
            prefs.save(activity);
        }

        prefs.setRepairDone(true);
        // Logged on every call, whether or not anything was changed.
        AppUtils.logEvent(activity, "91fd7333-364c-4de4-b8b1-ccdfdd9d03b1");

        // if the official app is installed, offer to open its app settings
        if (BackupManager.isInstalled(activity)) {
            ActivityUtils.postDelayedOnMainLooper(activity, new Runnable() {
                @Override
                public void run() {
                    new MaterialAlertDialogBuilder(activity)
                            .setTitle(activity.getString(R.string.notice_alert_title))
                            .setMessage(activity.getString(R.string.repair_spp_official_app_conflict))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Uri uri = Uri.fromParts("package", BackupManager.getMiFitPackage(activity), null);
                                    intent.setData(uri);
                                    activity.startActivity(intent);
                                }
                            }).show();
                }
            }, 300);
        }
    }

    /**
     * Builds one runtime permission list from the API level and user preferences and asks for it
     * as a single batch; a denial lists the statuses in a dialog and a request error shows a
     * toast. Then it asks for the overlay permission and, outside the lite app when
     * prefs.needsAttention() is true, checks the health-sync login state and offers
     * GoogleFitActivity when that state is false.
     */
    private void requestPermissions() {

        final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        final Collection<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.CALL_PHONE);

        // Entries are gated by API level; e.g. on API 28 the list gains ANSWER_PHONE_CALLS and
        // READ_CALL_LOG but not ACTIVITY_RECOGNITION, the two Bluetooth permissions or background
        // location.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            permissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }

        if (android.os.Build.VERSION.SDK_INT >= 28) {
            permissions.add(Manifest.permission.READ_CALL_LOG);
        }
        permissions.add(Manifest.permission.READ_CONTACTS);

        // Activity recognition is requested only when the user has it enabled and the device is on
        // API 29 or later.
        if (prefs.isActivityRecognitionEnabled()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) { // API 29, android 10
                permissions.add(Manifest.permission.ACTIVITY_RECOGNITION);
            }
        }
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) { // android 12
            permissions.add("android.permission.BLUETOOTH_SCAN");
            permissions.add("android.permission.BLUETOOTH_CONNECT");
        }

        // The lite app never asks for background location here.
        if (!ApplicationMC.isLiteApp() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) { // API 29, android 10
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        PermissionManager.with(this)
                .withPermissions(permissions)
                .withListener(new Handler2() {

                    @Override
                    public void handleBatch(List requests, PermissionRequest permissionRequest) {
                        // Continues the batch from this callback instead of pausing it.
                        permissionRequest.continueRequest();
                    }

                    @Override
                    public void handleEvent(PermissionResult permissionResult) {
                        // Nothing is shown when all were granted; otherwise the message lists the
                        // name of each status from getStatuses(), one per line, with the trailing
                        // newline trimmed.
                        if (permissionResult.hasDenied()) {
                            final Collection<PermissionStatus> deniedPermissions = permissionResult.getStatuses();
                            StringBuilder sb = new StringBuilder();
                            for (PermissionStatus state : deniedPermissions) {
                                sb.append(state.getName()).append("\n");
                            }

                            new MaterialAlertDialogBuilder(HelpCenterActivity.this)
                                    .setTitle(getString(R.string.notice_alert_title))
                                    .setMessage(getString(R.string.help_notify_miui_permission_title) + "\n" + sb.toString().trim())
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        }
                    }
                })
                .withErrorListener(new PermissionListener() {
                    @Override
                    public void onStateChanged(PermissionRequestState state) {

                        Toast.makeText(HelpCenterActivity.this, "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }

                })
                .check();

        // Requested right after the batch call, without using its result.
        ActivityUtils.requestOverlayPermission(this, false);

        // The login check runs only in the full app and only when prefs.needsAttention() is true.
        if (!ApplicationMC.isLiteApp() && prefs.needsAttention()) {

            HealthSyncManager.getInstance().sendLoggedState(getApplicationContext(), new ValueCallback() {
                @Override
                public void accept(Object value) {
                    // The callback value is cast to Boolean; only false leads to the re-login
                    // prompt.
                    onLoggedState((Boolean) value);
                }

                public void onLoggedState(Boolean state) {
                    if (!state) {

                        // The prompt goes through ActivityUtils.runOnActivityUiSafe, and
                        // confirming it opens GoogleFitActivity.
                        ActivityUtils.runOnActivityUiSafe(HelpCenterActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                String redoLoginMessage = getString(R.string.gfit_redo_login);

                                ActivityUtils.showConfirmDialog(HelpCenterActivity.this, redoLoginMessage, new Runnable() {
                                    @Override
                                    public void run() {

                                        Intent intent = new Intent(HelpCenterActivity.this, GoogleFitActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * Opens a connection-help discussion page under Constants.getUuidFirst(): the first path when
     * Constants.alwaysFalse() returns true, the second otherwise. Used by the connection card in
     * onCreate.
     */
    public static void openConnectionHelp(Context ctx) {
        if (Constants.alwaysFalse()) {
            WebBrowserActivity.openPage(ctx, ctx.getString(R.string.help), Constants.getUuidFirst() + "discussion/20144/connection-help-huawei?new=1");
        } else {
            WebBrowserActivity.openPage(ctx, ctx.getString(R.string.help), Constants.getUuidFirst() + "discussion/20129/connection-help?new=1");
        }
    }

    /**
     * Sets up the toolbar, throttled and debounced search, the tag and bug lists from a server
     * GET, the help cards and menu-free buttons, then runs requestPermissions and
     * repairPhoneSettings, so both run on every creation, including recreation. Finally it may
     * show the foreground-mode dialog and applies the self-check and search extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.applySavedLocale(this);

        setContentView(R.layout.activity_help_center);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.help));

        final int color = ContextCompat.getColor(this, R.color.toolbarTab);

        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        final UserPreferences prefs = UserPreferences.getInstance(this);

        // Must be created before the text watcher can fire, because afterTextChanged uses it;
        // setting the search text from extras at the end of onCreate relies on this.
        handler = new Handler(Looper.getMainLooper());

        resultsContainer = (ViewGroup) findViewById(R.id.containerResults);
        // The recent-bugs title and the results area start hidden; the GET reply and the renderer
        // show them only when they have entries.
        findViewById(R.id.textViewTitleRecentBugs).setVisibility(View.GONE);
        tagsContainer = (ViewGroup) findViewById(R.id.containerTags);
        bugsContainer = (ViewGroup) findViewById(R.id.containerBugs);

        searchEditText = (EditText) findViewById(R.id.editTextSearch);
        findViewById(R.id.containerParentResults).setVisibility(View.GONE);

        findViewById(R.id.imageViewSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon and the keyboard search action both force a search that scrolls
                // to the results but does not open the first one.
                performSearch(true, true, false);
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(true, true, false);
                    handled = true;
                }
                return handled;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                // Debounce: each edit clears all pending callbacks and reschedules, so typing at
                // 0, 100 and 200 ms sends one search at 800 ms; being non-forced, it still yields
                // to the one-second throttle.
                handler.removeCallbacksAndMessages(null);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        performSearch(false, false, false);
                    }
                }, 600);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        AsyncHttpClient client = new AsyncHttpClient();
        // The path is produced by AppUtils.decodeString and appended to the base URL.
        final String content = AppUtils.decodeString("MTU5MDZhMDQtMzliYS00ZGYyLTk2YmEtYzJjNmQ3MmEyNDNjX2hlbHA0");

        client.get(ScoreCalculator.getBaseUrl() + content, new AsyncHttpResponseHandler() {
            // Parses the reply as AppInfo; any parse or render exception is swallowed, and on
            // failure the tag and bug lists stay empty.
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String result = new String(response);
                    searchResult = new Gson().fromJson(result, AppInfo.class);
                    if (searchResult != null) {
                        searchResult.filterTags(getApplicationContext());
                        // Views are changed only on the main looper.
                        new Handler(Looper.getMainLooper())
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bugsContainer.removeAllViews();
                                        // The title shows only when there is at least one bug;
                                        // each bug becomes a red item.
                                        findViewById(R.id.textViewTitleRecentBugs).setVisibility(searchResult.getBugs().size() > 0 ? View.VISIBLE : View.GONE);

                                        for (String bug : searchResult.getBugs()) {
                                            TextView textView = (TextView) LayoutInflater.from(HelpCenterActivity.this).inflate(R.layout.help_center_tag_item, bugsContainer, false);
                                            textView.setText(bug);
                                            textView.setTextColor(ContextCompat.getColor(HelpCenterActivity.this, R.color.red));
                                            bugsContainer.addView(textView);
                                        }

                                        tagsContainer.removeAllViews();
                                        int i = 0;
                                        // i counts tags so each click handler captures its own
                                        // index as tagIndex and fetches the matching link.
                                        for (final String tag : searchResult.getTags()) {
                                            TextView textView = (TextView) LayoutInflater.from(HelpCenterActivity.this).inflate(R.layout.help_center_tag_item, tagsContainer, false);
                                            textView.setText("\u2022 " + tag);
                                            final int tagIndex = i;
                                            textView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    String link = searchResult.getTagsLink(tagIndex);
                                                    // A tag with a link opens in the browser; one
                                                    // without becomes the query for a forced search that
                                                    // also opens the first result.
                                                    if (!TextUtils.isEmpty(link)) {
                                                        WebBrowserActivity.openPage(HelpCenterActivity.this, tag, link);
                                                    } else {
                                                        searchEditText.setText(tag);
                                                        // setText has just scheduled a non-forced search 600
                                                        // ms out; this forced search runs first and stamps
                                                        // lastSearchTime, so the later one finds 600 < 1000
                                                        // and returns, sending a single request.
                                                        searchEditText.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                performSearch(true, true, true);
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                            // Only indexes 0 to 6, the first seven tags, stay
                                            // visible; the rest are added hidden until Show more.
                                            if (i > 6) textView.setVisibility(View.GONE);
                                            tagsContainer.addView(textView);
                                            i++;
                                        }
                                    }
                                });

                    }
                } catch (Exception e) {
                }
            }

            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });


        findViewById(R.id.buttonTagsShowMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals every tag, then hides the button since nothing is left to show.
                for (int i = 0; i < tagsContainer.getChildCount(); i++)
                    tagsContainer.getChildAt(i).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonTagsShowMore).setVisibility(View.GONE);
            }
        });


        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.cardViewConnection), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConnectionHelp(HelpCenterActivity.this);
            }
        });

        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.cardViewNotifications), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in openConnectionHelp, Constants.alwaysFalse() picks between two discussion
                // paths under Constants.getUuidFirst().
                if (Constants.alwaysFalse()) {
                    WebBrowserActivity.openPage(HelpCenterActivity.this, getString(R.string.help), Constants.getUuidFirst() + "discussion/20145/notifications-help-huawei?new=1");
                } else {
                    WebBrowserActivity.openPage(HelpCenterActivity.this, getString(R.string.help), Constants.getUuidFirst() + "discussion/20128/notifications-help?new=1");
                }
            }
        });

        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.cardViewDataSync), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.alwaysFalse()) {
                    WebBrowserActivity.openPage(HelpCenterActivity.this, getString(R.string.help), Constants.getUuidFirst() + "discussion/20147/data-sync-issues-huawei?new=1");
                } else {
                    WebBrowserActivity.openPage(HelpCenterActivity.this, getString(R.string.help), Constants.getUuidFirst() + "discussion/20130/data-sync-issues?new=1");
                }
            }
        });


        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.cardViewWhatsnew), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainBaseActivity.openWhatsNew(HelpCenterActivity.this);

            }
        });

        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.cardViewContactUs), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpCenterActivity.this, HelpContactUsActivity.class);
                // Passes whatever searchResult holds, which is null until the startup GET has
                // succeeded.
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", searchResult);
                startActivity(intent);
            }
        });

        DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.cardViewAppTranslation), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpCenterActivity.this, HelpAppTranslateActivity.class);
                startActivity(intent);
            }
        });

        // Strips a number prefix from views tagged titleNumbered: when ')' is at index 1 or 2, the
        // first three characters are dropped and the rest trimmed, so "1) Intro" becomes "Intro"
        // and "12) FAQ" becomes "FAQ".
        ArrayList<View> views = AppUtils.findViewsByTag((ViewGroup) findViewById(R.id.scrollView), "titleNumbered");
        for (View view : views) {
            if (view instanceof TextView) {

                TextView textView = (TextView) view;
                String txt = textView.getText().toString();
                if (txt.substring(1, 3).contains(")")) {
                    txt = txt.substring(3).trim();
                }
                textView.setText(txt);
            }
        }

        findViewById(R.id.buttonHelpReleaseNotesOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackClick(getApplicationContext(), R.id.buttonHelpReleaseNotesOpen);

                Intent intent = new Intent(getApplicationContext(), OldVersionsActivity.class);

                startActivity(intent);
            }
        });

        // The extra help section is wired only when AppUtils.isMiui() is true and hidden
        // otherwise.
        if (AppUtils.isMiui()) {
            findViewById(R.id.buttonMIUIHelp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HelpCenterActivity.this, MIUIHelpActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            findViewById(R.id.relativeHelpMIUI).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.textViewIconContribute)).setText(Html.fromHtml(getString(R.string.iconContribute)));
        ((TextView) findViewById(R.id.textViewMapContribute)).setText(Html.fromHtml(getString(R.string.mapContribute)));
        ((TextView) findViewById(R.id.textViewRTLContribute)).setText(Html.fromHtml(getString(R.string.rtlContribute)));


        // The questions area and the what's-new card are hidden only when Constants.alwaysFalse()
        // returns true.
        if (Constants.alwaysFalse()) {
            findViewById(R.id.containerQuestions).setVisibility(View.GONE);
            findViewById(R.id.cardViewWhatsnew).setVisibility(View.GONE);
        }

        // Each trademark group is hidden when its Constants check does not hold: the first when
        // alwaysTrue() is false, the second when alwaysFalse() is false.
        if (!Constants.alwaysTrue()) {
            findViewById(R.id.textViewTrademarkXiaomi).setVisibility(View.GONE);
            findViewById(R.id.textViewTrademarkPAI).setVisibility(View.GONE);
            findViewById(R.id.textViewTrademarkXiaomi2).setVisibility(View.GONE);
        }

        if (!Constants.alwaysFalse()) {
            findViewById(R.id.textViewTrademarkHuawei).setVisibility(View.GONE);
            findViewById(R.id.textViewTrademarkHuawei2).setVisibility(View.GONE);
        }

        // Runs after all views are set up, since its dialogs and callbacks use this activity.
        requestPermissions();

        repairPhoneSettings(this);


        // On API 26 or later with foreground mode off, a non-cancelable dialog appears after 400
        // ms; its only button opens SettingsActivity with enableForegroundMode and finishes this
        // screen.
        if (Build.VERSION.SDK_INT >= 26) {
            if (prefs.isForegroundModeEnabled() == false) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialAlertDialogBuilder(HelpCenterActivity.this)
                                        .setTitle(getString(R.string.notice_alert_title))
                                        .setMessage(getString(R.string.help_solution1_3))
                                        .setCancelable(false)
                                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // open settings
                                                Intent i1 = new Intent(HelpCenterActivity.this, SettingsActivity.class);
                                                i1.putExtra("enableForegroundMode", true);
                                                startActivity(i1);
                                                finish();
                                            }
                                        }).show();
                            }
                        }, 400);
            }
        }

        final Bundle b = getIntent().getExtras();
        if (b != null) {
            // With notificationsSelfCheck set, the self-check button is clicked for the user 400
            // ms after start.
            final boolean autoopen = b.getBoolean("notificationsSelfCheck");
            if (autoopen) {
                findViewById(R.id.buttonNoNotificationsSelfCheck).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.buttonNoNotificationsSelfCheck).performClick();
                    }
                }, 400);
            }
            final String searchParam = b.getString("search");
            if (searchParam != null) {
                // Goes through the text watcher, so a non-forced search runs 600 ms later.
                searchEditText.setText(searchParam);
            }

        }
    }

    /**
     * Shows the send-crash-log item only when the stack trace file exists and was modified within
     * the last 48 hours, that is 48 * 60 * 60 * 1000 = 172,800,000 ms; older or missing files hide
     * it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help, menu);

        final MenuItem sendCrashReport = menu.findItem(R.id.action_send_crash_log);

        File file = BackupUtils.getStackTraceNotifyFile(getApplicationContext());
        if (file != null && file.exists() && System.currentTimeMillis() - file.lastModified() <= 48 * 60 * 60 * 1000) {
            sendCrashReport.setVisible(true);
        } else {
            sendCrashReport.setVisible(false);
        }

        return true;
    }

    /**
     * Home closes the screen and the crash-log item hands off to SupportMailer.sendLogReport;
     * other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_send_crash_log:
                // send crash log
                SupportMailer.sendLogReport(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pairs with onResume so the receiver is only active while this screen is resumed; the catch
     * covers an unregister without a matching register.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(searchReceiver);
        } catch (Exception ex) {
            // ignore if the receiver was not registered
        }
    }

    /**
     * Registers for the self-check action with the permission from
     * ScoreCalculator.broadcastPermission, so only senders holding it are delivered;
     * RECEIVER_EXPORTED lets other apps that hold it send the broadcast too.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("5e645942-f5af-4d66-a9db-868fa7d7cd3f");
        ContextCompat.registerReceiver(this, searchReceiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
    }

}
