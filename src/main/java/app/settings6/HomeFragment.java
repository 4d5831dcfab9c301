/*
 * Runs the app's home screen: it inflates the home layout, and in decorate it wires
 * pull-to-refresh, the user message rows, the warning cards and the home RecyclerView with its
 * HomeAdapter. One BroadcastReceiver is registered both with the context and with
 * LocalBroadcastManager; it turns each known action string into refreshes of adapter items, and
 * onDestroyView unregisters both. The host activity must implement HomeCallbacks, or onAttach
 * throws. The callbacks object built in onCreate forwards each call to that host, except command
 * 21, which opens the reorder screen; onActivityResult saves the order that screen returns. A
 * notification self-check runs on a background thread, is limited to once a minute through
 * MainBaseActivity.lastAlertTime, and shows or hides the warning card on the UI thread.
 */
package app.settings6;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.SharedPrefs;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.plugin.AppUtils;
import app.tables19.LazyFragment;
import app.tables19.AppsCallback;
import app.tables19.RemindersHostCallbacks;
import app.tables19.ViewBinder;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.ContextProvider;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.NameEntry;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.MainBaseActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.settings.HomeReorderActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Implements ViewBinder through decorate and bind, SwipeRefreshLayout.OnRefreshListener through
 * onRefresh, and ActivityHost by returning itself from getSupportFragmentManager2.
 */
public class HomeFragment extends LazyFragment implements ViewBinder, AppsCallback, SwipeRefreshLayout.OnRefreshListener, ActivityHost {
    /**
     * Set from the host context in onAttach and set back to null in onDetach, so code reading it
     * through getListener can get null outside that window.
     */
    public HomeCallbacks listener;

    /**
     * Whether the notification listener service was found ready; null until a card asked. Once
     * true it stays true for the rest of the process.
     */
    public static Boolean isNLSReady;

    /**
     * Null until decorate builds it, so notifyPageChanged, sendCommand, sendCommandWithText and
     * notifyTimeChanged check it before use.
     */
    public HomeAdapter adapter;
    /**
     * Built once in onCreate and passed to HomeAdapter in place of listener; each method reads the
     * listener at call time, so the adapter keeps working after the host is attached again.
     */
    public HomeCallbacks callbacks;

    public static WeakReference homeRef;
    public static WeakReference fragmentRef;
    public static WeakReference contextRef;

    public static int selectedIndex = -1;
    public static Boolean cachedFlag;
    public static long lastCheckTime;
    /**
     * Wall-clock time of the last showRandomTip call that passed its throttle; calls within the
     * next 6 seconds return at once.
     */
    public long lastTipTime;

    /**
     * Wall-clock time when setupRefresh last ran; onResume runs it again once more than 60000 ms
     * have passed.
     */
    public long lastRefreshTime;

    public HomeFragment() {
        // empty fragment
    }

    /**
     * Attaches an empty argument Bundle, so getArguments returns a non-null Bundle later.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns "" for a null context; a null label is replaced by BackupManager.getPackageLabel. If
     * formatting the main resource throws, the local_ resource is formatted instead, and an
     * exception from that second format propagates to the caller.
     */
    public static String getOfficialAppSubtitle(Context context, String packageLabel) {
        if (context == null) {
            return "";
        }
        String value = packageLabel == null ? BackupManager.getPackageLabel(context) : packageLabel;
        try {
            return String.format(context.getString(R.string.home_conflict_official_app_subtitle), value);
        } catch (Exception exception) {
            exception.printStackTrace();
            return String.format(context.getString(R.string.local_home_conflict_official_app_subtitle), value);
        }
    }

    /**
     * Does nothing for a null context; otherwise shows a cancelable dialog whose positive button
     * opens the system notification listener settings.
     */
    public static void showSelfCheckDialog(Context context) {
        if (context == null) {
            return;
        }
        new MaterialAlertDialogBuilder(context)
                .setMessage(context.getString(R.string.help_notification_selfcheck_failed_message))
                .setTitle(context.getString(R.string.help_notification_selfcheck_failed_title))
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(true)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only Activity has startActivityForResult, so an Activity context starts
                        // the settings screen for result with code 10048 and any other context
                        // just starts it.
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10048);
                        } else {
                            context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    // The dialog dismisses itself on a button press, so cancel needs no work of
                    // its own.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }

    /**
     * Static entry point used by the receiver and the dismiss listeners; it rebuilds the rows
     * through bindUserMessages.
     */
    public static void refreshMessages(HomeFragment fragment, View view) {
        fragment.bindUserMessages(view);
    }

    /**
     * Returns null once the fragment has no view, for example after onDestroyView, so callers must
     * check the result.
     */
    public final SwipeRefreshLayout findRefreshLayout() {
        final View view = getView();
        if (view == null) {
            return null;
        }
        return view.findViewById(R.id.swipeRefresh);
    }

    /**
     * Rebuilds the message list from scratch: the container is emptied first, so repeated calls
     * never duplicate rows. Each stored NameEntry gets one row, and its dismiss button removes
     * that entry, saves the preferences and rebuilds the list.
     */
    public final void bindUserMessages(View view) {
        if (view == null) {
            return;
        }
        final ViewGroup container = view.findViewById(R.id.containerMessagesUser);
        if (container == null) {
            return;
        }
        container.removeAllViews();
        final UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        if (userPreferences == null) {
            return;
        }
        LayoutInflater inflater = AppUtils.getLayoutInflater(getContext());
        List<NameEntry> messages = userPreferences.getUserMessages();
        for (final NameEntry entry : messages) {
            // With a null parent, the row root's layout_* attributes are not applied; addView then
            // gives the row default layout params.
            final View messageView = inflater.inflate(R.layout.row_message_user, null);
            final TextView textView = messageView.findViewById(R.id.textViewMessageText);
            textView.setText(entry.getName());

            final View buttonImageViewMessageDismis = messageView.findViewById(R.id.imageViewMessageDismiss);
            buttonImageViewMessageDismis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preferences are fetched again at click time instead of reusing the
                    // instance captured when the row was built.
                    final UserPreferences userPrefs = UserPreferences.getInstance(getContext());
                    userPrefs.removeUserMessage(entry);
                    userPrefs.save(getContext());
                    // Passes getView() rather than the captured view, so a click after the view is
                    // destroyed ends in bindUserMessages' null check.
                    refreshMessages(HomeFragment.this, getView());
                }
            });
            container.addView(messageView);
        }
    }

    public static void animateHomeIcon(HomeFragment fragment, View view) {
        fragment.animateView(view);
    }

    /**
     * Returns early if there is no view, context or preferences. Setting the preference disables
     * swipe here, but this method never enables it again. The rows are rebound and lastRefreshTime
     * is stamped on each run, which drives the 60-second check in onResume.
     */
    private void setupRefresh(View view) {
        final UserPreferences preferences = UserPreferences.getInstance(getContext());
        if (view == null || preferences == null || getContext() == null) {
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        if (preferences.isSwipeRefreshDisabled()) {
            swipeRefreshLayout.setEnabled(false);
        }

        bindUserMessages(view);
        lastRefreshTime = new Date().getTime();
    }

    public static HomeAdapter getAdapter(HomeFragment homeFragment) {
        return homeFragment.adapter;
    }

    /**
     * Every action this receiver handles calls refreshItem or refreshItemWithPayload on the
     * adapter with fixed numeric keys, except one that rebuilds the message rows; actions it does
     * not recognise fall through all branches and do nothing. Both registrations pass no handler,
     * so onReceive runs on the main thread.
     */
    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, final Intent intent) {
            if (AppUtils.shouldIgnoreIntent(intent)) {
                return;
            }
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("2f7cabe4-cab4-4b20-b4da-ee36ca08ec44")) {
                getAdapter(HomeFragment.this).refreshItem(0);
            } else if (action.equals(AppConfig.ACTION_CLEAR_REFERENCES)) {
                homeRef = null;
                fragmentRef = null;
                getAdapter(HomeFragment.this).refreshItem(1);
            } else if (action.equals("9ecba177-f4c6-4065-9dc5-41e280dc5ee5")) {
                // The whole Intent is passed as the payload, so the item can read the broadcast's
                // extras itself.
                getAdapter(HomeFragment.this).refreshItemWithPayload(1, intent);
            } else if (action.equals("48dcaaae-48bb-462f-89ae-830741a42389")) {
                getAdapter(HomeFragment.this).refreshItem(4);
            } else if ("60bbfa90-a632-4424-b241-c968d4e8e9ec".equals(action)) {
                getAdapter(HomeFragment.this).refreshItem(0);
                getAdapter(HomeFragment.this).refreshItem(22);
                getAdapter(HomeFragment.this).refreshItem(6);
            } else if ("f91e131a-c676-4548-b5e0-8c0fa07752b2".equals(action)) {
                getAdapter(HomeFragment.this).refreshItem(0);
            } else if ("ac25eabe-86d6-41d8-838d-252f41657e2c".equals(action)) {
                getAdapter(HomeFragment.this).refreshItem(0);
                getAdapter(HomeFragment.this).refreshItem(19);
            } else if ("cb9e12d7-d7c1-44ee-b98a-73d9a210db3c".equals(action)) {
                getAdapter(HomeFragment.this).refreshItem(20);
                getAdapter(HomeFragment.this).refreshItem(26);
            } else if ("6df58f55-d07e-413c-bdf8-7189896169b1".equals(action)
                    || "4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action)) {
                getAdapter(HomeFragment.this).refreshItem(2);
                getAdapter(HomeFragment.this).refreshItem(27);
            } else if ("ddf16f32-4f3d-4b06-aa79-baf5e5ff1311".equals(action)) {
                refreshMessages(HomeFragment.this, getView());
            } else if (action.equals(String.valueOf(10019))) {
                getAdapter(HomeFragment.this).refreshItem(3);
            } else if (action.equals(String.valueOf(10127))) {
                getAdapter(HomeFragment.this).refreshItem(8);
            } else if (action.equals(String.valueOf(10015))) {
                getAdapter(HomeFragment.this).refreshItem(7);
            } else if ("6ac89796-deec-4c45-8cce-0bdbc55e86fe".equals(action)) {
                getAdapter(HomeFragment.this).refreshItem(101);
            } else if ("68fc4033-9cbb-4dd9-a258-ac1d5a9a4be2".equals(action)) {
                // Sends a one-element payload, Object[]{1}, rather than a plain refresh.
                getAdapter(HomeFragment.this).refreshItemWithPayload(41, new Object[]{1});
            }
        }
    };

    /**
     * Performs all view setup after inflation and returns v on success. If any step throws, the
     * exception is printed and null is returned, and the steps after the failing one do not run.
     * The receiver is registered after setupRefresh and before the warning cards are set up, and
     * the adapter is created last.
     */
    @Override
    public View decorate(View v) {
        try {
            setupRefresh(v);
            final Context context = getContext();
            if (context == null) {
                return v;
            }

            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("60bbfa90-a632-4424-b241-c968d4e8e9ec");
            intentFilter.addAction(AppConfig.ACTION_CLEAR_REFERENCES);
            intentFilter.addAction("9ecba177-f4c6-4065-9dc5-41e280dc5ee5");
            intentFilter.addAction("48dcaaae-48bb-462f-89ae-830741a42389");

            intentFilter.addAction("6df58f55-d07e-413c-bdf8-7189896169b1");
            intentFilter.addAction("4f2c731a-353d-4ff9-bbe0-115bb473122c");

            intentFilter.addAction(String.valueOf(10019));
            intentFilter.addAction("ddf16f32-4f3d-4b06-aa79-baf5e5ff1311");

            intentFilter.addAction("2f7cabe4-cab4-4b20-b4da-ee36ca08ec44");
            intentFilter.addAction(String.valueOf(10015));
            intentFilter.addAction(String.valueOf(10127));

            intentFilter.addAction("f91e131a-c676-4548-b5e0-8c0fa07752b2");

            intentFilter.addAction("ac25eabe-86d6-41d8-838d-252f41657e2c");
            intentFilter.addAction("cb9e12d7-d7c1-44ee-b98a-73d9a210db3c");

            intentFilter.addAction("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6");

            intentFilter.addAction("6ac89796-deec-4c45-8cce-0bdbc55e86fe");

            intentFilter.addAction("68fc4033-9cbb-4dd9-a258-ac1d5a9a4be2");

            // The same filter is registered twice. The context registration is exported and only
            // accepts broadcasts from senders holding the permission returned by
            // ScoreCalculator.broadcastPermission. The LocalBroadcastManager registration catches
            // in-process broadcasts. onDestroyView undoes both.
            ContextCompat.registerReceiver(context, actionReceiver, intentFilter, ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
            LocalBroadcastManager.getInstance(context).registerReceiver(actionReceiver, intentFilter);
            final MaterialCardView container = v.findViewById(R.id.containerOfficialAppWarningHome);
            try {
                // The cast only succeeds when the card's parent is a CoordinatorLayout; on failure
                // the exception is printed and the card stays without swipe-to-dismiss.
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) container.getLayoutParams();
                SwipeDismissBehavior swipeDismissBehavior = new SwipeDismissBehavior<MaterialCardView>();
                swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
                // A sensitivity of 1 and a drag distance of 0.5 mean dragging the card half its
                // width in any direction dismisses it, and onDismiss then sets it to GONE.
                swipeDismissBehavior.setSensitivity(1);
                swipeDismissBehavior.setDragDismissDistance(0.5f);
                swipeDismissBehavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
                    public void onDismiss(View view) {
                        container.setVisibility(View.GONE);
                    }

                    public void onDragStateChanged(int state) {
                    }
                });
                layoutParams.setBehavior(swipeDismissBehavior);
                container.setLayoutParams(layoutParams);
            } catch (Exception exe) {
                exe.printStackTrace();
            }
            // The info button stays hidden until the pause button is tapped.
            DialogViewHelper.getInstance().setVisibilitySimple(v.findViewById(R.id.buttonOfficialAppInfo), View.GONE);
            final String packageLabel = BackupManager.getPackageLabel(getContext());

            final TextView textViewOfficialAppWarningTitle = v.findViewById(R.id.textViewOfficialAppWarningTitle);
            if (textViewOfficialAppWarningTitle != null) {
                // Uses the same fallback as getOfficialAppSubtitle: if formatting the main string
                // throws, the local_ string is used.
                try {
                    textViewOfficialAppWarningTitle.setText(String.format(getString(R.string.home_conflict_official_app_title), packageLabel));
                } catch (Exception exe) {
                    exe.printStackTrace();
                    textViewOfficialAppWarningTitle.setText(String.format(getString(R.string.local_home_conflict_official_app_title), packageLabel));
                }
            }
            //home_conflict_official_app_subtitle
            final TextView textViewOfficialAppWarningSubTitle = v.findViewById(R.id.textViewOfficialAppWarningSubTitle);
            if (textViewOfficialAppWarningSubTitle != null) {
                textViewOfficialAppWarningSubTitle.setText(getOfficialAppSubtitle(getContext(), packageLabel));
            }
            final TextView textViewOfficialAppWarningSubTitleNLS = v.findViewById(R.id.textViewOfficialAppWarningSubTitleNLS);
            if (textViewOfficialAppWarningSubTitleNLS != null) {
                try {
                    textViewOfficialAppWarningSubTitleNLS.setText(String.format(getString(R.string.home_conflict_official_app_nls_subtitle), packageLabel));
                } catch (Exception exe) {
                    exe.printStackTrace();
                    textViewOfficialAppWarningSubTitleNLS.setText(String.format(getString(R.string.local_home_conflict_official_app_nls_subtitle), packageLabel));
                }
                textViewOfficialAppWarningSubTitleNLS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    }
                });
                try {
                    // When a watch is connected, the notification-listener subtitle is shown only
                    // if the package from getMiFitPackage is among the enabled listener packages;
                    // otherwise its visibility comes from the layout. Any Throwable is printed and
                    // ignored.
                    if (BackupManager.isWatchConnected(context)) {
                        final Set<String> policyPackages = NotificationManagerCompat.getEnabledListenerPackages(context);
                        final boolean allowed = policyPackages.contains(BackupManager.getMiFitPackage(context));
                        textViewOfficialAppWarningSubTitleNLS.setVisibility(allowed ? View.VISIBLE : View.GONE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            final Button buttonWarningOfficialApp = v.findViewById(R.id.buttonWarningOfficialApp);
            if (buttonWarningOfficialApp != null) {
                try {
                    buttonWarningOfficialApp.setText(String.format(getString(R.string.home_conflict_official_app_pause_btn), packageLabel));
                } catch (Exception exe) {
                    exe.printStackTrace();
                    buttonWarningOfficialApp.setText(String.format(getString(R.string.local_home_conflict_official_app_pause_btn), packageLabel));
                }
            }
            // A tap reveals the info button and opens the app details settings. It uses the
            // activity as context and falls back to getContext() if the activity is gone.
            v.findViewById(R.id.buttonWarningOfficialApp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = getActivity();
                    if (context == null) {
                        context = getContext();
                    }
                    DialogViewHelper.getInstance().setVisibilitySimple(v.findViewById(R.id.buttonOfficialAppInfo), View.VISIBLE);
                    BackupManager.openAppDetailsSettings(context);
                }
            });
            v.findViewById(R.id.buttonOfficialAppInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BackupManager.openHelpPage(getContext());
                }
            });

            v.findViewById(R.id.buttonWarningNotificationFailed).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelfCheckDialog(HomeFragment.this.getActivity());
                }
            });
            v.findViewById(R.id.buttonWarningNotificationDisable).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is stored before the view check, so the self-check stays disabled
                    // even when the view is already gone.
                    SharedPrefs.getInstance().putBoolean(getContext(), "notificationSelfCheckDisable", true);
                    if (getView() == null) {
                        return;
                    }
                    getView().findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);
                }
            });
            // The warning starts hidden; only the result of runSelfCheck can make it visible.
            v.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);
            // Schedules the self-check only when more than 60000 ms have passed since
            // MainBaseActivity.lastAlertTime, and runSelfCheck updates that time when it starts.
            // For example, a previous check at T followed by decorate at T+30 s schedules nothing,
            // while decorate at T+61 s schedules a check 6 s later.
            if ((System.currentTimeMillis() - MainBaseActivity.lastAlertTime) > 1000 * 60 * 1) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // By the time the 6-second delay ends, the fragment may be detached or
                        // hidden; in those cases no check runs. Any exception from the check is
                        // swallowed.
                        if (isDetached()) {
                            return;
                        }
                        if (isHidden()) {
                            return;
                        }
                        try {
                            UserPreferences userPrefs = UserPreferences.getInstance(getContext());
                            if (!SharedPrefs.getInstance().getBoolean2(getContext(), "notificationSelfCheckDisable") && userPrefs != null && !userPrefs.isNotificationSelfCheckSkipped()) {
                                runSelfCheck();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }, 1000 * 6);
            }
            v.findViewById(R.id.relativeButtonsDisabledWarning).setVisibility(View.GONE);
            final View buttonImportBackupOld = v.findViewById(R.id.buttonImportBackupOld);
            buttonImportBackupOld.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons set the same flag, so after either tap the warning condition
                    // below stays false and the banner is not shown again.
                    SharedPrefs.getInstance().putBoolean(getContext(), "c66e9c5b-0577-42e2-b0bc-47954ed8af8b", true);
                    // The import path also sends action 30 to the host, so it needs onAttach to
                    // have set the listener.
                    getListener(HomeFragment.this).dispatchAction(30);
                    v.findViewById(R.id.relativeButtonsDisabledWarning).setVisibility(View.GONE);
                }
            });

            final View buttonImportBackupOldIgnore = v.findViewById(R.id.buttonImportBackupOldIgnore);
            buttonImportBackupOldIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPrefs.getInstance().putBoolean(getContext(), "c66e9c5b-0577-42e2-b0bc-47954ed8af8b", true);
                    v.findViewById(R.id.relativeButtonsDisabledWarning).setVisibility(View.GONE);
                }
            });

            // The banner appears only when the first flag is set and the flag the two buttons
            // write is not.
            if (SharedPrefs.getInstance().getBoolean2(getContext(), "7fe378c6-3775-41b8-b222-520897ab3ea8")
                    && !SharedPrefs.getInstance().getBoolean2(getContext(), "c66e9c5b-0577-42e2-b0bc-47954ed8af8b")) {
                v.findViewById(R.id.relativeButtonsDisabledWarning).setVisibility(View.VISIBLE);
            }

            // Receives the callbacks wrapper rather than listener, so the adapter never holds the
            // host directly.
            adapter = new HomeAdapter(getActivity(), callbacks);
            final RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recyclerHome);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter is attached after a 200 ms delay. A further post then scrolls to
            // position 0 with offset 0, so the list opens at the top. The view and layout manager
            // are looked up again because the view may have been destroyed during the delay.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setAdapter(getAdapter(HomeFragment.this));
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            View view = getView();
                            if (view == null) {
                                return;
                            }
                            RecyclerView recyclerViewToScroll = (RecyclerView) view.findViewById(R.id.recyclerHome);
                            if (recyclerViewToScroll != null && recyclerViewToScroll.getLayoutManager() instanceof LinearLayoutManager) {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewToScroll.getLayoutManager();
                                if (layoutManager == null) {
                                    return;
                                }
                                try {
                                    layoutManager.scrollToPositionWithOffset(0, 0);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }, 200);
            return v;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when a step above threw.
        return null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View decorView = inflater.inflate(R.layout.main_fragment_home, container, false);
        DialogViewHelper.getInstance().setVisibilitySimple(decorView.findViewById(R.id.containerOfficialAppWarningHome), View.GONE);
        return decorView;
    }

    @Override
    public void bind(View v) {
        // A null argument falls back to the fragment's current view.
        View layout = v != null ? v : getView();
        showRandomTip(layout);
    }

    /**
     * The time is stamped before the view and preference checks, so even a call that ends early
     * uses up the 6-second window. After 100 ms, one of four icons is wobbled.
     */
    public final void showRandomTip(View view) {
        if (new Date().getTime() - lastTipTime < 1000 * 6) {
            return;
        }
        lastTipTime = new Date().getTime();
        final UserPreferences preferences = UserPreferences.getInstance(getContext());
        if (view == null || preferences.isHomeAnimationDisabled()) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Math.random() lies in [0,1), so 1 + r*4 lies in [1,5) and the cast gives 1 to 4.
                // For example, r = 0.6 gives 3.4, then 3, which selects the heart icon; 1 selects
                // the steps progress view, or the sleep icon if that view is missing.
                int index = (int) (1 + (Math.random() * 4));
                if (index == 2) {
                    animateHomeIcon(HomeFragment.this, view.findViewById(R.id.imageViewSleepIco));
                } else if (index == 3) {
                    animateHomeIcon(HomeFragment.this, view.findViewById(R.id.buttonHomeHeartIcon));
                } else if (index == 4) {
                    animateHomeIcon(HomeFragment.this, view.findViewById(R.id.imageViewWorkoutLast));
                } else {
                    View steps = view.findViewById(R.id.stepsProgress);
                    if (steps == null) {
                        steps = view.findViewById(R.id.imageViewSleepIco);
                    }
                    animateHomeIcon(HomeFragment.this, steps);
                }
            }
        }, 100);
    }

    /**
     * Starts only while the fragment is attached and not being removed. The ContextProvider checks
     * the same conditions again whenever it is asked, so the animation can notice once the
     * fragment goes away.
     */
    public final void animateView(View view) {
        if (getContext() != null && view != null && !isDetached() && !isRemoving()) {
            AppUtils.animateRotateWobble(new ContextProvider() {
                @Override
                public boolean isAvailable() {
                    return
                            getContext() != null && !isDetached() && !isRemoving() && getActivity() != null;
                }

                @Override
                public Context getContext() {
                    return HomeFragment.this.getContext();
                }
            }, view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        final View view = getView();
        if (view == null || context == null) {
            return;
        }
        // Resuming more than a minute after the last setup reruns it. For example, a resume 90 s
        // later re-registers the refresh listener and rebuilds the message rows.
        if (new Date().getTime() - lastRefreshTime > 60000 && view != null) {
            setupRefresh(view);
        }
        AppUtils.sendAction(getContext(), "46166f65-e183-4aae-9228-95d93da98722");
        showRandomTip(view);
    }

    @Override
    public void onDestroyView() {
        // Exceptions are ignored. For example, Context.unregisterReceiver throws
        // IllegalArgumentException when decorate failed before it registered the receiver.
        super.onDestroyView();
        try {
            getContext().unregisterReceiver(actionReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAttach(Context context) {
        // A host that does not implement HomeCallbacks fails fast with a RuntimeException carrying
        // the context's string.
        super.onAttach(context);
        if (context instanceof HomeCallbacks) {
            this.listener = (HomeCallbacks) context;
            return;
        }
        throw new RuntimeException(context.toString());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved locale is applied before any getString call made through the callbacks below.
        super.onCreate(savedInstanceState);
        getArguments();
        AppUtils.applySavedLocale(getContext());
        // Each forwarding method looks the listener up on every call and drops the call while no
        // host is attached.
        callbacks = new HomeCallbacks() {
            @Override
            public void refresh() {
                if (getListener(HomeFragment.this) != null) {
                    getListener(HomeFragment.this).refresh();
                }
            }

            @Override
            public void showMessage(String str) {
                if (getListener(HomeFragment.this) != null) {
                    getListener(HomeFragment.this).showMessage(str);
                }
            }

            @Override
            public void setBusy(boolean z) {
                if (getListener(HomeFragment.this) != null) {
                    getListener(HomeFragment.this).setBusy(z);
                }
            }

            @Override
            public void hideLoading() {
                if (getListener(HomeFragment.this) != null) {
                    getListener(HomeFragment.this).hideLoading();
                }
            }

            @Override
            public void showNotice(String str, int i) {
                if (getListener(HomeFragment.this) != null) {
                    getListener(HomeFragment.this).showNotice(str, i);
                }
            }

            @Override
            public void confirmAction(boolean z, Runnable runnable, boolean z2, Runnable runnable2) {
                if (getListener(HomeFragment.this) != null) {
                    getListener(HomeFragment.this).confirmAction(z, runnable, z2, runnable2);
                }
            }

            @Override
            public void showToast(String str, int i) {
                if (getListener(HomeFragment.this) != null) {
                    getListener(HomeFragment.this).showToast(str, i);
                }
            }

            @Override
            public boolean isAttached() {
                return getListener(HomeFragment.this).isAttached();
            }

            @Override
            public void dispatchAction(int command) {
                // Command 21 is handled here instead of forwarded: it launches HomeReorderActivity
                // with the current tab list under request code 10108, and onActivityResult saves
                // the order it returns. Every other command goes to the host.
                if (command == 21) {
                    final ArrayList dataList = HomeAdapter.buildTabs(getContext());
                    Intent intent = new Intent(getContext(), HomeReorderActivity.class);
                    intent.putExtra("title", getString(R.string.home_reorder));
                    intent.putExtra("dataList", dataList);
                    startActivityForResult(intent, 10108);
                    return;
                }
                if (getListener(HomeFragment.this) != null) {
                    getListener(HomeFragment.this).dispatchAction(command);
                }
            }

            @Override
            public void dispatchCommand(int type, Object action) {
                if (getListener(HomeFragment.this) != null) {
                    getListener(HomeFragment.this).dispatchCommand(type, action);
                }
            }
        };
    }

    /**
     * Returns this fragment itself, so startActivityForResult calls made through ActivityHost
     * deliver their results to onActivityResult here.
     */
    @Override
    public androidx.fragment.app.Fragment getSupportFragmentManager2() {
        return this;
    }

    /**
     * Adds action dispatch, generic commands and an attachment query to the RemindersHostCallbacks
     * contract.
     */
    public interface HomeCallbacks extends RemindersHostCallbacks {
        void dispatchAction(int i);

        void dispatchCommand(int i, Object action);

        boolean isAttached();
    }

    /**
     * Item 101 tells its payloads apart by the first element: 2 here, followed by the page id, and
     * 1 in notifyTimeChanged, followed by the time.
     */
    public void notifyPageChanged(int pageId) {
        if (adapter != null) {
            adapter.refreshItemWithPayload(101, new Object[]{2, pageId});
        }
    }

    /**
     * Forwards any payload to the adapter item keyed by eventType; does nothing before decorate
     * has created the adapter.
     */
    public void sendCommand(int eventType, Object data) {
        if (adapter != null) {
            adapter.refreshItemWithPayload(eventType, data);
        }
    }

    public void sendCommandWithText(int eventType, String text) {
        int versionCode = AppUtils.getVersionCode();
        // The key ends with the version code, for example "_123" for version 123, so a flag stored
        // under one version does not block headers after the version changes.
        final String KEY = "ba425897-d50b-479e-8863-b0508ab02cb9_" + versionCode;

        if (!SharedPrefs.getInstance().getBoolean2(getContext(), KEY)) {
            if (adapter != null) {
                adapter.addHeader(eventType, text);
            }
        }
    }

    public void notifyTimeChanged(long time) {
        if (adapter != null) {
            adapter.refreshItemWithPayload(101, new Object[]{1, time});
        }
    }

    /**
     * Uses SystemClock.elapsedRealtime, unlike the wall-clock lastRefreshTime, so clock changes do
     * not affect the 1-second debounce in onRefresh.
     */
    public long lastRefreshTime2;

    @Override
    public void onRefresh() {
        if (SystemClock.elapsedRealtime() - lastRefreshTime2 < 1000) {
            return;
        }
        lastRefreshTime2 = SystemClock.elapsedRealtime();
        final Intent intent = AppUtils.createIntent("ef7bbed1-9618-49d4-9355-fb8132b5551a");
        intent.putExtra("force", true);
        intent.putExtra("noMessage", true);
        intent.putExtra("2d4eb4be-64bf-4b62-8d84-5a86b6ca891d", true);
        AppUtils.sendIntent(getContext(), intent);
        if (listener != null) {
            listener.showToast(getString(R.string.sync_started), Toast.LENGTH_SHORT);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SwipeRefreshLayout refreshLayout = getRefreshLayout(HomeFragment.this);
                if (isAdded() && refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 3000);
    }

    public static SwipeRefreshLayout getRefreshLayout(HomeFragment homeFragment) {
        return homeFragment.findRefreshLayout();
    }

    public static HomeCallbacks getListener(HomeFragment fragment) {
        return fragment.listener;
    }

    /**
     * Returns early without a context or activity. It stamps lastAlertTime before starting the
     * thread, so the once-a-minute check in decorate counts from this moment. The request runs on
     * a new thread, and its result is applied on the UI thread.
     */
    public void runSelfCheck() {
        if (getContext() == null || getActivity() == null || isDetached()) {
            return;
        }
        MainBaseActivity.lastAlertTime = System.currentTimeMillis();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.sendRequest(getContext(), "adef7e89-3ced-4877-913c-60ca78202524", "66098c72-321b-46ac-9223-0261aacdaa51", new PairCallback() {
                    @Override
                    public void accept(Object first, Object second) {
                        handleResult((Intent) first, (Boolean) second);
                    }

                    public void handleResult(Intent intent, Boolean flag) {
                        // The warning hides only when the request reports success and the reply
                        // carries a true "result" extra. For example, a successful reply without
                        // that extra gives false and shows the warning.
                        final boolean resultVal = flag && intent.getBooleanExtra("result", false);
                        AppUtils.runOnActivityUiSafe(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                getView().findViewById(R.id.containerNotificationWarning).setVisibility(resultVal ? View.GONE : View.VISIBLE);
                            }
                        });
                    }
                }, 0);
            }
        });
        thread.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10048) {
            runSelfCheck();
        } else if (requestCode == 10108 && resultCode == -1) {
            final UserPreferences preferences = UserPreferences.getInstance(getContext());
            ArrayList dataList = data.getParcelableArrayListExtra("dataList");
            HomeAdapter.saveOrder(getContext(), preferences, dataList);
            preferences.save(getContext());
            if (listener != null) {
                listener.dispatchAction(22);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
