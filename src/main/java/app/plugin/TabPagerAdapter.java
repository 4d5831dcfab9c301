/*
 * Pager adapter whose pages are views already in the container, found by each TabItem's id rather
 * than created. destroyItem therefore leaves them in place. With hideDisabled set, every call
 * filters out disabled tabs, so count, titles and positions all refer to that filtered order.
 */
package app.plugin;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends PagerAdapter {
    public final TabItem[] tabs;
    public final boolean hideDisabled;

    public TabPagerAdapter(TabItem[] tabs, boolean hideDisabled) {
        this.tabs = tabs;
        this.hideDisabled = hideDisabled;
    }

    @Override
    public int getCount() {
        return getTabs().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions index the filtered array: tabs [A, B disabled, C] with hideDisabled give a
        // count of 2, and position 1 is C. findViewById returns null when no child has the id.
        return container.findViewById(getTabs()[position].getId());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabs()[position].getTitle();
    }

    /**
     * Builds a new array on each call, so a disabled flag changed later counts from the next call
     * on.
     */
    public final TabItem[] getTabs() {
        if (hideDisabled) {
            List<TabItem> enabledTabs = new ArrayList<>();
            for (TabItem tab : tabs) {
                if (!tab.isDisabled()) {
                    enabledTabs.add(tab);
                }
            }
            return enabledTabs.toArray(new TabItem[enabledTabs.size()]);
        }
        return tabs;
    }
}
