package app.tables18;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.TimerReminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import app.plugin.TabItem;

/**
 * Base of the timer settings screens. It edits the timer reminder handed over under the "timer"
 * extra (a transient object of UserPreferences; a new timer when there is none). The screen sets
 * its layout and pages in setupContentViews: each page is a view of the layout, and the tab bar
 * shows one page at a time. Leaving the screen writes the screen state into the reminder
 * (saveTimerSettings) and saves the preferences.
 */
public abstract class TimerBaseActivity extends InsetsBaseActivity {
    public TabItem[] pages;
    public TimerReminder reminder;

    /**
     * Sets the layout and the pages.
     */
    public abstract void setupContentViews();

    /**
     * Runs once the pages and tabs stand.
     */
    public abstract void onSetupComplete();

    /**
     * Writes the screen state into the reminder that is saved.
     */
    public abstract void saveTimerSettings(TimerReminder timerReminder);

    /**
     * Fills a reminder for a test run the way saveTimerSettings fills the saved one.
     */
    public abstract void applyTestTimer(TimerReminder timerReminder);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object item = UserPreferences.getInstance(getApplicationContext()).getTransientObject(getIntent().getStringExtra("timer"));
        reminder = item instanceof TimerReminder ? (TimerReminder) item : new TimerReminder(getApplicationContext());
        setupContentViews();
        setupTabs();
        onSetupComplete();
    }

    /**
     * One tab per page; the first page shows first.
     */
    public final void setupTabs() {
        if (pages == null) {
            return;
        }
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        if (tabLayout != null) {
            for (TabItem page : pages) {
                tabLayout.addTab(tabLayout.newTab().setText(page.getTitle()));
            }
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showPage(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        showPage(0);
    }

    /**
     * Shows the page at the position and hides the others.
     */
    public final void showPage(int position) {
        for (int i = 0; i < pages.length; i++) {
            View page = findViewById(pages[i].getId());
            if (page != null) {
                page.setVisibility(i == position ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveTimerSettings(reminder);
        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
    }
}
