/*
 * Shows watch faces in a two-column grid, with several list modes picked from a navigation drawer,
 * and sends file picks, crops and built faces on to the upload screen. loadRalrenia sets the mode,
 * resets paging and restyles the header when the mode changes, then fetches on a worker thread and
 * posts the batch to the adapter on the main thread. The scroll listener, the filter dialog and
 * the refresh broadcast all come back in through refreshList. The fields mode, page, itemLimit,
 * lastRefreshTime, filterTags and filterQuery carry paging and filter state from one fetch to the
 * next, and loading stops page loads from overlapping. Snackbar messages go through postMessage,
 * which delays them by 10 ms and hands them to SnackbarTask.
 */
package com.mc.xiaomi1.ui.ralrenia;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.plugin.OnValueSelected;
import common.UiUtils;
import app.config2.Command;
import app.config2.AppConfig;
import config.ScoreCalculator;
import watchface.WatchfaceItem;
import app.settings2.NavImageRenderer;
import app.settings2.NavImageUtils;
import app.watchface.WatchFaceCallbacks;
import app.watchface.WatchFaceFilterDialog;
import app.watchface.WatchfaceListAdapter;
import app.tables4.ByteTables;
import app.plugin.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.RunOnceRunnable;
import com.mc.xiaomi1.helper.ralrenia.WatchfaceRepository;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.DrawerCloseListener;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SnackbarHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.ralrenia.builder.BuildWatchfaceGalleryActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RalreniaActivity extends InsetsBaseActivity implements OnValueSelected, WatchFaceCallbacks {
    /**
     * Request codes that onActivityResult uses to tell the results apart. The two chooser codes
     * differ only in the value later passed as the privateMode extra.
     */
    private static final int REQUEST_FILE_CHOOSER_CODE = 10037;
    private static final int REQUEST_FILE_CHOOSER_PRIVATE_CODE = 10097;
    /**
     * Equal to the request code the crop library reports its result under, so onSelect's crop
     * result lands in the REQUEST_CROP_ACTIVITY branch.
     */
    private static final int REQUEST_CROP_ACTIVITY = 203;
    private static final int REQUEST_PICK_ACTIVITY = 10075;
    private static final int REQUEST_BUILD_ACTIVITY = 10076;
    public RecyclerView recyclerView;
    /**
     * The filter dialog reads filterQuery and filterTags and replaces them; the latest and top
     * searches pass both to the repository.
     */
    public String filterQuery = "";
    public ArrayList filterTags = new ArrayList();
    public WatchfaceListAdapter adapter;
    /**
     * Time cursor for the latest list. resetList sets it to the current time, and after each fetch
     * it becomes the earliest time in the batch just returned.
     */
    public long lastRefreshTime;
    public View rootView;
    public DrawerLayout drawer;
    public SnackbarHelper snackHelper;
    /**
     * Set to true before every fetch and cleared on the main thread once the batch is added. While
     * it is true, the scroll listener does not start another page.
     */
    public boolean loading;
    public Handler mainHandler;
    /**
     * Used only by postMessage, which clears everything queued here before posting, so at most one
     * message task is pending.
     */
    public Handler delayHandler;
    public Command adHelper;
    /**
     * Given by onSelected. When initAds takes its hiding branch and this id is positive, the view
     * with this id is hidden.
     */
    public int containerId;
    public RunOnceRunnable pendingAdRequest;
    public Runnable pendingAction;
    /**
     * Set to 1 by resetList and raised by one after every fetch. Only the mode 4 fetch reads it.
     */
    public int page;
    /**
     * Set to Integer.MAX_VALUE - 1 by resetList, then to the repository's minimum count for each
     * batch. Only the top searches read it.
     */
    public int itemLimit;
    /**
     * List mode: 1 latest, 3 favourites, 4 the page-numbered list, 5, 6 and 7 the top lists by
     * week, month and all time. Any other value fetches like mode 1.
     */
    public int mode = 1;
    /**
     * Set only when the launch intent asks for pick action 1. The screen then closes once the file
     * chooser returns, even if the user cancelled.
     */
    public boolean finishOnResult;

    /**
     * Listens for the action that the reset-list dialog also sends. It reloads from a cleared
     * list, and only while favourites (mode 3) are shown.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents rejected by AppUtils.isInvalid are dropped before their action is read.
            if (AppUtils.isInvalid(intent)) {
                return;
            }

            final String action = intent.getAction();

            if (action.equals("af935a3c-c140-4535-a284-521dbcc7991e")) {
                if (getMode(RalreniaActivity.this) == 3) {
                    refreshFromState(RalreniaActivity.this, true);
                }
            }
        }
    };

    /**
     * Records a load event, then asks adHelper for an interstitial. Any exception is caught,
     * including the one thrown when adHelper stayed null because its constructor failed in
     * onCreate, so the screen keeps working.
     */
    private void loadAd(boolean first, boolean afterClosedEvent) {
        AppHelper.track(getApplicationContext(), AppHelper.EVENT_LOAD);

        try {
            adHelper.loadInterstitialAd(RalreniaActivity.this, first, afterClosedEvent, pendingAdRequest, pendingAction);
        } catch (Exception e) {
        }
    }

    private void initAds() {
        // show is 1 when ByteTables' check of the context equals the table byte at index 90, and 0
        // otherwise. Only show == 0 loads the banner.
        final int show = ByteTables.getInstance().checkContext(getApplicationContext()) == ByteTables.byteAt(90) ? 1 : 0;

        if (show == 0) {
            final Runnable positiveRunnable = new Runnable() {
                @Override
                public void run() {
                    // The visibility change is posted to the main looper, so it runs on the UI
                    // thread whichever thread runs the positive callback.
                    new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (adHelper != null) {
                                adHelper.setBannerVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            };

            final Runnable negativeRunnable = new Runnable() {
                @Override
                public void run() {
                }
            };

            if (adHelper != null) {
                ViewGroup view = findViewById(R.id.containerBottom);
                boolean shown = adHelper.loadBannerAd(this, view, positiveRunnable, negativeRunnable);

                if (shown) {
                    AppHelper.track(getApplicationContext(), AppHelper.EVENT_AD_SHOWN);
                }

                // After the banner call, the pending request and action fields are cleared, so the
                // interstitial request below starts with neither.
                adHelper.destroyBanner(this);
                this.pendingAdRequest = null;
                this.pendingAction = null;

                loadAd(false, false);
            }
        } else {
            if (adHelper != null) {
                adHelper.setBannerVisibility(View.GONE);
            }

            // containerId is only positive after onSelected has stored one; before that, only the
            // banner is hidden.
            if (containerId > 0) {
                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(containerId), View.GONE);
            }
        }
    }

    /**
     * With no snackbar yet, the message goes through the delayed postMessage path. With one, the
     * existing snackbar's text is replaced and it is shown again. Nothing happens if the root view
     * is missing.
     */
    private void showSnack(String message, int duration) {
        if (snackHelper == null) {
            postMessage(message, duration);
        } else {
            if (findViewById(R.id.rootView) == null) {
                return;
            }

            snackHelper.setMessage(message);
            snackHelper.show();
        }
    }

    /**
     * Opens the upload screen with the customAction extra. The drawer's upload item calls this
     * too.
     */
    @Override
    public void onConfirm() {
        final RalreniaActivity activity = RalreniaActivity.this;
        final Intent intent = new Intent(activity, WatchfaceUploadActivity.class);
        intent.putExtra("customAction", "firmwareRalreNiaCom");
        startActivity(intent);
    }

    /**
     * Switches to the weekly top list (mode 5), resetting paging.
     */
    @Override
    public void onCancel() {
        loadRalrenia(5);
    }

    @Override
    public void onRemove() {
    }


    /**
     * Switches back to the latest list (mode 1), resetting paging.
     */
    @Override
    public void onDismiss() {
        loadRalrenia(1);
    }

    /**
     * Passes -1, which is Snackbar.LENGTH_SHORT.
     */
    public void showMessage(String message) {
        postMessage(message, -1);
    }

    /**
     * Starts the crop screen sized to the width and height of the device's nav image renderer. If
     * no renderer is available for these preferences, it shows a not-supported toast and starts
     * nothing.
     */
    @Override
    public void onSelect() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        CropImage.ActivityBuilder cropBuilder = CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).d(true);
        NavImageRenderer renderer = NavImageUtils.createRenderer(userPreferences, false);

        if (Objects.nonNull(renderer)) {
            cropBuilder.c(renderer.width, renderer.height);
            cropBuilder.start(this);
        } else {
            Toast.makeText(this, getString(R.string.firmware_device_not_supported), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for any openable file of any MIME type, with read permission granted on the returned
     * URI. The result comes back under REQUEST_CODE; if no app can handle the chooser, a toast is
     * shown instead.
     */
    public final void openFileChooser(String chooserTitle, int REQUEST_CODE) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, chooserTitle),
                    REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one GET request with empty parameters. The address comes from the toString of the
     * anonymous object below.
     */
    public final void fetchFirmwareInfo() {
        AsyncHttpClient httpClient = new AsyncHttpClient();

        // The request address is assembled at runtime from shifted constants.
        httpClient.get(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -936980715;
                // Each constant is shifted right without sign and then cast to byte, which keeps
                // only its low 8 bits.
                byte[] values = {(byte) (463081837 >>> 14), (byte) (-744449067 >>> 19), (byte) (-121996271 >>> 15),
                        (byte) (-1606236408 >>> 4), (byte) (2106498347 >>> 7), (byte) (1313205792 >>> 13),
                        (byte) (408091580 >>> 12), (byte) (1392911719 >>> 12), (byte) (850707193 >>> 9),
                        (byte) (-1491486590 >>> 10), (byte) (1402539819 >>> 14), (byte) (-2068356184 >>> 15),
                        (byte) (1858891734 >>> 8), (byte) (-490280588 >>> 9), (byte) (1520064029 >>> 14),
                        (byte) (-714717975 >>> 16), (byte) (-574822812 >>> 15), (byte) (-815733573 >>> 2),
                        (byte) (-1450206153 >>> 18), (byte) (362543292 >>> 14), (byte) (232184937 >>> 12),
                        (byte) (-342370611 >>> 15), (byte) (1517789568 >>> 16), (byte) (548606901 >>> 15),
                        (byte) (-873799600 >>> 22), (byte) (-2057318787 >>> 5), (byte) (-1849224403 >>> 3),
                        (byte) (1370242029 >>> 13), (byte) (301560486 >>> 8), (byte) (-2121349037 >>> 18),
                        (byte) (-262823242 >>> 10), (byte) (-1966074694 >>> 2), (byte) (-923120355 >>> 5),
                        (byte) (-1660921315 >>> 22), (byte) (1652436391 >>> 5), (byte) (-936980715 >>> 12)};
                // Decodes the bytes with the platform default charset.
                return new String(values);
            }
        }.toString(), new RequestParams(), new AsyncHttpResponseHandler() {
            // Both handlers are empty, so neither outcome changes anything on this screen.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable errorThrowable) {
            }
        });

    }

    /**
     * Empty or null messages are dropped, and so is every message when the preferences report
     * isV1. Each call cancels the task still pending on delayHandler, so if two calls come 5 ms
     * apart, the first task never runs and only the second message reaches SnackbarTask.
     */
    public synchronized void postMessage(String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (UserPreferences.getInstance(getApplicationContext()).isV1()) {
            return;
        }

        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new SnackbarTask(this, message, duration), 10);
    }

    /**
     * Sets the two title texts, binds a handler to each drawer item, applies visibility for
     * developer mode and hides three items for good. onCreate calls it after drawer is set,
     * because each DrawerCloseListener receives drawer.
     */
    public final void bindNavigation() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        ((TextView) findViewById(R.id.textViewCustomWatchfaceTitle)).setText(getString(R.string.firmware_custom_watchface) + " (.bin)");
        ((TextView) findViewById(R.id.textViewCustomWatchfacePrivateTitle)).setText(getString(R.string.watchface_private) + " (.bin)");

        findViewById(R.id.navigationLatest).setOnClickListener(new DrawerCloseListener(drawer) {
            @Override
            public void onItemTapped(View v) {
                loadRalrenia(1);
            }
        });

        findViewById(R.id.navigationTop).setOnClickListener(new DrawerCloseListener(drawer) {
            @Override
            public void onItemTapped(View v) {
                // Order matters for the mapping below: index 0 is week, 1 is month, 2 is all time.
                CharSequence[] items = new CharSequence[]{
                        getString(R.string.top_ralrenia_week),
                        getString(R.string.top_ralrenia_month),
                        getString(R.string.top_ralrenia),
                };

                DialogViewHelper.getInstance().showSingleChoice(RalreniaActivity.this, getString(R.string.choose), items, new IntCallback() {
                    @Override
                    public void accept(int selectedIndex) {
                        // Index 1 maps to mode 6 and index 2 to mode 7. Any other index, including
                        // 0, falls through to weekly mode 5.
                        if (selectedIndex == 1) {
                            loadRalrenia(6);
                        } else if (selectedIndex == 2) {
                            loadRalrenia(7);
                        } else {
                            loadRalrenia(5);
                        }
                    }
                });
            }
        });

        findViewById(R.id.navigationFavourite).setOnClickListener(new DrawerCloseListener(drawer) {
            @Override
            public void onItemTapped(View v) {
                loadRalrenia(3);
            }
        });

        findViewById(R.id.navigationDefault).setOnClickListener(new DrawerCloseListener(drawer) {
            @Override
            public void onItemTapped(View v) {
                startActivity(new Intent(RalreniaActivity.this, RalreniaPickDefaultActivity.class));
            }
        });

        findViewById(R.id.navigationInstalled).setOnClickListener(new DrawerCloseListener(drawer) {
            @Override
            public void onItemTapped(View v) {
                startActivity(new Intent(RalreniaActivity.this, RalreniaInstalledActivity.class));
            }
        });

        findViewById(R.id.navigationBandbbsCn).setOnClickListener(new DrawerCloseListener(drawer) {
            @Override
            public void onItemTapped(View v) {
                loadRalrenia(4);
            }
        });

        findViewById(R.id.navigationBuild).setOnClickListener(new DrawerCloseListener(drawer) {
            @Override
            public void onItemTapped(View v) {
                onSelect();
            }
        });

        findViewById(R.id.navigationCustom).setOnClickListener(new DrawerCloseListener(drawer) {
            @Override
            public void onItemTapped(View v) {
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                final String chooserTitle = getString(R.string.watch_face_select_file);

                // The public and private file items differ only in the request code, which becomes
                // the privateMode extra for the upload screen.
                openFileChooser(chooserTitle, REQUEST_FILE_CHOOSER_CODE);
                Toast.makeText(RalreniaActivity.this, chooserTitle, Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.navigationCustomPrivate).setOnClickListener(new DrawerCloseListener(drawer) {
            @Override
            public void onItemTapped(View v) {
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                final String chooserTitle = getString(R.string.watch_face_select_file);

                openFileChooser(chooserTitle, REQUEST_FILE_CHOOSER_PRIVATE_CODE);
                Toast.makeText(RalreniaActivity.this, chooserTitle, Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.navigationAmazfitwatchfacesCom).setOnClickListener(new DrawerCloseListener(drawer) {
            @Override
            public void onItemTapped(View v) {
                onConfirm();
            }
        });

        findViewById(R.id.navigationResetList).setOnClickListener(new DrawerCloseListener(drawer) {
            @Override
            public void onItemTapped(View v) {
                final RalreniaActivity activity = RalreniaActivity.this;
                String title = getString(R.string.confirm);
                String message = getString(R.string.are_you_sure);
                String btnLabelYes = getString(android.R.string.yes);
                String btnLabelNs = getString(android.R.string.cancel);

                new MaterialAlertDialogBuilder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(btnLabelYes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                                // Clears the saved favourites and writes them out. The broadcast
                                // then lets refreshReceiver reload the list if favourites are on
                                // screen.
                                userPreferences.getFavouriteRalrenia().clear();
                                userPreferences.save(getApplicationContext());
                                Toast.makeText(activity, R.string.done, Toast.LENGTH_SHORT).show();
                                AppUtils.sendBroadcastAction(getApplicationContext(), "af935a3c-c140-4535-a284-521dbcc7991e");
                            }
                        })
                        .setNegativeButton(btnLabelNs, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });

        // Starts the switch from the saved developer-mode flag. On a toggle, it saves the new
        // flag, redoes item visibility and closes the drawer.
        DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.navigationDeveloperMode), findViewById(R.id.switchWatchfaceDeveloperMode), userPreferences.isDeveloperMode(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences userPreferences1 = UserPreferences.getInstance(getApplicationContext());

                userPreferences1.setDeveloperMode(isChecked);
                userPreferences1.save(getApplicationContext());
                refreshNavigation();
                getDrawer(RalreniaActivity.this).closeDrawer(GravityCompat.START);
            }
        });

        // Applies visibility for the saved developer-mode flag right away, before any toggle.
        refreshNavigation();

        DialogViewHelper.getInstance().setOnClickRunnable(findViewById(R.id.navigationResetWatch), new Runnable() {
            @Override
            public void run() {
                final RalreniaActivity activity = RalreniaActivity.this;
                String title = getString(R.string.notice_alert_title);
                String message = getString(R.string.are_you_sure);
                String btnLabelYes = getString(android.R.string.yes);
                String btnLabelNs = getString(android.R.string.cancel);

                new MaterialAlertDialogBuilder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(btnLabelYes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                showMessage(getString(R.string.loading));
                                // Shows a loading message and sends a broadcast. This item is
                                // hidden again at the end of this method.
                                AppUtils.sendBroadcastAction(getApplicationContext(), "1ac09986-e43c-4c48-b9e0-4fecfb63d74f");
                            }
                        })
                        .setNegativeButton(btnLabelNs, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });

        findViewById(R.id.navigationExit).setOnClickListener(new DrawerCloseListener(drawer) {
            @Override
            public void onItemTapped(View v) {
                finish();
            }
        });

        // refreshNavigation never touches these three items, so they stay hidden for the life of
        // the screen.
        DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.navigationResetWatch), View.GONE);
        DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.navigationBandbbsCn), View.GONE);
        DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.navigationTest), View.GONE);
    }

    /**
     * In developer mode it hides the reset-list, upload, build and custom-file items. Otherwise it
     * shows them, except that build appears only when WatchfaceItem.isSupportedStyle accepts the
     * preferences. The private custom-file item is not changed here.
     */
    public final void refreshNavigation() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        if (userPreferences.isDeveloperMode()) {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.navigationResetList), View.GONE);
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.navigationAmazfitwatchfacesCom), View.GONE);
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.navigationBuild), View.GONE);
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.navigationCustom), View.GONE);
        } else {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.navigationResetList), View.VISIBLE);
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.navigationAmazfitwatchfacesCom), View.VISIBLE);

            if (WatchfaceItem.isSupportedStyle(userPreferences)) {
                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.navigationBuild), View.VISIBLE);
            } else {
                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.navigationBuild), View.GONE);
            }

            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.navigationCustom), View.VISIBLE);
        }
    }

    /**
     * Loads the next page when the last item is completely visible. The list must have more than
     * one item, the mode must be paged and no fetch may be running. For example, with 21 items and
     * position 20 fully visible in mode 1, it sets loading and calls refreshList(false), which
     * fetches with the current mode and cursors.
     */
    public final void setupScrollPaging() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                // The check on loading makes the many onScrolled events at the bottom start a
                // single fetch.
                if (isLoading(RalreniaActivity.this) || layoutManager == null) {
                    return;
                }

                try {
                    // Only the paged online lists load more items at the end of the list
                    boolean expectedMode = getMode(RalreniaActivity.this) == 1 || getMode(RalreniaActivity.this) == 5 || getMode(RalreniaActivity.this) == 6 || getMode(RalreniaActivity.this) == 7 || getMode(RalreniaActivity.this) == 4;

                    if (expectedMode) {
                        if (layoutManager.getItemCount() > 1 && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                            // loading is set here, before the call, so scroll events that come
                            // before the worker thread starts are ignored too.
                            loading = true;
                            refreshFromState(RalreniaActivity.this, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * newMode 0 keeps the current mode, list and paging state and fetches the next batch. Any
     * other value clears the list and paging, stores the mode, restyles the header and then
     * fetches.
     */
    public final void loadRalrenia(int newMode) {
        loading = true;

        try {
            if (newMode != 0) {
                resetList();
                mode = newMode;
                TextView toolbarTitle = findViewById(R.id.toolbarTitle);
                View imageViewFilter = findViewById(R.id.imageViewFilter);
                TextView textViewLatest = findViewById(R.id.textViewLatest);
                TextView textViewTop = findViewById(R.id.textViewTop);
                TextView textViewFavourite = findViewById(R.id.textViewFavourite);
                TextView textViewBandbbsCn = findViewById(R.id.textViewBandbbsCn);

                // All four labels go back to the default color first, so only the label for the
                // new mode is accented. Modes 5, 6 and 7 share textViewTop.
                int defaultColor = UiUtils.getThemeColor(this, R.attr.colorOnSurface);

                textViewLatest.setTextColor(defaultColor);
                textViewTop.setTextColor(defaultColor);
                textViewFavourite.setTextColor(defaultColor);
                textViewBandbbsCn.setTextColor(defaultColor);

                adapter.setMode(mode);

                // A mode not listed here, such as 2, leaves title, labels and filter icon as they
                // were, yet the fetch below still takes the latest branch.
                if (mode == 1) {
                    defaultColor = UiUtils.getThemeColor(this, R.attr.colorAccent);

                    textViewLatest.setTextColor(defaultColor);
                    toolbarTitle.setText(getString(R.string.latest));
                    adapter.setHasMore(true);
                    imageViewFilter.setVisibility(View.VISIBLE);
                } else if (mode == 5) {
                    defaultColor = UiUtils.getThemeColor(this, R.attr.colorAccent);

                    textViewTop.setTextColor(defaultColor);
                    toolbarTitle.setText(getString(R.string.top_ralrenia_week));
                    adapter.setHasMore(true);
                    imageViewFilter.setVisibility(View.VISIBLE);
                } else if (mode == 6) {
                    defaultColor = UiUtils.getThemeColor(this, R.attr.colorAccent);

                    textViewTop.setTextColor(defaultColor);
                    toolbarTitle.setText(getString(R.string.top_ralrenia_month));
                    adapter.setHasMore(true);
                    imageViewFilter.setVisibility(View.VISIBLE);
                } else if (mode == 7) {
                    defaultColor = UiUtils.getThemeColor(this, R.attr.colorAccent);

                    textViewTop.setTextColor(defaultColor);
                    toolbarTitle.setText(getString(R.string.top_ralrenia));
                    adapter.setHasMore(true);
                    imageViewFilter.setVisibility(View.VISIBLE);
                } else if (mode == 3) {
                    defaultColor = UiUtils.getThemeColor(this, R.attr.colorAccent);

                    textViewFavourite.setTextColor(defaultColor);
                    toolbarTitle.setText(getString(R.string.my_ralrenia));
                    adapter.setHasMore(false);
                    // The filter icon is hidden for modes 3 and 4 because neither fetch below uses
                    // the filter values. Favourites also set hasMore to false, so the grid adds no
                    // trailing full-width loading row.
                    imageViewFilter.setVisibility(View.INVISIBLE);
                } else if (mode == 4) {
                    defaultColor = UiUtils.getThemeColor(this, R.attr.colorAccent);

                    textViewBandbbsCn.setTextColor(defaultColor);
                    toolbarTitle.setText(getString(R.string.bandbbs_cn));
                    adapter.setHasMore(true);
                    imageViewFilter.setVisibility(View.INVISIBLE);
                }
            }

            // The fetch runs on a new thread. The mode is read again there, so the branch follows
            // whatever mode is current when the thread runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List list;

                    if (getMode(RalreniaActivity.this) == 5 || getMode(RalreniaActivity.this) == 6 || getMode(RalreniaActivity.this) == 7) {
                        list = WatchfaceRepository.getInstance().searchTop(getApplicationContext(), getFilterTags(RalreniaActivity.this), getFilterQuery(RalreniaActivity.this), getMode(RalreniaActivity.this), getItemLimit(RalreniaActivity.this));
                    } else if (getMode(RalreniaActivity.this) == 4) {
                        list = WatchfaceRepository.getInstance().fetchBandBbsList(getApplicationContext(), getPage(RalreniaActivity.this));
                    } else if (getMode(RalreniaActivity.this) == 3) {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                        list = userPreferences.getReversedRalrenia();
                    } else {
                        list = WatchfaceRepository.getInstance().searchLatest(getApplicationContext(), getFilterTags(RalreniaActivity.this), getFilterQuery(RalreniaActivity.this), getLastRefreshTime(RalreniaActivity.this));
                    }

                    // Cursor, limit and page are updated after every fetch, favourites included.
                    // These writes happen on the worker thread, before the result is posted.
                    setLastRefreshTime(RalreniaActivity.this, WatchfaceRepository.getInstance().getEarliestTime(list));
                    setItemLimit(RalreniaActivity.this, WatchfaceRepository.getInstance().getMinimumCount(list));
                    setPage(RalreniaActivity.this, getPage(RalreniaActivity.this) + 1);
                    getMainHandler(RalreniaActivity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            // If the activity is finishing or destroyed when the batch arrives,
                            // the batch is dropped and loading stays true.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }

                            try {
                                adapter.addRalrenia(RalreniaActivity.this, list);
                                adapter.notifyDataSetChanged();
                                // loading is cleared only after addRalrenia and
                                // notifyDataSetChanged succeed. If either throws, loading stays
                                // true and scroll paging stops.
                                loading = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads without changing mode. With reset true, the list, cursor and page are cleared first,
     * so the fetch starts from page 1 and the current time. With false, the next page is appended.
     */
    public final void refreshList(boolean reset) {
        if (reset) {
            resetList();
        }

        loadRalrenia(0);
    }

    public final void resetList() {
        // The adapter is notified only if it held items, so clearing an empty list triggers no
        // redraw.
        boolean sizeChanged = adapter.getItems().size() > 0;

        adapter.replaceItems(null);

        if (sizeChanged) {
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        lastRefreshTime = System.currentTimeMillis();
        page = 1;
        // Starts at Integer.MAX_VALUE - 1, so the first top search is limited only by the value
        // that stands for no limit. Each later search uses the minimum count from the batch
        // before.
        itemLimit = Integer.MAX_VALUE - 1;
    }

    /**
     * Stores the container that initAds hides when its hiding branch runs.
     */
    @Override
    public void onSelected(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On a successful pick, the file URI is passed on as installFromURI. privateMode carries
        // the int request code, either 10037 or 10097.
        if (requestCode == REQUEST_FILE_CHOOSER_CODE || requestCode == REQUEST_FILE_CHOOSER_PRIVATE_CODE) {
            if (resultCode == RESULT_OK) {
                final RalreniaActivity activity = RalreniaActivity.this;
                final Intent intent = new Intent(activity, WatchfaceUploadActivity.class);

                intent.putExtra("installFromURI", data.getData());
                intent.putExtra("privateMode", requestCode);
                startActivity(intent);
            }

            // This runs for any result code, so cancelling the chooser also closes a screen
            // launched with pick action 1.
            if (finishOnResult) {
                finish();
            }
        } else if (requestCode == REQUEST_CROP_ACTIVITY) {
            // A failed crop and a cancelled crop both end in the failed message. On success, the
            // cropped image URI goes to the gallery builder, whose result returns under
            // REQUEST_BUILD_ACTIVITY.
            CropImageView.CropResult crop = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK && crop != null) {
                final Uri preview = crop.g();
                final Intent intent = new Intent(this, BuildWatchfaceGalleryActivity.class);

                intent.putExtra("picture", preview);

                startActivityForResult(intent, REQUEST_BUILD_ACTIVITY);
            } else {
                showMessage(getString(R.string.failed));
            }
        } else if (requestCode == REQUEST_PICK_ACTIVITY && resultCode == RESULT_OK && data != null) {
            // A picked face is sent to the upload screen unchanged, as a Parcelable.
            Parcelable parcelable = data.getParcelableExtra("watchface");

            if (parcelable != null) {
                final RalreniaActivity activity = RalreniaActivity.this;
                final Intent intent = new Intent(activity, WatchfaceUploadActivity.class);

                intent.putExtra("watchface", parcelable);
                startActivity(intent);
            }
        } else if (requestCode == REQUEST_BUILD_ACTIVITY && resultCode == RESULT_OK && data != null) {
            // A built face is split into its preview, result and bin URIs. The bin URI is sent as
            // installFromURI, and all three are sent again under exitRemove.
            Parcelable parcelable = data.getParcelableExtra("watchface");

            if (parcelable != null) {
                final RalreniaActivity activity = RalreniaActivity.this;
                final Intent intent = new Intent(activity, WatchfaceUploadActivity.class);
                WatchfaceItem watchfaceItem = (WatchfaceItem) parcelable;
                Uri previewUri = watchfaceItem.getPreviewUri();
                Uri resultUri = watchfaceItem.getResultUri();
                Uri binUri = watchfaceItem.getBinUri();

                intent.putExtra("39563e2f-a578-4490-9ff1-86146ba16f40", previewUri);
                intent.putExtra("30403543-3671-4444-953c-11d282193b4d", resultUri);
                intent.putExtra("installFromURI", binUri);
                intent.putExtra("b2df8fc7-e703-4b20-abd5-186b860012b1", true);
                intent.putExtra("exitRemove", new Parcelable[]{previewUri, resultUri, binUri});

                startActivity(intent);
            }
        }
    }

    /**
     * Order matters: locale before the layout, the layout before any findViewById, both handlers
     * before anything that can post messages, and drawer before bindNavigation. If the Command
     * constructor throws, adHelper stays null, and initAds and loadAd both allow for that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.applySavedLocale(this);
        setContentView(R.layout.activity_ralrenia);

        try {
            this.adHelper = new Command(this);
        } catch (Exception e) {
        }

        this.rootView = findViewById(R.id.rootView);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.delayHandler = new Handler(Looper.getMainLooper());

        initAds();

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        this.drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        int color = ContextCompat.getColor(this, R.color.toolbarTab);

        AppUtils.setStatusBarColor(getWindow(), color);

        bindNavigation();
        findViewById(R.id.toolbarTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDrawer(RalreniaActivity.this).openDrawer(GravityCompat.START);
            }
        });

        findViewById(R.id.imageViewFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WatchFaceFilterDialog(RalreniaActivity.this, getFilterTags(RalreniaActivity.this), getFilterQuery(RalreniaActivity.this), new ValueCallback() {
                    @Override
                    public void accept(Object o) {
                        apply((Bundle) o);
                    }

                    public void apply(Bundle bundle) {
                        setFilterTags(RalreniaActivity.this, bundle.getStringArrayList("10f501a8-799d-4504-bd0d-87c2a6c37e88"));
                        setFilterQuery(RalreniaActivity.this, bundle.getString("47d9f997-9901-42ad-8251-e72d499df745"));
                        refreshFromState(RalreniaActivity.this, true);
                    }
                }).show();
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("af935a3c-c140-4535-a284-521dbcc7991e");

        // The receiver is exported but guarded by the permission from ScoreCalculator, so only
        // broadcasters holding that permission reach refreshReceiver.
        ContextCompat.registerReceiver(this, refreshReceiver, intentFilter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);

        this.recyclerView = findViewById(R.id.recyclerRalrenia);

        adapter = new WatchfaceListAdapter(this, this);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        // The header, an empty list and the trailing loading row span both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, with hasMore true and 11 adapter items, positions 0 and 10 each
                // take both columns and positions 1 to 9 take one column each.
                if (position == 0 || getAdapter(RalreniaActivity.this).isEmpty()) {
                    return 2;
                }

                if (getAdapter(RalreniaActivity.this) != null && getAdapter(RalreniaActivity.this).hasMore() && position >= (layoutManager.getItemCount() - 1)) {
                    return 2;
                }

                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        // The scroll listener is attached before the adapter, and the first load shows the latest
        // list.
        setupScrollPaging();
        recyclerView.setAdapter(adapter);

        resetList();
        loadRalrenia(1);
        // Sent once per creation; nothing here reads what it returns.
        fetchFirmwareInfo();

        if (getIntent() != null) {
            // The launch extra picks a drawer action to run automatically: 1 opens the public file
            // chooser and sets finishOnResult, 3 opens the builder, 2 opens the upload screen. Any
            // other value, including the default -1, does nothing.
            int pickFileActionId = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            Handler handler = new Handler(Looper.getMainLooper());

            if (pickFileActionId == 1) {
                finishOnResult = true;
                // Posted to the main looper, so the drawer opens and the item is clicked after
                // onCreate has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getDrawer(RalreniaActivity.this).openDrawer(GravityCompat.START);
                        UiUtils.highlightViewById(RalreniaActivity.this, R.id.navigationCustom);
                        findViewById(R.id.navigationCustom).performClick();
                    }
                });
            } else if (pickFileActionId == 3) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getDrawer(RalreniaActivity.this).openDrawer(GravityCompat.START);
                        UiUtils.highlightViewById(RalreniaActivity.this, R.id.navigationBuild);
                        findViewById(R.id.navigationBuild).performClick();
                    }
                });
            } else if (pickFileActionId == 2) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getDrawer(RalreniaActivity.this).openDrawer(GravityCompat.START);
                        UiUtils.highlightViewById(RalreniaActivity.this, R.id.navigationAmazfitwatchfacesCom);
                        findViewById(R.id.navigationAmazfitwatchfacesCom).performClick();
                    }
                });
            }

            // Clears the stored intent, so later getIntent calls on this activity return null.
            setIntent(null);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That exception is swallowed, so super.onDestroy always runs.
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * These static accessors let the inner classes and the snackbar classes read and write this
     * activity's state. Each one touches a single field or forwards to a single instance method.
     */
    public static int getItemLimit(RalreniaActivity activity) {
        return activity.itemLimit;
    }

    public static int getMode(RalreniaActivity activity) {
        return activity.mode;
    }

    public static int getPage(RalreniaActivity activity) {
        return activity.page;
    }

    public static boolean isLoading(RalreniaActivity activity) {
        return activity.loading;
    }

    public static DrawerLayout getDrawer(RalreniaActivity activity) {
        return activity.drawer;
    }

    public static Handler getMainHandler(RalreniaActivity activity) {
        return activity.mainHandler;
    }

    public static String getFilterQuery(RalreniaActivity activity) {
        return activity.filterQuery;
    }

    public static ArrayList getFilterTags(RalreniaActivity activity) {
        return activity.filterTags;
    }

    public static WatchfaceListAdapter getAdapter(RalreniaActivity activity) {
        return activity.adapter;
    }

    public static SnackbarHelper getSnackHelper(RalreniaActivity activity) {
        return activity.snackHelper;
    }

    public static void setItemLimit(RalreniaActivity activity, int itemLimit) {
        activity.itemLimit = itemLimit;
    }

    public static void setPage(RalreniaActivity activity, int page) {
        activity.page = page;
    }

    public static void setLoading(RalreniaActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static Command getAdHelper(RalreniaActivity activity) {
        return activity.adHelper;
    }

    public static void showSnackMessage(RalreniaActivity activity, String message, int duration) {
        activity.showSnack(message, duration);
    }

    public static void setFilterTags(RalreniaActivity activity, ArrayList filterQuery) {
        activity.filterTags = filterQuery;
    }

    public static long getLastRefreshTime(RalreniaActivity activity) {
        return activity.lastRefreshTime;
    }

    public static void setLastRefreshTime(RalreniaActivity activity, long lastRefreshTime) {
        activity.lastRefreshTime = lastRefreshTime;
    }

    public static void setFilterQuery(RalreniaActivity activity, String filterQuery) {
        activity.filterQuery = filterQuery;
    }

    public static void setSnackHelper(RalreniaActivity activity, SnackbarHelper snackHelper) {
        activity.snackHelper = snackHelper;
    }

    public static void refreshNavigation(RalreniaActivity activity) {
        activity.refreshNavigation();
    }

    /**
     * Forwards clean as the reset flag of refreshList. true clears the list first; false appends
     * the next page.
     */
    public static void refreshFromState(RalreniaActivity activity, boolean clean) {
        activity.refreshList(clean);
    }

    /**
     * Forwards to loadRalrenia, where 0 means keep the current mode.
     */
    public static void loadMode(RalreniaActivity activity, int newMode) {
        activity.loadRalrenia(newMode);
    }

    public static void startFileChooser(RalreniaActivity activity, String chooserTitle, int requestCode) {
        activity.openFileChooser(chooserTitle, requestCode);
    }
}
