/*
 * Hosts one content fragment in a shared screen that adds a toolbar, a floating action button, a
 * settings panel, ads and snackbar notices. Subclasses set the configuration fields in
 * setupContent, which onCreate calls before building the toolbar, the ads and the fragment. When
 * the fragment hands its view to fragmentCallback, part of that view can move into the settings
 * container. The settings item, the home button and the back key then swap that container with the
 * fragment frame. Notices from the page, from broadcasts or from showMessage go through showNotice
 * and the shared main-thread handler to SnackbarMessageTask. confirmAction puts an interstitial
 * ad, throttled by ApplicationMC.lastAdTime, before a callback.
 */
package app.config6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.config2.Command;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.tables4.ByteTables;
import common.UiUtils;
import app.plugin.AppUtils;
import app.plugin.OnValueSelected;
import app.tables19.BaseCallsFragment;
import app.tables19.LazyFragment;
import app.tables19.RemindersHostCallbacks;
import overlay.TutorialOverlay;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.RunOnceRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.help.NavItem;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SnackbarHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;

/**
 * The message overrides here (showMessage, hideLoading, showToast) all end in showNotice, so one
 * snackbar queue serves every notice the screen shows.
 */
public abstract class BaseFragmentWrapperActivity extends InsetsBaseActivity implements OnValueSelected, RemindersHostCallbacks {
    /**
     * Id of a view inside the fragment's layout that is moved into the settings container; 0 hides
     * the settings menu item and moves nothing.
     */
    public int moreOptionsViewId;
    /**
     * Zero selects the dark-icon toolbar and the default colour; any other value both selects the
     * white-text toolbar and is the colour used for toolbar and status bar, so a colour value of 0
     * cannot be chosen here.
     */
    public int whiteText;
    /**
     * setupContent must assign this, because onCreate dereferences it right afterwards to attach
     * the callback and add it to frame_container.
     */
    public BaseCallsFragment fragment;
    /**
     * Stays null when its constructor throws in onCreate; every use either checks for null or sits
     * inside a try block.
     */
    public Command adManager;
    /**
     * Id of a view in the fragment's layout that is set GONE once the fragment's view is
     * delivered; 0 or less leaves it alone.
     */
    public int hiddenViewId;
    /**
     * When null, the help menu item is hidden; otherwise tapping the item runs it.
     */
    public Runnable helpAction;
    /**
     * Success and failure callbacks handed to the interstitial loader; confirmAction sets them,
     * and updateAdBanner clears both before preloading.
     */
    public RunOnceRunnable pendingAction;
    public Runnable pendingFailure;
    /**
     * Current snackbar wrapper, or null; SnackbarRunnable replaces it, and dismissSnackbar clears
     * it only after the dismissal has completed.
     */
    public SnackbarHelper snackbarHolder;
    public final String simpleName;
    public String title;
    /**
     * Id of the bottom view that is hidden together with the banner when ads are off; onSelected
     * sets it.
     */
    public int bottomViewId;
    public Runnable fabAction;
    public String fabDescription;
    public String moreOptionsHint;
    public MenuItem settingsItem;
    /**
     * Stays -1 unless the starting intent carries the tab extra read at the end of onCreate.
     */
    public int initialTab;
    /**
     * Main-looper handler created in onCreate; showNotice and dismissSnackbar post to it, so
     * neither may run before onCreate has created it.
     */
    public Handler handler;

    /**
     * Show-once id for the tutorial overlay on the help item; null means no overlay.
     */
    public String heartmodeHint;
    /**
     * Given to the fragment in onCreate; receives the fragment's view and switches the screen to
     * the fragment frame.
     */
    public ValueCallback fragmentCallback;
    /**
     * Handles the three actions registered in onCreate: show a dialog built from the intent, show
     * a notice, or dismiss the snackbar.
     */
    public final BroadcastReceiver actionReceiver;
    /**
     * When true, updateAdBanner hides the banner instead of loading one.
     */
    public boolean skipAds;

    public BaseFragmentWrapperActivity() {
        this.simpleName = getClass().getSimpleName();
        this.fabAction = null;
        this.fabDescription = null;
        this.moreOptionsHint = null;
        this.initialTab = -1;
        this.helpAction = null;
        this.heartmodeHint = null;
        this.fragmentCallback = new ValueCallback() {
            @Override
            public void accept(final Object o) {
                this.showFragmentFrame((View) o);
            }

            // Shows the frame and hides the settings container at once, then defers the remaining
            // steps with view.post so they run after the current call has returned.
            public void showFragmentFrame(final View view) {
                BaseFragmentWrapperActivity.this.findViewById(R.id.frame_container).setVisibility(0);
                BaseFragmentWrapperActivity.this.findViewById(R.id.containerMoreOptions).setVisibility(8);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        final BaseFragmentWrapperActivity activity = BaseFragmentWrapperActivity.this;
                        final LazyFragment fragment = activity.fragment;
                        // Insets go to the fragment's root view, or to null when no fragment is
                        // set.
                        activity.applyWindowInsets((fragment == null) ? null : fragment.getRootView());
                        if (activity.hiddenViewId > 0) {
                            view.findViewById(activity.hiddenViewId).setVisibility(8);
                        }
                        if (activity.moreOptionsViewId > 0) {
                            // Move the fragment's options view into the activity's options container
                            final View viewById = view.findViewById(activity.moreOptionsViewId);
                            viewById.setBackgroundResource(0);
                            AppUtils.resetMargins(viewById);
                            // The view is made VISIBLE and detached from its old parent before
                            // addView, because Android throws when adding a view that already has
                            // a parent.
                            viewById.setVisibility(0);
                            ((ViewGroup) viewById.getParent()).removeView(viewById);
                            ((ViewGroup) activity.findViewById(R.id.containerMoreOptions)).addView(viewById);
                        }
                        // If the intent carries a NavItem extra, that item is selected and
                        // scrolled to once the options view is in place.
                        if (activity.getIntent() != null) {
                            final NavItem navItem = activity.getIntent().getParcelableExtra("99fdc503-93dd-480e-9b3a-cde48108e6bc");
                            if (navItem != null) {
                                navItem.selectAndScroll(activity, null);
                            }
                        }
                        // Hook for subclasses, called last with the fragment's view; empty here.
                        activity.onMoreOptionsShown(view);
                    }
                });
            }
        };
        this.actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Intents rejected by UiUtils.shouldIgnoreIntent are dropped before the action is
                // read.
                if (UiUtils.shouldIgnoreIntent(intent)) {
                    return;
                }
                final String action = intent.getAction();
                if ("f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(action)) {
                    AppUtils.showDialogFromIntent(BaseFragmentWrapperActivity.this, intent);
                    return;
                }
                if ("712a6a23-f69c-4cf5-8a86-a468d9f4e428".equals(action)) {
                    // Missing extras give a null message, which showNotice ignores, and type 0,
                    // which Snackbar treats as its long duration.
                    BaseFragmentWrapperActivity.this.showNotice(intent.getStringExtra("message"), intent.getIntExtra("type", 0));
                    return;
                }
                // Any other action does nothing.
                if ("6bb1c722-b9a9-49f5-85e8-31a43e70121f".equals(action)) {
                    BaseFragmentWrapperActivity.this.dismissSnackbar();
                }
            }
        };
    }

    /**
     * Logs the load event, then asks the ad manager for an interstitial wired to pendingAction and
     * pendingFailure; any exception, including one from a null adManager, is swallowed so the
     * caller continues.
     */
    private void loadAds(final boolean b, final boolean b2) {
        AppHelper.logEvent(this.getApplicationContext(), AppHelper.adLoadEvent);
        try {
            this.adManager.loadInterstitialAd(this, b, b2, this.pendingAction, this.pendingFailure);
        } catch (Exception ex) {
        }
    }

    /**
     * Either turns ads off for this screen or starts the banner and preloads an interstitial.
     */
    private void updateAdBanner() {
        // Ads are off when skipAds is set or when ByteTables reports the state that stateFor(108)
        // returns.
        if (this.skipAds || ByteTables.getInstance().getState(this.getApplicationContext()) == ByteTables.stateFor(108)) {
            if (this.adManager != null) {
                this.adManager.setBannerVisibility(8);
            }
            if (this.bottomViewId > 0) {
                DialogViewHelper.getInstance().setVisibilitySimple(this.findViewById(this.bottomViewId), 8);
            }
            return;
        }
        // The success callback posts the visibility change to the main looper, so it works
        // whichever thread calls it.
        Runnable sr = new Runnable() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseFragmentWrapperActivity.this.adManager != null) {
                            BaseFragmentWrapperActivity.this.adManager.setBannerVisibility(0);
                        }
                    }
                });
            }
        };
        // Failure leaves the banner as it is.
        Runnable fr = new Runnable() {
            @Override
            public void run() {
            }
        };
        if (this.adManager != null) {
            if (this.adManager.loadBannerAd(this, (ViewGroup) this.findViewById(R.id.containerBottom), sr, fr)) {
                AppHelper.logEvent(this.getApplicationContext(), AppHelper.bannerShownEvent);
            }
            // destroyBanner runs next, and the pending callbacks are cleared before preloading, so
            // the preloaded interstitial carries no callbacks left over from an earlier
            // confirmAction.
            this.adManager.destroyBanner(this);
            this.pendingAction = null;
            this.pendingFailure = null;
            loadAds(false, false);
        }
    }

    /**
     * Reuses the visible snackbar by changing its text; when there is none it goes back through
     * showNotice, and when the root view is gone it does nothing.
     */
    void updateSnackbar(final String s, int type) {
        if (this.snackbarHolder == null) {
            showNotice(s, type);
        } else {
            if (this.findViewById(R.id.rootView) == null) {
                return;
            }
            this.snackbarHolder.setMessage(s);
            this.snackbarHolder.show();
        }
    }

    @Override
    public boolean isInsetHandlingDisabled() {
        return true;
    }

    public int getMoreOptionsViewId() {
        return this.moreOptionsViewId;
    }

    /**
     * Waits 20 ms before dismissing and clears snackbarHolder only in the dismissal callback; a
     * showNotice call in between cancels this pending dismissal, because it empties the handler's
     * whole queue.
     */
    public synchronized void dismissSnackbar() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BaseFragmentWrapperActivity.this.snackbarHolder != null) {
                    BaseFragmentWrapperActivity.this.snackbarHolder.dismissWith(new Runnable() {
                        @Override
                        public void run() {
                            BaseFragmentWrapperActivity.this.snackbarHolder = null;
                        }
                    });
                }
            }
        }, 20L);
    }

    public void onMenuReady() {
    }

    /**
     * The panel state has no separate flag: settings count as shown whenever frame_container is
     * GONE.
     */
    public final boolean isMoreOptionsShown() {
        return this.findViewById(R.id.frame_container).getVisibility() == 8;
    }

    /**
     * Swaps the fragment frame and the settings container, sets the matching title and
     * settings-item visibility, then refreshes the FAB, whose visibility depends on the new state.
     */
    public void toggleMoreOptions() {
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        final View frameView = this.findViewById(R.id.frame_container);
        final View moreOptionsView = this.findViewById(R.id.containerMoreOptions);
        if (this.isMoreOptionsShown()) {
            frameView.setVisibility(0);
            moreOptionsView.setVisibility(8);
            this.getSupportActionBar().setTitle(this.title);
            transaction.show(this.fragment);
            // Back on the fragment, the settings item shows again only when there is a settings
            // view to open (moreOptionsViewId nonzero).
            if (this.settingsItem != null) {
                if (this.moreOptionsViewId == 0) {
                    this.settingsItem.setVisible(false);
                }
                else {
                    this.settingsItem.setVisible(true);
                }
            }
        }
        else {
            frameView.setVisibility(8);
            moreOptionsView.setVisibility(0);
            this.getSupportActionBar().setTitle(this.getString(R.string.settings));
            transaction.hide(this.fragment);
            // While settings show, the item is hidden; the home button and the back key close the
            // panel.
            if (this.settingsItem != null) {
                this.settingsItem.setVisible(false);
            }
        }
        this.updateFab();
    }

    public void onMoreOptionsShown(final View view) {
    }

    /**
     * The FAB shows only when the fragment frame is visible and fabAction is set; a null
     * fabDescription keeps the previous description.
     */
    public final void updateFab() {
        final View viewById = this.findViewById(R.id.fabMain);
        if (this.findViewById(R.id.frame_container).getVisibility() == 8) {
            viewById.setVisibility(8);
        }
        else {
            if (this.fabAction == null) {
                viewById.setVisibility(8);
                return;
            }
            viewById.setVisibility(0);
            if (this.fabDescription != null) {
                viewById.setContentDescription(this.fabDescription);
            }
        }
    }

    @Override
    public void showMessage(final String s) {
        // Duration -1 is Snackbar's short length.
        showNotice(s, -1);
    }

    @Override
    public void hideLoading() {
        // Shows the AppConfig.proOnly text as a short notice.
        showNotice(AppConfig.proOnly, -1);
    }

    /**
     * Stores the callbacks, then takes one of three paths. Without a ready interstitial it loads
     * one, with the show flag true and b2, passing the stored callbacks. After a recent ad it runs
     * the callback directly. Otherwise it shows the ad and stamps lastAdTime. Example: with the
     * last ad 90,000 ms ago, 90000 < 120000, so runnable runs and no ad appears.
     */
    @Override
    public void confirmAction(final boolean b, final Runnable runnable, final boolean b2, final Runnable runnable2) {
        this.pendingAction = new RunOnceRunnable(runnable);
        this.pendingFailure = runnable2;
        if (this.adManager == null || !this.adManager.isInterstitialReady()) {
            this.loadAds(true, b2);
            return;
        }
        // Skip the interstitial if one was shown less than two minutes ago
        if (System.currentTimeMillis() - ApplicationMC.lastAdTime < 120000L) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        this.adManager.showInterstitialAd(b, this);
        ApplicationMC.lastAdTime = System.currentTimeMillis();
    }

    /**
     * Shown as a notice, like the other messages of the screen.
     */
    @Override
    public void showToast(final String message, final int duration) {
        showNotice(message, duration);
    }

    /**
     * The wrapper shows a single page: there is no page swiping to lock while the page is busy.
     */
    @Override
    public void setBusy(final boolean busy) {
    }

    /**
     * The page asks to be shown anew: the screen is built again.
     */
    @Override
    public void refresh() {
        recreate();
    }

    /**
     * Drops empty text, and every notice while the isV1 preference is set. Otherwise it cancels
     * everything queued on the handler and posts a SnackbarMessageTask 10 ms later, so of several
     * calls within that window only the last message is shown.
     */
    @Override
    public void showNotice(final String s, final int duration) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        final UserPreferences userPreferences = UserPreferences.getInstance(this.getApplicationContext());
        if (userPreferences.isV1()) {
            return;
        }
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new SnackbarMessageTask(this, s, duration), 10L);
    }

    /**
     * Stores the bottom view id that updateAdBanner hides when ads are off.
     */
    @Override
    public void onSelected(final int bottomViewId) {
        this.bottomViewId = bottomViewId;
    }

    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
    }

    /**
     * Order matters here. setupContent runs before the toolbar, colour and fragment steps that
     * read title, whiteText and fragment. The handler exists before updateAdBanner runs or any
     * notice can be posted.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applySavedLocale(this);
        this.setContentView(R.layout.activity_fragment_wrapper);
        AppHelper.logScreen(this, this.getClass().getSimpleName());
        this.setupContent();
        final ViewGroup viewGroup = (ViewGroup) this.findViewById(R.id.containerRootView);
        View view;
        if (this.whiteText != 0) {
            view = LayoutInflater.from(this).inflate(R.layout.toolbar_whitetext_material, viewGroup, false);
        }
        else {
            view = LayoutInflater.from(this).inflate(R.layout.toolbar_material, viewGroup, false);
        }
        // Inserted at index 0, so the toolbar becomes the first child of the root container.
        viewGroup.addView(view, 0);
        final Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
        }
        final ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(this.title);
        }
        int barColor = ContextCompat.getColor(this, R.color.toolbarTab);
        if (this.whiteText != 0) {
            final int sdkInt = Build.VERSION.SDK_INT;
            // System UI flags are only touched below API 35; 256 is SYSTEM_UI_FLAG_LAYOUT_STABLE.
            if (sdkInt < 35) {
                if (sdkInt >= 23) {
                    this.getWindow().getDecorView().setSystemUiVisibility(256);
                }
                if (sdkInt >= 26) {
                    if (AppUtils.isNightModeResource(this)) {
                        // From API 26, night mode clears bit 0x10, the light navigation bar flag.
                        // Day mode replaces all flags, including the 256 set just above, with a
                        // fixed value that has that bit set.
                        this.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility() & 0xFFFFFFEF);
                    }
                    else {
                        this.getWindow().getDecorView().setSystemUiVisibility(-2147483632);
                    }
                }
            }
            // The whiteText value itself becomes the bar colour.
            barColor = this.whiteText;
        }
        UiUtils.setStatusBarColor(this.getWindow(), barColor);
        toolbar.setBackgroundColor(barColor);
        this.handler = new Handler(Looper.getMainLooper());
        // A failing ad manager constructor leaves adManager null, and the screen opens without
        // ads.
        try {
            this.adManager = new Command(this);
        }
        catch (Exception ex) {}
        this.updateAdBanner();
        this.fragment.setCallback(this.fragmentCallback);
        this.fragment.setRootView(this.findViewById(R.id.rootView), true);
        // The listener reads fabAction at click time, so subclasses may change it later, but they
        // must call updateFab to refresh the button's visibility.
        this.findViewById(R.id.fabMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (BaseFragmentWrapperActivity.this.fabAction != null) {
                    BaseFragmentWrapperActivity.this.fabAction.run();
                }
            }
        });
        this.updateFab();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("f4f955f2-5ab9-467a-b22a-6c78ffac493d");
        intentFilter.addAction("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
        intentFilter.addAction("6bb1c722-b9a9-49f5-85e8-31a43e70121f");
        // Registered with the permission from ScoreCalculator.broadcastPermission; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, this.actionReceiver, intentFilter, (String) ScoreCalculator.broadcastPermission.get(), null, 2);
        try {
            // Any fragment already in frame_container, such as one the fragment manager restored,
            // is removed before this one is added, so only one occupies the frame.
            // executePendingTransactions applies the change at once, and any failure is only
            // printed.
            final Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            if (current != null) {
                transaction.remove(current);
            }
            transaction.add(R.id.frame_container, this.fragment).commit();
            this.getSupportFragmentManager().executePendingTransactions();
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        if (this.getIntent() != null) {
            // A missing extra keeps -1.
            this.initialTab = this.getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
        }
    }

    /**
     * Sets up the settings and help items from whiteText, moreOptionsViewId, moreOptionsHint,
     * helpAction and heartmodeHint, then calls onMenuReady for subclasses.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_fragment_wrap, menu);
        this.settingsItem = menu.findItem(R.id.action_settings);
        if (this.whiteText != 0) {
            this.settingsItem.setIcon(R.drawable.ic_settings_white);
        }
        else {
            this.settingsItem.setIcon(R.drawable.ic_settings_black);
            final Drawable icon = this.settingsItem.getIcon();
            if (icon != null) {
                // mutate gives this item its own drawable state, so the tint does not change other
                // users of the same icon resource.
                icon.mutate();
                icon.setColorFilter(ContextCompat.getColor(this, R.color.drawableTintColorLowContrast), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Without a settings view the item is hidden and no hint appears; a hint is only posted
        // when moreOptionsHint is set.
        if (this.moreOptionsViewId == 0) {
            this.settingsItem.setVisible(false);
        }
        else if (this.moreOptionsHint != null) {
            // Posted so the menu item has an on-screen view by the time it is looked up; if there
            // is still none, the hint is skipped.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    final BaseFragmentWrapperActivity activity = BaseFragmentWrapperActivity.this;
                    final View viewById = activity.findViewById(activity.settingsItem.getItemId());
                    if (viewById == null) {
                        return;
                    }
                    String string;
                    // One specific hint id adds a second line of text; any other id shows the
                    // short text alone.
                    if ("1b11b65e-822c-4a5c-9b24-38933637ac75".equals(activity.moreOptionsHint)) {
                        string = activity.getString(R.string.drawer_more) + "\n" + activity.getString(R.string.main_steps_more_options_hint);
                    }
                    else {
                        string = activity.getString(R.string.drawer_more);
                    }
                    // The hint string doubles as the show-once id, and the overlay closes itself
                    // after 4000 ms if it is still shown.
                    final TutorialOverlay overlay = new TutorialOverlay.TutorialOverlayBuilder(activity).setTarget(viewById).setText(string).setDismissible(false).applyDefaults().setShowOnceId(activity.moreOptionsHint).build();
                    overlay.show();
                    overlay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (overlay.isShown()) {
                                overlay.dismiss();
                            }
                        }
                    }, 4000L);
                }
            });
        }
        final MenuItem item = menu.findItem(R.id.action_help);
        if (this.whiteText != 0) {
            item.setIcon(R.drawable.ic_help_white_24dp);
        }
        else {
            item.setIcon(R.drawable.ic_help_black_24dp);
            final Drawable icon2 = item.getIcon();
            if (icon2 != null) {
                icon2.mutate();
                icon2.setColorFilter(ContextCompat.getColor(this, R.color.drawableTintColorLowContrast), PorterDuff.Mode.SRC_ATOP);
            }
        }
        if (this.helpAction == null) {
            item.setVisible(false);
        }
        else {
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final MenuItem menuItem) {
                    BaseFragmentWrapperActivity.this.helpAction.run();
                    return true;
                }
            });
            // Same flow as the settings hint: posted, skipped without a view, show-once by
            // heartmodeHint, closed after 4000 ms.
            if (this.heartmodeHint != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        final BaseFragmentWrapperActivity activity = BaseFragmentWrapperActivity.this;
                        final View viewById = activity.findViewById(item.getItemId());
                        if (viewById == null) {
                            return;
                        }
                        final String string = activity.getString(R.string.button_heartmode_tutorial);
                        final TutorialOverlay overlay = new TutorialOverlay.TutorialOverlayBuilder(activity).setTarget(viewById).setText(string).setDismissible(false).applyDefaults().setShowOnceId(activity.heartmodeHint).build();
                        overlay.show();
                        overlay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (overlay.isShown()) {
                                    overlay.dismiss();
                                }
                            }
                        }, 4000L);
                    }
                });
            }
        }
        this.onMenuReady();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from unregistering are ignored.
            this.unregisterReceiver(this.actionReceiver);
        }
        catch (Exception ex) {}
    }

    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK: while settings show, back returns to the fragment instead of
        // reaching the superclass.
        if (n == 4 && this.isMoreOptionsShown()) {
            this.toggleMoreOptions();
            return false;
        }
        return super.onKeyDown(n, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // Home closes the settings panel if it is open and otherwise finishes the activity; the
        // settings item toggles the panel; other items go to the superclass.
        if (itemId != android.R.id.home) {
            if (itemId != R.id.action_settings) {
                return super.onOptionsItemSelected(menuItem);
            }
            this.toggleMoreOptions();
            return true;
        }
        if (this.isMoreOptionsShown()) {
            this.toggleMoreOptions();
        }
        else {
            this.finish();
        }
        return true;
    }

    /**
     * Called from onCreate right after setContentView; it must assign fragment and set title,
     * whiteText and the other fields that the rest of onCreate reads.
     */
    public abstract void setupContent();
}
