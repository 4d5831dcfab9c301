/*
 * Base for lazily loaded pages: a page runs its load step only once its view exists and it is
 * resumed and visible, or once a callback has been attached. The lifecycle overrides share the
 * loaded, viewCreated, resumed and hasCallback flags. Whichever of onViewCreated or onResume sees
 * the conditions met first runs performLoad. performLoad records the root view, passes it to
 * decorate and then to the callback. Destroying the page or its view clears loaded so the next
 * view is loaded again. isTypeOf matches a page id to the fragment classes that serve it.
 */
package app.tables19;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;
import app.alarms.AlarmsFragment;
import app.bytes.HeartMonitorFragment;
import app.codec.ChartOverlayHost;
import app.codec.DailyNavigator;
import app.codec.MonthStatFragment;
import app.codec.StatsWeekFragment;
import app.config6.DeviceFragment;
import app.config6.HomeFragment;
import app.dashboard.list.DashboardFragment;
import app.lookup9.BaseLoader;
import app.lookup9.SleepFragment;
import app.gmaps.GMapsFragment;
import app.notifications.MainFragment;
import app.notifications.NotificationsFragment;
import app.report.ToolsFragment;
import app.tables13.StepsFragment;
import app.weight.WeightFragment;
import alexa.AlexaSettingsFragment;
import integrations.IntegrationsFragment;

public abstract class LazyFragment extends Fragment {

    /**
     * Set before performLoad runs and cleared again if no view exists yet, on onDestroyView and on
     * onDestroy.
     */
    public boolean loaded = false;
    public boolean viewCreated = false;
    public boolean resumed = false;
    /**
     * Once true, onViewCreated loads regardless of visibility or resume state.
     */
    public boolean hasCallback = false;
    public int position = -1;
    public View rootView;
    public ValueCallback callback;

    /**
     * Returns whether the class serves page id i; for example isTypeOf(SleepFragment.class, 22)
     * and isTypeOf(BaseLoader.class, 22) are both true, while any id not listed gives false.
     */
    public static boolean isTypeOf(Class aClass, int i) {
        // Ids 21, 22 and 54 are tested first; every other id falls through the nested switches
        // until one matches or the last default returns false.
        if (i != 21) {
            if (i != 22) {
                if (i != 54) {
                    switch (i) {
                        case 1:
                            return aClass == app.settings6.HomeFragment.class;
                        case 2:
                            return aClass == DashboardFragment.class;
                        case 3:
                            return aClass == WorkoutsFragment.class;
                        case 4:
                            return aClass == NotificationsFragment.class || aClass == MainFragment.class;
                        case 5:
                            return aClass == IntegrationsFragment.class;
                        case 6:
                            return aClass == HomeFragment.class || aClass == DeviceFragment.class;
                        default:
                            switch (i) {
                                case 24:
                                    return aClass == HeartMonitorFragment.class;
                                case 25:
                                    return aClass == CaloriesFragment.class;
                                case 26:
                                    return aClass == WeightFragment.class;
                                default:
                                    switch (i) {
                                        case 41:
                                            return aClass == AppsFragment.class;
                                        case 42:
                                            return aClass == CallsFragment.class;
                                        case 43:
                                            return aClass == RemindersSettingsFragment.class;
                                        case 44:
                                            return aClass == AlarmsFragment.class;
                                        case 45:
                                            return aClass == GMapsFragment.class;
                                        case 46:
                                            return aClass == AlexaSettingsFragment.class;
                                        default:
                                            switch (i) {
                                                case 91:
                                                    return aClass == ChartOverlayHost.class;
                                                case 92:
                                                    return aClass == DailyNavigator.class;
                                                case 93:
                                                    return aClass == MonthStatFragment.class;
                                                case 94:
                                                    return aClass == StatsWeekFragment.class;
                                                default:
                                                    return false;
                                            }
                                    }
                            }
                    }
                } else {
                    return aClass == ToolsFragment.class;
                }
            } else {
                return aClass == SleepFragment.class || aClass == BaseLoader.class;
            }
        }
        return aClass == StepsFragment.class;
    }

    public void setCallback(ValueCallback valueCallback) {
        // Marks the page ready even before a view exists, and the flag stays set even when null is
        // passed.
        hasCallback = true;
        this.callback = valueCallback;
    }

    public int getPosition() {
        return position;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * True once a callback is attached or a load has started.
     */
    public boolean isReady() {
        return hasCallback || loaded;
    }

    public View decorate(View view) {
        return view;
    }

    public void load() {
        // Setting loaded before performLoad keeps a repeated call from loading twice; performLoad
        // clears it again if there is no view yet, so a later call can retry.
        if (!loaded) {
            loaded = true;
            performLoad();
            return;
        }
    }

    public void performLoad() {
        View view = getView();
        if (view == null) {
            // No view yet, so the load is undone and may be retried from onViewCreated or
            // onResume.
            loaded = false;
            return;
        }
        // Passing false keeps a root view that was already set, so an explicitly set root is not
        // replaced by the fragment's own view.
        setRootView(view, false);

        decorate(view);
        if (callback != null) {
            callback.accept(view);
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * With set true the view is tagged and always replaces the current root; with set false it
     * only fills an empty slot.
     */
    public void setRootView(View view, boolean set) {
        if (set)
            view.setTag(R.id.rootView, true);
        if (!set && this.rootView != null)
            return;
        this.rootView = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a root view carrying the R.id.rootView tag set to true survives recreation; any
        // other cached view is dropped.
        if (rootView == null || !Boolean.TRUE.equals(rootView.getTag(R.id.rootView)))
            rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing loaded lets the next onViewCreated or onResume run performLoad on the new view.
        this.viewCreated = false;
        this.loaded = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCreated = false;
        this.loaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        // Covers the case where the view was created before the page was resumed or visible, so
        // onViewCreated skipped the load.
        if (!loaded && isVisible()) {
            loaded = true;
            performLoad();
        }
        // Called on every resume, after any load, followed by refreshOnResume.
        onVisibilityChanged(resumed);
        refreshOnResume();
    }

    /**
     * Runs on every resume of the page; pages refresh here what may have changed while they were
     * paused.
     */
    public void refreshOnResume() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.viewCreated = true;
        // Loads when a callback is attached, or when not yet loaded while resumed and visible;
        // with a callback this runs again even if already loaded.
        if (hasCallback || !(loaded || !resumed || !isVisible()))
            loaded = true;
        else
            return;
        performLoad();
    }
}
