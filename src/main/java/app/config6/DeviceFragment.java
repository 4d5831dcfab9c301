/*
 * Builds the device dashboard page and keeps its battery readout live. In decorate, which receives
 * the inflated view, batteryReceiver is registered for four broadcast actions and setupDeviceCard
 * wires each card, switch and shop button, then hides cards by preference, platform check and API
 * level. Battery broadcasts become text and an icon on the fragment's views, while the
 * heart-monitor, SpO2 and stress switches save UserPreferences and then broadcast the
 * heart-monitor state through sendHeartMonitorEnabled or sendHeartMonitorState. A background
 * thread fills the watchface carousel from category lists cached for two hours in static
 * WatchfaceRepository fields. The host must implement PageHost, and the receiver registered in
 * decorate is released in onDestroy.
 */
package app.config6;

import app.watchface.WatchFaceCallbacks;
import app.watchface.WatchfaceListAdapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;

import app.plugin.AppUtils;

import app.info.PermissionListener;
import app.info.PermissionRequestState;
import app.permissions.events.Handler2;
import app.plugin.AppListHelper;
import common.UiUtils;
import app.tables19.BaseCallsFragment;
import app.tables19.PageHost;
import app.tables19.ViewBinder;
import app.lookup3.DeviceFeatureUtils;
import app.tables4.ByteTables;
import app.settings2.NavImageRenderer;
import com.mig35.carousellayoutmanager.CenterScrollListener;
import com.mig35.carousellayoutmanager.ItemTransformation;
import bravenia.BraveNia;
import watchface.WatchfaceItem;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.ProfileHelper;
import com.mc.xiaomi1.helper.ralrenia.WatchfaceRepository;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Profile;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.ui.MainAppActivity;
import com.mc.xiaomi1.ui.games.GamesActivity;
import com.mc.xiaomi1.ui.heartmonitor.HeartReportActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.ClickHandler;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.DisplayItem;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.main10.fitness.FitnessWeeklyActivity;
import com.mc.xiaomi1.ui.main10.health.HeartActivity;
import com.mc.xiaomi1.ui.main10.tools.ToolsActivity;
import com.mc.xiaomi1.ui.music.MusicManagerActivity;
import com.mc.xiaomi1.ui.settings.BandSettingsActivity;
import com.mc.xiaomi1.ui.sleep.SleepReportActivity;
import com.mc.xiaomi1.ui.statistics.StatisticsActivity;
import com.mc.xiaomi1.ui.stress.StressSpo2SettingsActivity;
import com.mc.xiaomi1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.xiaomi1.ui.updateFirmware.WatchAppsActivity;
import com.mc.xiaomi1.ui.ralrenia.RalreniaActivity;
import com.mig35.carousellayoutmanager.CarouselLayoutManager;

import app.permission.PermissionManager;
import app.permission.PermissionRequest;
import app.permission.PermissionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceFragment extends BaseCallsFragment implements ViewBinder, ActivityHost {

    public static final String TAG = "b";

    /**
     * Host page set in onAttach and cleared in onDetach, so it is null while the fragment is
     * detached; the find-device handler checks for that before showing a message.
     */
    public PageHost callback5;

    /**
     * Attaches an empty argument Bundle so getArguments() returns non-null even though no
     * arguments are stored.
     */
    public static DeviceFragment newInstance() {
        DeviceFragment fragment = new DeviceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wall-clock time in ms of the last find-device notice dialog; it starts at 0, so the first
     * tap in each fragment instance always shows the dialog.
     */
    public long lastFindMyBandTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

        UiUtils.applySavedLocale(getContext());
    }

    @Override
    public void refreshOnResume() {
        super.refreshOnResume();

        // Sent on every refresh; batteryReceiver also re-sends this same action after each
        // completion broadcast.
        AppUtils.sendAction(getContext(), "46166f65-e183-4aae-9228-95d93da98722");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement PageHost; any other context fails fast with a
        // RuntimeException carrying the context's description.
        if (context instanceof PageHost) {
            callback5 = (PageHost) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        callback5 = null;
    }

    @Override
    public void bind(View view) {
    }

    /**
     * Registered in decorate for four actions and unregistered in onDestroy; it filters the
     * incoming action, and only the battery-status action reaches the view update below.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Intents that AppUtils.shouldIgnoreIntent rejects are dropped before the action is
            // even read.
            if (AppUtils.shouldIgnoreIntent(intent)) return;

            String action = intent.getAction();
            // A null action, or the first action listed in decorate's filter, ends here with no
            // effect on the page.
            if (action == null || "35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6".equals(action)) return;

            // Either completion action shows the host's done message and re-sends the action used
            // in refreshOnResume, then stops, so it never touches the battery views.
            if ("a8c917b5-549d-4e24-a7d0-8cf550d5c671".equals(action) ||
                    "6b9ac782-01aa-43d7-9f7a-173d0b9fcd8c".equals(action)) {
                callback5.showMessage(getString(R.string.done));
                AppUtils.sendAction(getContext(), "46166f65-e183-4aae-9228-95d93da98722");
                return;
            }

            if (!"f35750d9-99fa-4dc5-8298-15784aebb6b4".equals(action)) return;
            // Only the battery-status action gets past the check above, and it is handled only
            // while device info is shown.
            if (UserPreferences.getInstance(getContext()).isDeviceInfoHidden()) return;

            // Missing extras default to false, 0 and 0: a 0 level later selects the no-battery
            // icon, and a 0 time leaves out the recharge text.
            boolean connected = intent.getBooleanExtra("connected", false);
            int batteryInfo = intent.getIntExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", 0);

            long batteryTime = intent.getLongExtra("105b28cf-c79e-44d6-9918-172ef6517902", 0);
            // View work is handed to UiUtils.runOnFragmentUiSafe with this fragment; the values
            // read above are captured as effectively final locals.
            UiUtils.runOnFragmentUiSafe(DeviceFragment.this, new Runnable() {
                @Override
                public void run() {
                    UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                    TextView textViewBattery = getRootView(DeviceFragment.this).findViewById(R.id.textViewBattery);
                    ImageView batIc = getBodyView(DeviceFragment.this).findViewById(R.id.imageViewBattery);
                    // The hidden flag is checked again inside the runnable, since the preference
                    // can change between receiving the broadcast and this code running.
                    if (userPreferences.isDeviceInfoHidden()) {
                        textViewBattery.setVisibility(View.GONE);
                        batIc.setVisibility(View.GONE);
                    } else {
                        textViewBattery.setVisibility(View.VISIBLE);
                        batIc.setVisibility(View.VISIBLE);

                        StringBuilder sb = new StringBuilder();
                        sb.append(getString(R.string.battery)).append(": ").append(batteryInfo).append("%");
                        if (batteryTime > 0) {
                            sb.append(" (").append(getString(R.string.battery_recharge_in)).append(" ");
                            // Days until the given time, rounded: a time 1.5 days ahead gives
                            // 129600000 / 86400000 = 1.5, shown as 2, and a time already past
                            // gives a negative count.
                            double diff = (batteryTime - System.currentTimeMillis()) / 86400000.0;
                            sb.append(Math.round(diff));
                            sb.append(" ").append(context.getString(R.string.days)).append(")");
                        }
                        textViewBattery.setText(sb.toString());

                        // Picks an icon by level band: 1–15, 16–30, 31–60, 61–80 and above 80 each
                        // have their own icon, while 0 or a negative level keeps the no-battery
                        // icon; for example 45 falls in 31–60 and shows battery50.
                        int batIcon = R.drawable.batteryno;
                        if (batteryInfo > 0 && batteryInfo <= 15) batIcon = R.drawable.battery10;
                        else if (batteryInfo > 15 && batteryInfo <= 30)
                            batIcon = R.drawable.battery25;
                        else if (batteryInfo > 30 && batteryInfo <= 60)
                            batIcon = R.drawable.battery50;
                        else if (batteryInfo > 60 && batteryInfo <= 80)
                            batIcon = R.drawable.battery75;
                        else if (batteryInfo > 80) batIcon = R.drawable.battery100;

                        batIc.setImageResource(batIcon);
                        // The icon is drawn in colour while the connected extra is true and in
                        // grayscale otherwise, whatever the level.
                        if (connected) {
                            AppListHelper.clearGrayscale(batIc);
                        } else {
                            AppListHelper.setGrayscale(batIc);
                        }
                    }
                }
            });
        }
    };

    /**
     * Wires every control in the device layout, then applies the visibility rules; it needs a
     * context and the inflated view and does nothing without either. Listeners are attached before
     * any card is hidden, and nothing in this method makes a view visible again, so the hiding
     * rules combine: a card hidden by any one rule stays hidden.
     */
    private void setupDeviceCard(final View rootView) {
        final Context context = getContext();
        if (context == null || rootView == null) return;

        final UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Only the device container is hidden; the controls inside it below are still wired.
        if (userPreferences.isDeviceInfoHidden()) {
            rootView.findViewById(R.id.containerDevice).setVisibility(View.GONE);
        }

        TextView textViewDeviceName = rootView.findViewById(R.id.textViewDeviceName);
        final TextView textViewBattery = rootView.findViewById(R.id.textViewBattery);
        final View imageViewBattery = rootView.findViewById(R.id.imageViewBattery);

        Profile profile = ProfileHelper.getCurrentProfile();
        // Uses the current profile's display name, else the title-case name from preferences; when
        // the result equals that title-case name, "smart" is removed in any letter case and the
        // doubled space collapsed, so "Acme Smart Band" becomes "Acme Band".
        String deviceName = profile != null ? profile.getDisplayName() : userPreferences.getTitleCaseName();
        if (deviceName.equals(userPreferences.getTitleCaseName()))
            deviceName = deviceName.replaceAll("(?i)smart", "").replace("  ", " ");

        textViewDeviceName.setText(deviceName);
        // Placeholder text until the first battery-status broadcast replaces it.
        textViewBattery.setText("-");

        imageViewBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBatteryLevelDialog();
            }
        });

        rootView.findViewById(R.id.buttonFindDevice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackAction(getContext(), R.id.navigationFindMyBand);

                // 86400000 ms is 24 hours: the first tap shows the notice dialog and records the
                // time, a tap one hour later only shows the host message, and a tap 25 hours later
                // shows the dialog again.
                if (System.currentTimeMillis() - lastFindMyBandTime > 86400000) {
                    DialogViewHelper.getInstance().showAlertWithCallback(getContext(), getString(R.string.notice_alert_title),
                            getString(R.string.band_feature_not_supported),
                            new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                    lastFindMyBandTime = System.currentTimeMillis();
                } else {
                    if (callback5 != null)
                        callback5.showMessage(getString(R.string.find_my_band));
                }

                // Sent after either branch, so every tap broadcasts this action.
                AppUtils.sendAction(getContext(), "eb87d409-78f7-4c02-ba7b-65aafbe2d14f");
            }
        });

        rootView.findViewById(R.id.buttonDeviceMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackAction(getContext(), R.id.buttonDeviceMore);

                // The overflow menu is built afresh on each click, anchored to the tapped view.
                androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(getContext(), v);
                popup.getMenuInflater().inflate(R.menu.menu_device_more, popup.getMenu());
                popup.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Handled items return true; any other id returns false so the click is
                        // left to other handlers.
                        switch (item.getItemId()) {
                            case R.id.option_statistics:
                                AppHelper.trackAction(getContext(), R.id.option_statistics);
                                Intent intent = new Intent(getContext(), StatisticsActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.option_battery:
                                AppHelper.trackAction(getContext(), R.id.option_battery);
                                showBatteryLevelDialog();
                                return true;
                            case R.id.option_add:
                                FragmentActivity activity = getActivity();
                                // Only MainAppActivity offers the add dialog; in any other host
                                // the item does nothing yet still counts as handled.
                                if (activity instanceof MainAppActivity) {
                                    ((MainAppActivity) activity).showAddChoiceDialog();
                                }
                                return true;
                            case R.id.option_delete:
                                // After the user confirms, importSettingsAndRestart runs on every
                                // path: directly below API 29, and on API 29 and up after the
                                // activity-recognition permission check, whether that ends in a
                                // result or an error.
                                DialogViewHelper.getInstance().showConfirmDialog(getContext(), getString(R.string.unbind_device),
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                if (Build.VERSION.SDK_INT >= 29) {
                                                    PermissionManager.with(getContext())
                                                            .withPermission("android.permission.ACTIVITY_RECOGNITION")
                                                            .withListener(new Handler2() {
                                                                @Override
                                                                public void handleEvent(PermissionResult result) {
                                                                    // The permission result itself is not inspected; the
                                                                    // fragment only needs to still be attached with a
                                                                    // context before restarting.
                                                                    if (isDetached() || getContext() == null) return;
                                                                    importSettingsAndRestart();
                                                                }

                                                                @Override
                                                                public void handleBatch(List batch, PermissionRequest request) {
                                                                    // Lets the permission request continue instead of
                                                                    // stopping at this step.
                                                                    request.continueRequest();
                                                                }
                                                            })
                                                            .withErrorListener(new PermissionListener() {
                                                                @Override
                                                                public void onStateChanged(PermissionRequestState state) {
                                                                    // Shows the error state as a long toast, then goes
                                                                    // ahead with the restart anyway.
                                                                    Toast.makeText(getContext(), state.toString(), Toast.LENGTH_LONG).show();

                                                                    importSettingsAndRestart();
                                                                }
                                                            })
                                                            .check();
                                                } else {
                                                    importSettingsAndRestart();
                                                }
                                            }
                                        });
                                return true;
                            default:
                                return false;
                        }
                    }
                });

                // MenuBuilder is a restricted appcompat class, so the icon changes are wrapped in
                // a catch-all; on any Throwable the trace is logged and the menu is still shown.
                try {
                    androidx.appcompat.view.menu.MenuBuilder menuBuilder = popup.getMenu() instanceof androidx.appcompat.view.menu.MenuBuilder ? (androidx.appcompat.view.menu.MenuBuilder) popup.getMenu() : null;
                    if (menuBuilder != null) {
                        // setOptionalIconsVisible makes the popup draw item icons, which it leaves
                        // out by default.
                        menuBuilder.setOptionalIconsVisible(true);
                        for (MenuItem item : menuBuilder.getVisibleItems()) {
                            // 8 dp converted to pixels for the current density, e.g. 16 px at a
                            // density of 2.0; used as the left and right inset around each icon.
                            final int iconMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                            if (item.getIcon() != null) {
                                Drawable icon;
                                if (Build.VERSION.SDK_INT > 21) {
                                    icon = new InsetDrawable(item.getIcon(), iconMarginPx, 0, iconMarginPx, 0);
                                } else {
                                    icon = new InsetDrawable(item.getIcon(), iconMarginPx, 0, iconMarginPx, 0) {
                                        @Override
                                        public int getIntrinsicWidth() {
                                            return iconMarginPx + super.getIntrinsicHeight() + iconMarginPx;
                                        }
                                    };
                                }
                                // Each inset icon is tinted with the theme's colorOnSurface before
                                // it replaces the item's icon.
                                icon.setTint(UiUtils.getThemeColor(getContext(), R.attr.colorOnSurface));
                                item.setIcon(icon);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                popup.show();
            }
        });

        rootView.findViewById(R.id.containerRalrenia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), RalreniaActivity.class));
            }
        });

        final RecyclerView recyclerRalrenia = rootView.findViewById(R.id.recyclerRalrenia);
        if (recyclerRalrenia != null) {
            // Orientation 0 is RecyclerView's horizontal constant; the transformation below also
            // handles 1, the vertical one.
            CarouselLayoutManager layoutManager = new CarouselLayoutManager(0);
            layoutManager.M(new CarouselLayoutManager.f_2() {
                // Read once when the transformation object is created, so a later preference
                // change only applies after the card is set up again.
                final boolean hasFeature = UserPreferences.getInstance(getContext()).hasAnyFeature();

                // Items shrink and move closer together the farther they are from the centre.
                @Override
                public ItemTransformation a(View c, float itemPositionToCenterDiff, int orientation) {
                    // Scale is 2·(1 − 2/π·atan(|d| + 1)) for distance d from centre: d = 0 gives
                    // atan(1) = π/4, s = 0.5 and scale 1.0; d = 1 gives atan(2) ≈ 1.107, s ≈ 0.295
                    // and scale ≈ 0.59, falling towards 0 as d grows.
                    float s = (float) (-StrictMath.atan(StrictMath.abs(itemPositionToCenterDiff) + 1.0) * 2 / Math.PI + 1);
                    float scale = s * 2;
                    // Weights the positional shift: with hasFeature only a tenth of the gap is
                    // applied, otherwise the whole gap.
                    float alphaDecayFactor = hasFeature ? 0.1f : 1f;

                    float dy = 0, dx = 0;
                    // Orientation 1 shifts along y using the measured height; any other value
                    // shifts along x using the width.
                    if (1 == orientation) {
                        int height = c.getMeasuredHeight();
                        float gap = height * (1f - scale) * alphaDecayFactor;
                        dy = gap * Math.signum(itemPositionToCenterDiff);
                    } else {
                        int width = c.getMeasuredWidth();
                        // Gap is the size lost to scaling times the factor: a 200 px wide item at
                        // scale 0.59 with factor 1 gives 82 px, then signed by the side of centre
                        // the item is on.
                        float gap = width * (1f - scale) * alphaDecayFactor;
                        dx = gap * Math.signum(itemPositionToCenterDiff);
                    }

                    // The same scale is used for x and y, so items shrink proportionally, together
                    // with the computed shift.
                    return new ItemTransformation(scale, scale, dx, dy);
                }
            });
            recyclerRalrenia.setLayoutManager(layoutManager);

            NavImageRenderer.ScreenProfile screenProfile = NavImageRenderer.ScreenProfile.fromPreferences(userPreferences);
            if (screenProfile != null) {
                // Sizes the carousel at 1.1 times the screen profile's height, truncated to an
                // int: a height of 400 gives 440; with no profile the inflated height stays.
                recyclerRalrenia.getLayoutParams().height = (int) (1.1 * screenProfile.height);
            }

            recyclerRalrenia.setHasFixedSize(true);
            recyclerRalrenia.addOnScrollListener(new CenterScrollListener());
            recyclerRalrenia.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                    // Asks the parent not to intercept the gesture so swipes on the carousel are
                    // not taken by an enclosing scroller; returning false leaves the event to the
                    // RecyclerView itself.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent event) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            });

            // The fetch runs off the main thread, and only the adapter update is posted back
            // through runOnFragmentUiSafe.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The cache lives in static fields shared by every fragment instance and is
                    // refreshed when null or older than 2·60·60·1000 = 7200000 ms, that is two
                    // hours.
                    if (WatchfaceRepository.cachedCategories == null || System.currentTimeMillis() - WatchfaceRepository.lastFetchTime > 2 * 60 * 60 * 1000) {
                        WatchfaceRepository.cachedCategories = WatchfaceRepository.getInstance().fetchLatestRalrenia(getContext());
                        // The fetch time is stored even when the fetch yields null, but a null
                        // list still fails the check above, so the next setup fetches again.
                        WatchfaceRepository.lastFetchTime = System.currentTimeMillis();
                    }

                    UiUtils.runOnFragmentUiSafe(DeviceFragment.this, new Runnable() {
                        @Override
                        public void run() {
                            // With nothing cached, the whole watchface section and its divider are
                            // hidden.
                            if (WatchfaceRepository.cachedCategories == null || WatchfaceRepository.cachedCategories.isEmpty()) {
                                DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeRalrenia), View.GONE);
                                return;
                            }
                            // Any exception in this block is swallowed, so a failure leaves the
                            // carousel without an adapter and the section still shown.
                            try {
                                // Shuffles a copy so the shared cached list keeps its order for
                                // other instances.
                                List categories = new ArrayList<>(WatchfaceRepository.cachedCategories);
                                Collections.shuffle(categories);

                                WatchfaceListAdapter adapterCations = new WatchfaceListAdapter(getContext(), false, new WatchFaceCallbacks() {
                                    @Override
                                    public void onConfirm() {
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onRemove() {
                                        startActivity(new Intent(getContext(), RalreniaActivity.class));
                                    }

                                    @Override
                                    public void onSelect() {
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                adapterCations.setMode(12);
                                adapterCations.replaceItems(categories);

                                recyclerRalrenia.setAdapter(adapterCations);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }).start();
        }

        View toggleHeartMonitor = rootView.findViewById(R.id.cardViewHeartMonitor);
        toggleHeartMonitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackAction(getContext(), R.id.cardViewHeartMonitor);

                // Opens the heart screen with index 3 under the extra key and request code 10055;
                // onActivityResult here only passes results on to the superclass.
                int index = 3;
                Intent intent = new Intent(getContext(), HeartActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", index);
                startActivityForResult(intent, 10055);
            }
        });

        TextView textViewHeartMonitorValue = rootView.findViewById(R.id.textViewHeartMonitorValue);
        try {
            // Finds the option matching the stored interval and shows its label; any exception
            // from the lookup or the cast is logged and the text stays as inflated.
            List opts = DeviceFeatureUtils.buildIntervalOptions(getContext());
            textViewHeartMonitorValue.setText(((DisplayItem) opts.get(DialogViewHelper.getInstance().indexOfType(opts, userPreferences.getHeartMonitorInterval()))).getLabel(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CompoundButton switchHeartMonitor = rootView.findViewById(R.id.switchHeartMonitor);
        // The listener is removed before restoring the saved state so setChecked does not fire the
        // handler and re-broadcast on every setup; the SpO2 and stress switches follow the same
        // pattern.
        switchHeartMonitor.setOnCheckedChangeListener(null);
        switchHeartMonitor.setChecked(userPreferences.isHeartMonitorEnabled());
        // A new HeartMonitorToggleListener is created on each setup, so its confirmation
        // timestamps start at zero.
        switchHeartMonitor.setOnCheckedChangeListener(
                new HeartMonitorToggleListener(DeviceFragment.this, rootView, switchHeartMonitor));

        rootView.findViewById(R.id.cardViewSpo2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackAction(getContext(), R.id.cardViewSpo2);
                Intent intent = new Intent(getContext(), StressSpo2SettingsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                startActivity(intent);
            }
        });

        CompoundButton switchSpo2 = rootView.findViewById(R.id.switchSpo2);
        switchSpo2.setOnCheckedChangeListener(null);
        switchSpo2.setChecked(userPreferences.isSpo2AllDayEnabled());
        switchSpo2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Tracking and the tutorial run only when switching on; both directions save the
                // flag and then re-send the heart-monitor state broadcast.
                if (checked) {
                    AppHelper.trackAction(getContext(), R.id.switchSpo2);

                    View imageViewSpo2 = rootView.findViewById(R.id.imageViewSpo2);
                    ClickHandler.showTutorial(DeviceFragment.this, imageViewSpo2, R.id.cardViewSpo2, true);
                }
                UserPreferences prefs = UserPreferences.getInstance(getContext());
                prefs.setSpo2AllDayEnabled(checked);
                prefs.save(getContext());
                updateHeartMonitor(DeviceFragment.this);
            }
        });

        rootView.findViewById(R.id.cardViewStress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackAction(getContext(), R.id.cardViewStress);
                Intent intent = new Intent(getContext(), StressSpo2SettingsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                startActivity(intent);
            }
        });

        CompoundButton switchStressAllDay = rootView.findViewById(R.id.switchStressAllDay);
        switchStressAllDay.setOnCheckedChangeListener(null);
        switchStressAllDay.setChecked(userPreferences.isStressAllDayEnabled());
        switchStressAllDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Same flow as the SpO2 switch: tutorial only when switching on, then save and
                // re-send the heart-monitor state.
                if (checked) {
                    AppHelper.trackAction(getContext(), R.id.switchStressAllDay);

                    View imageViewStress = rootView.findViewById(R.id.imageViewStress);
                    ClickHandler.showTutorial(DeviceFragment.this, imageViewStress, R.id.cardViewStress, true);
                }
                UserPreferences prefs = UserPreferences.getInstance(getContext());
                prefs.setStressAllDayEnabled(checked);
                prefs.save(getContext());
                updateHeartMonitor(DeviceFragment.this);
            }
        });

        rootView.findViewById(R.id.cardViewRalreniaBuilder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RalreniaActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
                startActivity(intent);
            }
        });
        // The builder card is hidden when WatchfaceItem.isSupportedStyle rejects the stored
        // preferences.
        if (!WatchfaceItem.isSupportedStyle(userPreferences)) {
            rootView.findViewById(R.id.cardViewRalreniaBuilder).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.cardViewRalrenia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), RalreniaActivity.class));
            }
        });

        rootView.findViewById(R.id.cardViewManageApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), WatchAppsActivity.class));
            }
        });
        // Passing false hides the card together with its divider when the platform check fails.
        if (!DeviceFeatureUtils.isSpecialPlatformCtx(getContext())) {
            DialogViewHelper.getInstance().setVisibleWithDivider(rootView.findViewById(R.id.cardViewManageApps), false);
        }
        rootView.findViewById(R.id.cardViewUpdateFirmware).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.trackAction(getContext(), R.id.cardViewUpdateFirmware);
                startActivity(new Intent(getContext(), UpdateFirmwareActivity.class));
            }
        });
        rootView.findViewById(R.id.cardViewUploadWatchface).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackAction(getContext(), R.id.cardViewUploadWatchface);

                Intent intent = new Intent(getContext(), RalreniaActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.cardViewTools).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackAction(getContext(), R.id.cardViewTools);
                startActivity(new Intent(getContext(), ToolsActivity.class));
            }
        });
        rootView.findViewById(R.id.cardViewBandSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackAction(getContext(), R.id.cardViewBandSettings);
                startActivity(new Intent(getContext(), BandSettingsActivity.class));
            }
        });

        rootView.findViewById(R.id.cardViewBandMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.trackAction(getContext(), R.id.cardViewBandMusic);
                startActivity(new Intent(getContext(), MusicManagerActivity.class));
            }
        });
        // The music manager card and its divider are hidden when
        // DeviceFeatureUtils.isFeatureEnabled is false.
        if (!DeviceFeatureUtils.isFeatureEnabled(getContext()))
            DialogViewHelper.getInstance().setVisibleWithDivider(rootView.findViewById(R.id.cardViewBandMusic), false);

        // Shop buttons use ClickHandler subclasses that override handleClick rather than onClick.
        rootView.findViewById(R.id.cardViewShop).setOnClickListener(new ClickHandler() {
            @Override
            public void handleClick(View v) {
                AppHelper.trackAction(getContext(), R.id.cardViewShop);
                BraveNia.openShop(getContext());
            }
        });
        rootView.findViewById(R.id.buttonGoShopStraps).setOnClickListener(new ClickHandler() {
            @Override
            public void handleClick(View v) {
                AppHelper.trackAction(getContext(), R.id.buttonGoShopStraps);
                BraveNia.openShopWithCount(getContext(), 1);
            }
        });
        rootView.findViewById(R.id.buttonGoShopShields).setOnClickListener(new ClickHandler() {
            @Override
            public void handleClick(View v) {
                AppHelper.trackAction(getContext(), R.id.buttonGoShop);
                BraveNia.openShopWithCount(getContext(), 2);
            }
        });
        rootView.findViewById(R.id.buttonGoShopCharging).setOnClickListener(new ClickHandler() {
            @Override
            public void handleClick(View v) {
                AppHelper.trackAction(getContext(), R.id.buttonGoShopCharging);
                BraveNia.openShopWithCount(getContext(), 3);
            }
        });
        rootView.findViewById(R.id.buttonGoShop).setOnClickListener(new ClickHandler() {
            @Override
            public void handleClick(View v) {
                AppHelper.trackAction(getContext(), R.id.buttonGoShop);
                BraveNia.openShop(getContext());
            }
        });
        // The shop card is hidden while isWatchActive holds; the buttons inside it are still
        // wired.
        if (userPreferences.isWatchActive())
            rootView.findViewById(R.id.cardViewShop).setVisibility(View.GONE);

        rootView.findViewById(R.id.cardViewGames).setOnClickListener(new ClickHandler() {
            @Override
            public void handleClick(View v) {
                AppHelper.trackAction(getContext(), R.id.cardViewGames);
                Intent intent = new Intent(getContext(), GamesActivity.class);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.buttonGoGames).setOnClickListener(new ClickHandler() {
            @Override
            public void handleClick(View v) {
                AppHelper.trackAction(getContext(), R.id.buttonGoGames);
                Intent intent = new Intent(getContext(), GamesActivity.class);
                startActivity(intent);
            }
        });
        // The games card is hidden by preference; its listeners stay attached.
        if (userPreferences.isGamesHidden())
            rootView.findViewById(R.id.cardViewGames).setVisibility(View.GONE);

        DialogViewHelper.getInstance().setClickOrTouchListener(rootView.findViewById(R.id.cardViewFitnessWeek), new ClickHandler() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), FitnessWeeklyActivity.class));
            }
        });

        DialogViewHelper.getInstance().setClickOrTouchListener(rootView.findViewById(R.id.cardViewFitnessReport), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] reports = new String[]{getString(R.string.main_tab_sleep), getString(R.string.main_tab_heart_monitor)};
                DialogViewHelper.getInstance().showListDialog(getContext(), getString(R.string.report_title),
                        AppUtils.toList(reports),
                        new ValueCallback() {
                            @Override
                            public void accept(Object value) {
                                // The callback value is cast to Integer as the chosen list index:
                                // 0 opens the sleep report, 1 the heart report, and any other
                                // value does nothing.
                                onReportSelected((Integer) value);
                            }

                            public void onReportSelected(Integer value) {

                                if (value == 0)
                                    startActivity(new Intent(getContext(), SleepReportActivity.class));
                                else if (value == 1)
                                    startActivity(new Intent(getContext(), HeartReportActivity.class));
                            }
                        });
            }
        });

        DialogViewHelper.getInstance().setClickOrTouchListener(rootView.findViewById(R.id.cardViewAR), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the companion package is installed its launch intent is started; otherwise
                // its store page is opened with ACTION_VIEW, and a failure there, such as no app
                // to handle it, is logged and shown as a toast.
                if (AppUtils.isPackageInstalled(getContext(), "com.mc.arnotify")) {
                    startActivity(getContext().getPackageManager().getLaunchIntentForPackage("com.mc.arnotify"));
                } else {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.mc.arnotify")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(context, context.getString(R.string.app_store_missing));
                    }
                }
            }
        });

        // cardViewHealthConnect is hidden below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.cardViewHealthConnect), View.GONE);
        }

        // When the platform check fails, all three watchface entries are hidden, including the
        // carousel section that the background thread may also hide.
        if (!DeviceFeatureUtils.isNotTalkPlatformCtx(getContext())) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.cardViewRalrenia), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeRalrenia), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.cardViewRalreniaBuilder), View.GONE);
        }

        if (Constants.alwaysFalse()) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.cardViewUpdateFirmware), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.cardViewTools), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.cardViewAR), View.GONE);
        }

        // One preference hides both the firmware update and the watchface upload cards.
        if (userPreferences.isFirmwareFeaturesHidden()) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.cardViewUpdateFirmware), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.cardViewUploadWatchface), View.GONE);
        }

        // When either ByteTables status check matches its table value, every view under the root
        // tagged AppConfig.hiddenViewsTag is hidden; both branches hide the same set of views.
        if (new ByteTables().getStatus(getContext()) == ByteTables.lookupSixth(114)) {
            UiUtils.setViewsVisibility(
                    AppUtils.findViewsByTag((ViewGroup) rootView, AppConfig.hiddenViewsTag), View.GONE
            );
        }
        if (new ByteTables().refreshState(getContext()) == ByteTables.readByteH(45)) {
            for (View v : (ArrayList<View>) AppUtils.findViewsByTag((ViewGroup) rootView, AppConfig.hiddenViewsTag)) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies an explicit on/off value: stores it as the Bluetooth LE flag, saves preferences,
     * then broadcasts enabled 11 for on or 10 for off, with the saved interval and a userPresence
     * flag.
     */
    private void sendHeartMonitorEnabled(boolean checked) {
        Intent intent = AppUtils.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
        if (!checked) {
            UserPreferences.getInstance(getContext()).setBluetoothLe(false);

            intent.putExtra("enabled", 10);
        } else {
            UserPreferences.getInstance(getContext()).setBluetoothLe(true);
            intent.putExtra("enabled", 11);
        }
        UserPreferences.getInstance(getContext()).save(getContext());

        intent.putExtra("userPresence", true);
        intent.putExtra("interval", UserPreferences.getInstance(getContext()).getHeartMonitorInterval());
        AppUtils.sendIntent(getContext(), intent);
    }

    /**
     * Re-broadcasts the stored state rather than an argument: enabled is 11 when
     * isHeartMonitorEnabled holds and 10 otherwise, with the same interval and userPresence extras
     * plus one more boolean extra set to true. It writes no preferences.
     */
    public final void sendHeartMonitorState() {
        UserPreferences prefs = UserPreferences.getInstance(getContext());

        Intent intent = AppUtils.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
        if (prefs.isHeartMonitorEnabled()) {
            intent.putExtra("enabled", 11);
        } else {
            intent.putExtra("enabled", 10);
        }
        intent.putExtra("userPresence", true);
        intent.putExtra("interval", prefs.getHeartMonitorInterval());
        intent.putExtra("fd42ad05-8a17-4fc8-94c5-25df804e66d4", true);
        AppUtils.sendIntent(getContext(), intent);
    }


    /**
     * Switches preferences to phone mode and saves them, broadcasts a request with
     * completePairingInit set, then asks the user to reopen the app. It does nothing once the
     * fragment has no context.
     */
    public final void importSettingsAndRestart() {
        Context context = getContext();
        if (context == null) return;

        UserPreferences preferences = UserPreferences.getInstance(context);
        DeviceFeatureUtils.setPhoneMode(preferences, context);
        preferences.save(context);

        Intent intent = AppUtils.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
        intent.putExtra("completePairingInit", true);
        AppUtils.sendIntent(getContext(), intent);

        DialogViewHelper.getInstance().showAlertWithCallback(getContext(), getString(R.string.notice_alert_title),
                getString(R.string.settings_import_done_reopenapp),
                new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        // finishAndRemoveTask closes the activity and removes its task from
                        // recents; it is skipped if the fragment has already lost its activity.
                        if (activity != null) activity.finishAndRemoveTask();
                    }
                });
    }

    /**
     * Builds the battery message from stored preferences only, without waiting for a new reading,
     * and shows it in a dialog whose update button requests one.
     */
    public final void showBatteryLevelDialog() {
        int level = UserPreferences.getInstance(getContext()).getBatteryLevel();
        String batteryInfo = getString(R.string.current_battery_level).replace("\"", "").trim()
                + " " + level + getString(R.string.perc);
        // A stored level of 0 is treated as unknown: the retrieving message replaces the whole
        // text and no estimate is shown.
        if (level == 0) {
            batteryInfo = getString(R.string.retrieving_battery_level);
        } else {
            long lastChargeSeenTimestamp = UserPreferences.getInstance(getContext()).getLastSyncTime();
            // The charge details need a positive last-sync time; without one only the level line
            // is shown.
            if (lastChargeSeenTimestamp > 0) {
                long batteryIsChargedTime = System.currentTimeMillis() - lastChargeSeenTimestamp;
                long discahergePredictDate = AppUtils.estimateDischargeDate(getContext(), batteryIsChargedTime, level);

                batteryInfo += "\n" + getString(R.string.last_charge) + " " + UiUtils.formatDateWithTime(getContext(), lastChargeSeenTimestamp);
                // TimeUnit truncates to whole days and one is added: 53 hours since the last
                // charge is 2 full days and shows as 3.
                long days = TimeUnit.DAYS.convert(batteryIsChargedTime, TimeUnit.MILLISECONDS);
                batteryInfo += "\n" + (days + 1) + " " + getString(R.string.last_charge_days);
                batteryInfo += "\n" + getString(R.string.estimated_discharge_date) + ": " + UiUtils.formatDateMedium(getContext(), discahergePredictDate);

                try {
                    // Total days is the predicted date minus the last charge and remaining days is
                    // the predicted date minus now, each rounded: a date 14 days after a charge
                    // made 2 days ago gives 14 and 12.
                    batteryInfo += " ~ " + String.format(getString(R.string.battery_discharge_estimated_days),
                            String.valueOf(Math.round((discahergePredictDate - lastChargeSeenTimestamp) * 1D / 86400000)),
                            String.valueOf(Math.round((discahergePredictDate - System.currentTimeMillis()) * 1D / 86400000)));
                } catch (Exception e) {
                    // If the localized format string rejects the two arguments, the same numbers
                    // are appended in a fixed English form instead.
                    e.printStackTrace();
                    batteryInfo += " ~ " + Math.round((discahergePredictDate - lastChargeSeenTimestamp) * 1D / 86400000) + " days total, "
                            + Math.round((discahergePredictDate - System.currentTimeMillis()) * 1D / 86400000) + " days left";
                }
            }
        }
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getString(R.string.battery_level))
                .setMessage(batteryInfo)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Shows a loading message through the host and broadcasts the request for
                        // a fresh battery reading.
                        callback5.showMessage(getString(R.string.loading));
                        AppUtils.sendAction(getContext(), "17cf8df6-0727-4b0c-acd9-94d989ce88e7");
                    }
                })
                .show();
    }

    /**
     * Static forwarders let the switch listeners and HeartMonitorToggleListener reach the instance
     * methods; this one re-sends the stored heart-monitor state.
     */
    public static void updateHeartMonitor(DeviceFragment fragment) {
        fragment.sendHeartMonitorState();
    }

    public static void showBatteryDialog(DeviceFragment fragment) {
        fragment.showBatteryLevelDialog();
    }

    /**
     * Called by HeartMonitorToggleListener when a change needs no confirmation prompt.
     */
    public static void setHeartMonitorEnabled(DeviceFragment fragment, boolean checked) {
        fragment.sendHeartMonitorEnabled(checked);
    }

    public static void restartAfterImport(DeviceFragment fragment) {
        fragment.importSettingsAndRestart();
    }

    public static PageHost getCallback(DeviceFragment fragment) {
        return fragment.callback5;
    }

    public static long getLastFindMyBandTime(DeviceFragment fragment) {
        return fragment.lastFindMyBandTime;
    }

    public static void setLastFindMyBandTime(DeviceFragment fragment, long value) {
        fragment.lastFindMyBandTime = value;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Both view accessors return the base class's rootView; batteryReceiver uses them to find the
     * battery text and icon.
     */
    public static View getRootView(DeviceFragment fragment) {
        return fragment.rootView;
    }

    public static View getBodyView(DeviceFragment fragment) {
        return fragment.rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public View decorate(View rawView) {
        // Registration needs a context; without one the receiver is skipped but the card is still
        // set up.
        Context context = getContext();
        if (context != null) {
            IntentFilter batteryIF = new IntentFilter();
            batteryIF.addAction("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6");
            batteryIF.addAction("f35750d9-99fa-4dc5-8298-15784aebb6b4");
            batteryIF.addAction("6b9ac782-01aa-43d7-9f7a-173d0b9fcd8c");
            batteryIF.addAction("a8c917b5-549d-4e24-a7d0-8cf550d5c671");
            // Only senders holding the permission read from ScoreCalculator.broadcastPermission
            // are delivered; RECEIVER_EXPORTED lets broadcasts from other apps in, and the null
            // scheduler runs onReceive on the main thread.
            ContextCompat.registerReceiver(context, batteryReceiver, batteryIF, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        }

        setupDeviceCard(rawView);

        return rawView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.main_fragment_device20_scrollable, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws if the receiver was never registered, for example when
        // decorate had no context, so the call is wrapped and the error only logged.
        try {
            Context context = getContext();
            if (context != null) context.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Fragment getSupportFragmentManager2() {
        return this;
    }
}
