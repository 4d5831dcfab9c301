/*
 * Rebuilds a home-screen card from the stored reminders each time bindData runs. It keeps the
 * reminders that are enabled and have a positive next trigger time, sorts them by that time, and
 * clears the card's view group. It then adds a title and one line per reminder, up to MAX_SHOWN
 * lines. The click handler is attached before the list is built, so a tap opens RemindersActivity
 * even when no reminder is listed. When the context or the preferences are missing, bindData
 * returns at once and leaves the card as it was.
 */
package app.lookup6;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.main10.notif.RemindersActivity;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

/**
 * The reminders card of the home screen: the next reminders to go off (up to three, soonest
 * first, each with its time and name), or a dash when none is set. Tapping it opens the
 * reminders screen. The lines are made in the card's layout.
 */
public class ReminderViewHolder extends CardViewHolder {
    /**
     * Cap on reminder lines: with five upcoming reminders, only the three soonest get a line.
     */
    public static final int MAX_SHOWN = 3;

    public ReminderViewHolder(View itemView, WeakReference<Context> context, HomeCardCallbacks listener) {
        super(itemView, context, listener);
    }

    @Override
    public void bindData() {
        final Context context = getContext();
        final UserPreferences preferences = UserPreferences.getInstance(context);
        // When the context or the preferences are missing, neither the click handler nor any line
        // is set.
        if (context == null || preferences == null) {
            return;
        }
        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, RemindersActivity.class));
            }
        });
        List<Reminder> upcoming = new ArrayList<>();
        // Loops over a new list holding the map's values rather than over the map's own view;
        // null, disabled and never-triggering reminders are skipped.
        for (Reminder reminder : new ArrayList<>(preferences.getReminders().values())) {
            if (reminder != null && !reminder.isDisabled() && reminder.getNextTrigger() > 0) {
                upcoming.add(reminder);
            }
        }
        Collections.sort(upcoming, new Comparator<Reminder>() {
            @Override
            public int compare(Reminder a, Reminder b) {
                // Long.compare orders by trigger time without subtracting longs. Collections.sort
                // is stable, so reminders with equal times keep the order of the values list.
                return Long.compare(a.getNextTrigger(), b.getNextTrigger());
            }
        });
        ViewGroup root = (ViewGroup) itemView;
        // Clearing the group first means a repeated bind replaces the title and lines instead of
        // stacking a second copy.
        root.removeAllViews();
        TextView title = new TextView(context);
        title.setText(context.getString(R.string.main_tab_reminders));
        root.addView(title);
        if (upcoming.isEmpty()) {
            TextView none = new TextView(context);
            none.setText("-");
            root.addView(none);
            return;
        }
        // A SHORT time instance prints only the hour and minute, with no date, even for a reminder
        // due on a later day.
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
        for (int i = 0; i < upcoming.size() && i < MAX_SHOWN; i++) {
            Reminder reminder = upcoming.get(i);
            TextView line = new TextView(context);
            // Only the reminder lines carry the "info" tag; the title and the dash line have none.
            line.setTag("info");
            line.setText(format.format(new Date(reminder.getNextTrigger())) + "  " + reminder.getDisplayName(context));
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
