/*
 * Hosts the reminders settings fragment, with a floating button that creates a default reminder
 * and opens it in the reminder editor. Returning from the editor, request 10015, broadcasts an
 * event. A launch mode in the intent can highlight the calendar or quick-reminder row once the
 * options area is shown.
 */
package com.mc.xiaomi1.ui.main10.notif;

import android.content.Intent;
import android.view.View;

import broadcast.BroadcastHelper;
import app.lookup7.BaseReminderActivity;
import app.tables19.RemindersSettingsFragment;
import app.plugin.AppUtils;
import app.config6.BaseFragmentWrapperActivity;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;

public class RemindersActivity extends BaseFragmentWrapperActivity implements
        RemindersSettingsFragment.RemindersHost {


    @Override
    public void setupContent() {
        title = getString(R.string.main_tab_reminders);
        hiddenViewId = R.id.relativeMoreOptions;
        moreOptionsViewId = R.id.containerMoreOptions;
        moreOptionsHint = "f3501c58-fc09-4d86-ae1d-b08a3be86d9a";
        fragment = RemindersSettingsFragment.newInstance();

        fabDescription = getString(R.string.reminder_add_new);
        fabAction = new Runnable() {
            @Override
            public void run() {
                // The new reminder goes through the preferences' transient-object store, and its
                // key is passed as the "reminder" extra. The editor is told the reminder is new
                // and was not opened from a shortcut.
                Reminder reminder = Reminder.createDefault(getApplicationContext());

                Intent intent = BaseReminderActivity.createIntent(
                        getApplicationContext());
                intent.putExtra("reminder",
                        UserPreferences.getInstance(getApplicationContext())
                                .putTransientObject(reminder));
                intent.putExtra("isNew",
                        true);
                intent.putExtra("shortcut",
                        false);

                startActivityForResult(intent, 10015);

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The event is sent for any result code, so the list is signalled even when the editor was
        // cancelled.
        if(requestCode == 10015) {
            BroadcastHelper.getInstance(getApplicationContext()).
                    dispatch(AppUtils.buildEventKey("10015"));
        }
    }
    @Override
    public void onMoreOptionsShown(final View containerMoreOptions) {
        if (getIntent() == null) return;
        final int mode = getIntent().getIntExtra(
                "4436627f-408a-43f1-a12b-983c5b501c01", -1);
        // Only modes 1 and 2 highlight a row; the highlight is posted to run after the current UI
        // callback.
        if(mode == 1) {
            containerMoreOptions.post(new Runnable() { @Override public void run() {
                AppUtils.highlightViewById(RemindersActivity.this,
                        R.id.relativeRemindersCalendarAndroid);
            }});
        } else if(mode == 2) {
            containerMoreOptions.post(new Runnable() { @Override public void run() {
                AppUtils.highlightViewById(RemindersActivity.this,
                        R.id.relativeQuickReminder);
            }});
        }
        // Clearing the intent makes later calls return early, so the highlight is not repeated.
        setIntent(null);
    }
}
