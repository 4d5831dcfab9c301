/*
 * Supplies expand state, a host toggle, view hiding and locale setup to the calls page fragments.
 * The expand state combines the local expanded flag with the hasCallback field inherited from
 * LazyFragment. hideUnavailableViews searches the inherited rootView for views by class, so it
 * must run after that view exists. onCreate applies the saved locale before any view is built.
 */
package app.tables19;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.config6.BaseFragmentWrapperActivity;
import app.plugin.AppUtils;
import app.config2.AppConfig;
import app.tables4.ByteTables;

import java.util.Iterator;

public abstract class BaseCallsFragment extends LazyFragment {
    public boolean expanded;

    public boolean isExpanded() {
        // A true hasCallback keeps this returning true even after setExpanded(false).
        return expanded || hasCallback;
    }

    public void notifyHostPageShown() {
        FragmentActivity activity = getActivity();
        // A null activity fails this instanceof test too, so a detached fragment does nothing.
        if (activity instanceof BaseFragmentWrapperActivity) {
            ((BaseFragmentWrapperActivity) activity).toggleMoreOptions();
        }
    }

    /**
     * Empty hook that setExpanded calls on every call with true, even when the fragment is already
     * expanded.
     */
    public void onExpand() {
    }

    public void setExpanded(boolean expand) {
        this.expanded = expand;
        if (this.expanded) {
            onExpand();
        }
    }

    // Hides views whose features are unavailable in the current state
    public void hideUnavailableViews() {
        // The two checks are independent, each comparing a ByteTables state for the current
        // context with a table value, so either block, both or neither may run; rootView must be a
        // ViewGroup or the cast fails.
        if (new ByteTables().checkState(getContext()) == ByteTables.lookupCodeDelta(64)) {
            for (View view : AppUtils.findViewsByClass((ViewGroup) rootView, AppConfig.textClassA)) {
                view.setVisibility(View.GONE);
            }
            for (View view2 : AppUtils.findViewsByClass((ViewGroup) rootView, AppConfig.textClassA)) {
                view2.setVisibility(View.GONE);
            }
            for (View view3 : AppUtils.findViewsByClass((ViewGroup) rootView, AppConfig.textClassB)) {
                view3.setVisibility(View.GONE);
            }
        }
        // Only check boxes are hidden here, and nothing in this method makes hidden views visible
        // again.
        if (new ByteTables().refreshState(getContext()) == ByteTables.readByteH(45)) {
            Iterator<View> it = AppUtils.findViewsByClass((ViewGroup) rootView, AppConfig.checkBoxClass).iterator();
            while (it.hasNext()) {
                it.next().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getContext() is null while the fragment is detached, so the locale is applied only when
        // a context exists.
        if (getContext() != null) {
            AppUtils.applySavedLocale(getContext());
        }
    }
}
