package app.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.tables19.LazyFragment;

/**
 * The notifications tab: a container that shows one child page at a time, the notifications
 * overview first. selectFragment swaps in another page (apps, calls, reminders, more), and the
 * main screen's actions go to the page showing.
 */
public class MainFragment extends LazyFragment {

    public int containerId;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        containerId = View.generateViewId();
        root.setId(containerId);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A restored container keeps the page it had.
        if (getChildFragmentManager().findFragmentById(containerId) == null) {
            getChildFragmentManager().beginTransaction().replace(containerId, new NotificationsFragment()).commitNow();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shows a new page of the given class in place of the current one; with addToBackStack the
     * back key returns to the page before. A class that cannot be made leaves the page as it is.
     */
    public void selectFragment(Class fragmentClass, boolean addToBackStack) {
        if (getView() == null || fragmentClass == getCurrentFragmentClass()) {
            return;
        }
        Fragment fragment;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (addToBackStack) {
            getChildFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
        } else {
            getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
        }
    }

    /**
     * Runs the task once the pending page change is done and the page is laid out.
     */
    public void runDelayed(Runnable task) {
        View view = getView();
        if (view != null) {
            view.post(task);
        }
    }

    public Fragment getCurrentFragment() {
        if (getView() == null) {
            return null;
        }
        return getChildFragmentManager().findFragmentById(containerId);
    }

    /**
     * The current page while it is on screen, else null.
     */
    public Fragment getVisibleFragment() {
        Fragment fragment = getCurrentFragment();
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    public Class getCurrentFragmentClass() {
        Fragment fragment = getCurrentFragment();
        return fragment == null ? null : fragment.getClass();
    }
}
