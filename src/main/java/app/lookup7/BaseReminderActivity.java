package app.lookup7;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.reminder.ReminderSettingsActivity;

import java.util.UUID;

import app.plugin.AppUtils;

/**
 * Base of the reminder editor. The reminder comes under the "reminder" extra as a
 * putTransientObject key ("isNew" for one to add). Leaving the screen fills the reminder from the
 * views (applyReminderSettings), checks it (validateRepeatDays), stores it, answers RESULT_OK and
 * sends "10015", on which the reminder lists reload.
 */
public abstract class BaseReminderActivity extends InsetsBaseActivity {
    public Reminder reminder;
    public boolean isNew;
    // The remind mode the screen shows (the reminder's repeat type while editing).
    public int pendingCounter;
    // 1 for a reminder that fires once, at timeMillis.
    public int repeatMode;
    public long timeMillis;
    // Minutes between repeats, 0 for none.
    public int repeatInterval;

    /**
     * The intent of the reminder editor; callers add the reminder and their flags.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ReminderSettingsActivity.class);
    }

    public abstract void initLayout();

    public abstract void initDefaults();

    /**
     * Fills the reminder to save from the views.
     */
    public abstract void applyReminderSettings(Reminder r);

    /**
     * Fills a reminder for a test run the way applyReminderSettings fills the saved one.
     */
    public abstract void applyTestSettings(Reminder r);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.applySavedLocale(this);
        Object item = getIntent() == null ? null : UserPreferences.getInstance(getApplicationContext()).getTransientObject(getIntent().getStringExtra("reminder"));
        this.reminder = item instanceof Reminder ? (Reminder) item : Reminder.createDefault(getApplicationContext());
        this.isNew = getIntent() != null && getIntent().getBooleanExtra("isNew", false);
        this.pendingCounter = this.reminder.getRepeatType();
        this.repeatMode = this.reminder.isRepeating() ? 0 : 1;
        this.timeMillis = this.reminder.getStartTime();
        this.repeatInterval = this.reminder.getIncrement();
        super.onCreate(savedInstanceState);
        initLayout();
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(this.reminder.getDisplayName(this));
        }
        initDefaults();
    }

    /**
     * A weekly reminder needs at least one day.
     */
    public boolean validateRepeatDays(Reminder r) {
        if (r.getRepeatType() == 0 && !(r.isMonday() || r.isTuesday() || r.isWednesday() || r.isThursday() || r.isFriday() || r.isSaturday() || r.isSunday())) {
            DialogViewHelper.getInstance().showAlert(this, getString(R.string.notice_alert_title), getString(R.string.reminder_choose_day));
            return false;
        }
        return true;
    }

    /**
     * The repeat-every value row shows only while an interval is set.
     */
    public void updateRepeatEveryVisibility() {
        View row = findViewById(R.id.relativeRemindRepeatEveryValue);
        if (row != null) {
            row.setVisibility(this.repeatInterval > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the reminder on the phone as a notification, the way the band gets it.
     */
    public void showReminderNotification(Context context, String tag, String title, String text) {
        String message = title == null || title.isEmpty() ? text : title + "\n" + text;
        AppUtils.showNotification(context, message, ("reminder_" + tag).hashCode());
    }

    /**
     * Fills, checks and stores the reminder, then closes the screen; a reminder that does not
     * pass the check stays open.
     */
    public void saveAndFinish() {
        applyReminderSettings(this.reminder);
        if (!validateRepeatDays(this.reminder)) {
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        if (this.isNew) {
            preferences.getReminders().put(UUID.randomUUID().toString(), this.reminder);
        }
        preferences.save(getApplicationContext());
        AppUtils.sendAction(getApplicationContext(), "10015");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            saveAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
