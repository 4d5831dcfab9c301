/*
 * Describes one navigable destination in the app: an id, a title, the activity class that hosts
 * it, and targets that select a pager page or a fragment, carried across components as a
 * Parcelable. buildNavItems builds the full registry keyed by id, and getFeatureIds picks a subset
 * of those ids. openPage and selectAndScroll act on an activity that is already showing. They
 * switch to the page or fragment, expand a collapsed options section when the item names one, then
 * highlight the view named by viewIdName and scroll its scrollable parent to it. The constructors
 * leave viewIdName unset, so it has to be set before either method can highlight anything.
 */
package com.mc.xiaomi1.ui.help;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.broadcast2.NavigationListener;
import app.config2.Constants;
import app.config6.BaseFragmentWrapperActivity;
import app.config6.DeviceFragment;
import app.lookup3.DeviceFeatureUtils;
import app.notifications.NotificationsFragment;
import app.plugin.AppUtils;
import integrations.IntegrationsFragment;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.MainAppActivity;
import com.mc.xiaomi1.ui.appsettings.AppSettingsActivity;
import com.mc.xiaomi1.ui.assistant.HomeAssistantActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;
import com.mc.xiaomi1.ui.main10.health.CaloriesActivity;
import com.mc.xiaomi1.ui.main10.health.HeartActivity;
import com.mc.xiaomi1.ui.main10.health.SleepActivity;
import com.mc.xiaomi1.ui.main10.health.StepsActivity;
import com.mc.xiaomi1.ui.main10.health.WeightActivity;
import com.mc.xiaomi1.ui.main10.notif.AlarmsActivity;
import com.mc.xiaomi1.ui.main10.notif.AlexaActivity;
import com.mc.xiaomi1.ui.main10.notif.AppsActivity;
import com.mc.xiaomi1.ui.main10.notif.GMapsActivity;
import com.mc.xiaomi1.ui.main10.tools.ButtonActivity;
import com.mc.xiaomi1.ui.main10.tools.ToolsActivity;
import com.mc.xiaomi1.ui.settings.BandSettingsActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.tools.TaskerSettingsActivity;
import com.mc.xiaomi1.ui.tools.TriggersActivity;
import com.mc.xiaomi1.ui.ralrenia.RalreniaActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;

import java.util.ArrayList;
import java.util.List;

public class NavItem implements Parcelable {
    /**
     * The ids fall in ranges: 100–104 for settings pages, 200–248 for feature screens, and 301 and
     * 311 for app and call settings. Each id is also its item's key in the array that
     * buildNavItems returns.
     */
    public static final int NAV_ID_SETTINGS_0 = 100;
    public static final int NAV_ID_SETTINGS_1 = 101;
    public static final int NAV_ID_SETTINGS_2 = 102;
    public static final int NAV_ID_SETTINGS_3 = 103;
    public static final int NAV_ID_SETTINGS_4 = 104;
    public static final int NAV_ID_STEPS = 200;
    public static final int NAV_ID_SLEEP = 201;
    public static final int NAV_ID_HEART = 202;
    public static final int NAV_ID_CALORIES = 203;
    public static final int NAV_ID_WEIGHT = 204;
    public static final int NAV_ID_WORKOUTS = 210;
    public static final int NAV_ID_APPS = 220;
    public static final int NAV_ID_GMAPS = 221;
    public static final int NAV_ID_ALEXA = 222;
    public static final int NAV_ID_ALARMS = 224;
    public static final int NAV_ID_NOTIFICATIONS = 225;
    public static final int NAV_ID_RALRENIA = 241;
    public static final int NAV_ID_TOOLS = 242;
    public static final int NAV_ID_BAND_SETTINGS = 243;
    public static final int NAV_ID_TASKER = 244;
    public static final int NAV_ID_HOME_ASSISTANT = 245;
    public static final int NAV_ID_TRIGGERS = 246;
    public static final int NAV_ID_TWEAKS = 247;
    public static final int NAV_ID_BUTTON = 248;

    public static final int NAV_ID_PHONE_INCOMING_CALL = 311;

    public static final int NAV_ID_APP_SETTINGS = 301;

    public int id;
    public boolean enabled;
    public String title;

    /**
     * Canonical name of the activity that hosts this destination.
     */
    public String className;
    /**
     * Holds either a page index as a string ("0" to "4" for the settings items, "-1" for none),
     * which selectAndScroll reads, or a fragment class name, which openPage loads with
     * Class.forName.
     */
    public String target;
    /**
     * buildNavItems sets this only to "-1" or "". openPage checks only whether it is empty.
     */
    public String secondaryTarget;

    /**
     * R.id of the button that expands a "more options" section. 0 means the item has none, and
     * both show methods require a value above 0 before they click or toggle.
     */
    public int moreOptionsButtonId;

    /**
     * R.id of the options container. A visibility of GONE is read as "collapsed", and only then is
     * the button clicked.
     */
    public int moreOptionsContainerId;

    /**
     * Resource entry name of the view to highlight, turned into an id at runtime with
     * getIdentifier.
     */
    public String viewIdName;

    public int extra;

    /**
     * Copies every field one by one. The String fields are shared, which is harmless because
     * String is immutable.
     */
    public NavItem(NavItem source) {
        id = source.id;
        enabled = source.enabled;
        title = source.title;
        className = source.className;
        target = source.target;
        secondaryTarget = source.secondaryTarget;
        moreOptionsButtonId = source.moreOptionsButtonId;
        moreOptionsContainerId = source.moreOptionsContainerId;
        extra = source.extra;
        viewIdName = source.viewIdName;
    }

    /**
     * Passes 0 for both option ids, meaning this item has no collapsible options section to open.
     */
    public NavItem(int id, boolean enabled, String title, String className, String target, String secondaryTarget) {
        this(id, enabled, title, className, target, secondaryTarget, 0, 0);
    }

    /**
     * viewIdName is not set here. Call setViewIdName before openPage or selectAndScroll if a view
     * should be highlighted.
     */
    public NavItem(int id, boolean enabled, String title, String className, String target, String secondaryTarget, int moreOptionsButtonId, int moreOptionsContainerId) {
        this.id = id;
        this.enabled = enabled;
        this.title = title;
        this.className = className;
        this.target = target;
        this.secondaryTarget = secondaryTarget;
        this.moreOptionsButtonId = moreOptionsButtonId;
        this.moreOptionsContainerId = moreOptionsContainerId;
    }

    /**
     * Creates one NavItem per NAV_ID constant and stores it under that same id. Titles come from
     * string resources, so labels follow the context's locale. Every item is enabled except where
     * a flag is computed: Ralrenia from the device check and Tools from Constants.alwaysTrue().
     */
    public static SparseArray buildNavItems(Context context) {
        UserPreferences.getInstance(context);
        SparseArray navItems = new SparseArray();

        // Settings pages
        navItems.put(NavItem.NAV_ID_SETTINGS_0, new NavItem(NavItem.NAV_ID_SETTINGS_0, true, context.getString(R.string.settings), SettingsActivity.class.getCanonicalName(), "0", "-1"));

        // The settings items share a title and an activity and differ only in target. For example,
        // NAV_ID_SETTINGS_2 carries "2", which selectAndScroll turns into setCurrentItem(2).
        navItems.put(NavItem.NAV_ID_SETTINGS_1, new NavItem(NavItem.NAV_ID_SETTINGS_1, true, context.getString(R.string.settings), SettingsActivity.class.getCanonicalName(), "1", "-1"));
        navItems.put(NavItem.NAV_ID_SETTINGS_2, new NavItem(NavItem.NAV_ID_SETTINGS_2, true, context.getString(R.string.settings), SettingsActivity.class.getCanonicalName(), "2", "-1"));
        navItems.put(NavItem.NAV_ID_SETTINGS_3, new NavItem(NavItem.NAV_ID_SETTINGS_3, true, context.getString(R.string.settings), SettingsActivity.class.getCanonicalName(), "3", "-1"));
        navItems.put(NavItem.NAV_ID_SETTINGS_4, new NavItem(NavItem.NAV_ID_SETTINGS_4, true, context.getString(R.string.settings), SettingsActivity.class.getCanonicalName(), "4", "-1"));

        //Health
        navItems.put(NavItem.NAV_ID_STEPS, new NavItem(NavItem.NAV_ID_STEPS, true, context.getString(R.string.main_tab_steps), StepsActivity.class.getCanonicalName(), "-1", "-1", R.id.relativeStepsMoreOptions, R.id.stepsMoreOptionsContainer));
        // The health items pass button and container ids so that a target view hidden in a
        // collapsed options section can be revealed.
        navItems.put(NavItem.NAV_ID_SLEEP, new NavItem(NavItem.NAV_ID_SLEEP, true, context.getString(R.string.main_tab_sleep), SleepActivity.class.getCanonicalName(), "-1", "-1", R.id.relativeSleepMoreOptions, R.id.sleepMoreOptionsContainer));
        navItems.put(NavItem.NAV_ID_HEART, new NavItem(NavItem.NAV_ID_HEART, true, context.getString(R.string.main_tab_heart_monitor), HeartActivity.class.getCanonicalName(), "-1", "-1", R.id.relativeHeartMoreOptions, R.id.heartMoreOptionsContainer));
        navItems.put(NavItem.NAV_ID_CALORIES, new NavItem(NavItem.NAV_ID_CALORIES, true, context.getString(R.string.settings_miband2_display_calories), CaloriesActivity.class.getCanonicalName(), "-1", "-1", R.id.relativeCaloriesMoreOptions, R.id.caloriesMoreOptionsContainer));
        navItems.put(NavItem.NAV_ID_WEIGHT, new NavItem(NavItem.NAV_ID_WEIGHT, true, context.getString(R.string.main_tab_weight), WeightActivity.class.getCanonicalName(), "-1", "-1", R.id.relativeWeightMoreOptions, R.id.weightMoreOptionsContainer));
        // The workouts, notifications, tweaks and button items open MainAppActivity with a
        // fragment class name in target and "" in secondaryTarget. openPage resolves that name
        // through Class.forName.
        navItems.put(NavItem.NAV_ID_WORKOUTS, new NavItem(NavItem.NAV_ID_WORKOUTS, true, context.getString(R.string.main_tab_workouts), MainAppActivity.class.getCanonicalName(), WorkoutsFragment.class.getCanonicalName(), ""));

        // Notifications
        navItems.put(NavItem.NAV_ID_APPS, new NavItem(NavItem.NAV_ID_APPS, true, context.getString(R.string.main_notif_more_options_title), AppsActivity.class.getCanonicalName(), "-1", "-1"));
        navItems.put(NavItem.NAV_ID_GMAPS, new NavItem(NavItem.NAV_ID_GMAPS, true, context.getString(R.string.google_maps), GMapsActivity.class.getCanonicalName(), "-1", "-1"));
        navItems.put(NavItem.NAV_ID_ALEXA, new NavItem(NavItem.NAV_ID_ALEXA, true, context.getString(R.string.alexa), AlexaActivity.class.getCanonicalName(), "-1", "-1"));
        navItems.put(NavItem.NAV_ID_ALARMS, new NavItem(NavItem.NAV_ID_ALARMS, true, context.getString(R.string.main_tab_alarms), AlarmsActivity.class.getCanonicalName(), "-1", "-1"));
        navItems.put(NavItem.NAV_ID_NOTIFICATIONS, new NavItem(NavItem.NAV_ID_NOTIFICATIONS, true, context.getString(R.string.main_tab_notifications), MainAppActivity.class.getCanonicalName(), NotificationsFragment.class.getCanonicalName(), ""));

        // Tools
        boolean enabled = DeviceFeatureUtils.isNotTalkPlatformCtx(context);
        // Whether this item is enabled depends on the DeviceFeatureUtils check.
        navItems.put(NavItem.NAV_ID_RALRENIA, new NavItem(NavItem.NAV_ID_RALRENIA, enabled, context.getString(R.string.main_tab_ralrenia), RalreniaActivity.class.getCanonicalName(), "-1", "-1"));
        navItems.put(NavItem.NAV_ID_TOOLS, new NavItem(NavItem.NAV_ID_TOOLS, Constants.alwaysTrue(), context.getString(R.string.main_tab_tools), ToolsActivity.class.getCanonicalName(), "-1", "-1"));
        navItems.put(NavItem.NAV_ID_BAND_SETTINGS, new NavItem(NavItem.NAV_ID_BAND_SETTINGS, true, context.getString(R.string.band_settings), BandSettingsActivity.class.getCanonicalName(), "-1", "-1"));
        navItems.put(NavItem.NAV_ID_TASKER, new NavItem(NavItem.NAV_ID_TASKER, true, context.getString(R.string.tasker_locale_plugin_title), TaskerSettingsActivity.class.getCanonicalName(), "-1", "-1"));
        navItems.put(NavItem.NAV_ID_HOME_ASSISTANT, new NavItem(NavItem.NAV_ID_HOME_ASSISTANT, true, context.getString(R.string.home_assistant), HomeAssistantActivity.class.getCanonicalName(), "-1", "-1"));
        navItems.put(NavItem.NAV_ID_TRIGGERS, new NavItem(NavItem.NAV_ID_TRIGGERS, true, context.getString(R.string.custom_triggers), TriggersActivity.class.getCanonicalName(), "-1", "-1"));
        navItems.put(NavItem.NAV_ID_TWEAKS, new NavItem(NavItem.NAV_ID_TWEAKS, true, context.getString(R.string.main_tab_tweaks), MainAppActivity.class.getCanonicalName(), IntegrationsFragment.class.getCanonicalName(), ""));
        // This item reuses the tools title string but points at DeviceFragment inside
        // MainAppActivity.
        navItems.put(NavItem.NAV_ID_BUTTON, new NavItem(NavItem.NAV_ID_BUTTON, true, context.getString(R.string.main_tab_tools), MainAppActivity.class.getCanonicalName(), DeviceFragment.class.getCanonicalName(), ""));

        navItems.put(NavItem.NAV_ID_PHONE_INCOMING_CALL, new NavItem(NavItem.NAV_ID_PHONE_INCOMING_CALL, true, context.getString(R.string.app_incoming_call), AppIncomingCallSettingsV2Activity.class.getCanonicalName(), "-1", "-1"));

        // App Settings
        navItems.put(NavItem.NAV_ID_APP_SETTINGS, new NavItem(NavItem.NAV_ID_APP_SETTINGS, true, context.getString(R.string.main_tab_apps), AppSettingsActivity.class.getCanonicalName(), "-1", "-1"));

        return navItems;
    }

    /**
     * Returns the nav ids to offer as features; the list is empty unless ApplicationMC.isInitialized is
     * true.
     */
    public static List getFeatureIds() {
        List result = new ArrayList();

        if (ApplicationMC.isInitialized) {
            // The eight ids returned are all keys of the array built by buildNavItems.
            result.add(NavItem.NAV_ID_STEPS);
            result.add(NavItem.NAV_ID_SLEEP);
            result.add(NavItem.NAV_ID_HEART);
            result.add(NavItem.NAV_ID_CALORIES);
            result.add(NavItem.NAV_ID_WEIGHT);
            result.add(NavItem.NAV_ID_WORKOUTS);
            result.add(NavItem.NAV_ID_BAND_SETTINGS);
            result.add(NavItem.NAV_ID_TASKER);
        }

        return result;
    }

    /**
     * Does nothing unless all three arguments are non-null. A non-empty target is resolved as a
     * class and passed to listener.navigate. Highlighting is then posted to viewPager2, so it runs
     * after the work already queued on the UI thread, including the navigation's layout.
     */
    public void openPage(Activity activity, ViewPager2 viewPager2, NavigationListener listener) {
        if (activity == null || viewPager2 == null || listener == null) {
            return;
        }
        // For a target such as "-1", Class.forName throws, and the catch below swallows it. Such
        // items skip navigation but still reach the highlight step.
        if (!TextUtils.isEmpty(target)) {
            try {
                listener.navigate(Class.forName(target), true);
                if (!TextUtils.isEmpty(secondaryTarget)) {
                    viewPager2.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // getIdentifier returns 0 when no id resource has that name, and that skips the whole
        // highlight block.
        int viewId = activity.getResources().getIdentifier(viewIdName, "id", activity.getPackageName());
        if (viewId > 0) {
            viewPager2.post(new Runnable() {
                @Override
                public void run() {
                    // toggleMoreOptions is called without checking whether the section is already
                    // open. The else branch, by contrast, clicks only when the container is GONE.
                    if (activity instanceof BaseFragmentWrapperActivity) {
                        if (moreOptionsButtonId > 0) {
                            ((BaseFragmentWrapperActivity) activity).toggleMoreOptions();
                        }
                    } else {
                        // Clicking only while the container is GONE keeps an already expanded
                        // section from being collapsed. Both option ids must be set for this to
                        // happen.
                        if (moreOptionsButtonId > 0 && moreOptionsContainerId > 0 && activity.findViewById(moreOptionsContainerId) != null && activity.findViewById(moreOptionsContainerId).getVisibility() == View.GONE) {
                            activity.findViewById(moreOptionsButtonId).performClick();
                        }
                    }

                    // The view is looked up inside the posted runnable, so it reflects the
                    // hierarchy after navigation. A null result ends the method without
                    // highlighting.
                    View view = activity.findViewById(viewId);
                    if (view == null) {
                        return;
                    }
                    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.weight_result_yellow));
                    View scrollable = AppUtils.findScrollableParent(view);
                    if (scrollable != null) {
                        // The scroll is posted once more so it runs after any layout change caused
                        // by expanding the options. getTop is the view's offset within its own
                        // parent.
                        scrollable.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollable.scrollTo(0, view.getTop());
                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * Selects the pager page given by a numeric target, then works on the target view from that
     * view's own post. If the view is hidden, it tries to expand the options section. If the view
     * is still hidden, it shows a "not supported" notice; otherwise it highlights the view and
     * scrolls to it. A negative page number such as -1 fails the currentPage >= 0 check and leaves
     * the pager unchanged.
     */
    public void selectAndScroll(Activity activity, ViewPager2 viewPagerHost) {
        if (activity == null) {
            return;
        }
        if (viewPagerHost != null && AppUtils.isNumeric(target)) {
            int currentPage = Integer.parseInt(target);
            if (currentPage >= 0) {
                viewPagerHost.post(new Runnable() {
                    @Override
                    public void run() {
                        viewPagerHost.setCurrentItem(currentPage);
                    }
                });
            }
        }

        // Unlike openPage, the view is looked up right away. If it is not in the hierarchy yet,
        // nothing happens, and no notice is shown either.
        int viewId = activity.getResources().getIdentifier(viewIdName, "id", activity.getPackageName());
        if (viewId > 0) {
            View view = activity.findViewById(viewId);
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // isShown is false when the view or any ancestor is not VISIBLE, or when
                        // the view is not attached to a window.
                        if (!view.isShown()) {
                            // ButtonActivity is sent to the click branch even when it is a
                            // BaseFragmentWrapperActivity.
                            if (activity instanceof BaseFragmentWrapperActivity && !(activity instanceof ButtonActivity)) {
                                // The section is toggled if the item has its own button id or if
                                // the activity reports a more-options view id.
                                if (moreOptionsButtonId > 0 || ((BaseFragmentWrapperActivity) activity).getMoreOptionsViewId() > 0) {
                                    ((BaseFragmentWrapperActivity) activity).toggleMoreOptions();
                                }
                            } else {
                                if (moreOptionsButtonId > 0 && moreOptionsContainerId > 0 && activity.findViewById(moreOptionsContainerId) != null && activity.findViewById(moreOptionsContainerId).getVisibility() == View.GONE) {
                                    activity.findViewById(moreOptionsButtonId).performClick();
                                }
                            }
                        }
                        // This second check runs right after the toggle or click, in the same
                        // runnable, so it sees only the visibility changes those calls made at
                        // once.
                        if (!view.isShown()) {
                            // Still hidden after expanding the options: report the feature as unsupported
                            DialogViewHelper.getInstance().showNoticeAlert(activity, activity.getString(R.string.band_feature_not_supported));
                            return;
                        }
                        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.weight_result_yellow));

                        View scrollable = AppUtils.findScrollableParent(view);
                        if (scrollable != null) {
                            scrollable.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollable.scrollTo(0, view.getTop());
                                }
                            });

                        }
                    }
                });
            }
        }
    }

    public String getClassName() {
        return className;
    }

    /**
     * 0 signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Apart from the copy and Parcel constructors, this is the only way viewIdName gets a value.
     * It must run before openPage or selectAndScroll.
     */
    public void setViewIdName(String viewIdName) {
        this.viewIdName = viewIdName;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back in the same order.
     * enabled is encoded as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeInt(id);
        out.writeInt(enabled ? 1 : 0);
        out.writeString(title);
        out.writeString(className);
        out.writeString(target);
        out.writeString(secondaryTarget);
        out.writeInt(moreOptionsButtonId);
        out.writeInt(moreOptionsContainerId);
        out.writeString(viewIdName);
    }

    /**
     * Android uses this to rebuild items from a Parcel, and each one goes through the Parcel
     * constructor.
     */
    public static final Creator<NavItem> CREATOR = new Creator<NavItem>() {
        public NavItem createFromParcel(Parcel in) {
            return new NavItem(in);
        }

        public NavItem[] newArray(int size) {
            return new NavItem[size];
        }
    };

    /**
     * The reads must match writeToParcel field for field and in the same order. Adding a field
     * means inserting it at the same position in both places.
     */
    public NavItem(Parcel in) {
        id = in.readInt();
        enabled = in.readInt() == 1;
        title = in.readString();
        className = in.readString();
        target = in.readString();
        secondaryTarget = in.readString();
        moreOptionsButtonId = in.readInt();
        moreOptionsContainerId = in.readInt();
        viewIdName = in.readString();
    }
}
