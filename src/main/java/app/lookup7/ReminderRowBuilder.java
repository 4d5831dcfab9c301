/*
 * Builds list rows for reminders, each showing the title, a start time or time range, an optional
 * repeat interval, a day-of-week strip and an enable switch. createRow inflates and fills a row,
 * calling buildRepeatText, which calls highlight for each selected day, so selected days come out
 * as bold tinted HTML that the row parses with Html.fromHtml. The switch updates the reminder's
 * disabled flag, saves UserPreferences and, when a name is found for the reminder, sends a
 * broadcast and records that name.
 */
package app.lookup7;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.UiUtils;
import app.tables4.ByteTables;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;

import java.text.DateFormat;
import java.text.Format;
import java.util.Calendar;

public class ReminderRowBuilder
{
    /**
     * Read once, when the builder is created, from the default locale's calendar; it decides
     * whether Sunday leads or ends the day strip.
     */
    public final boolean sundayFirst = Calendar.getInstance().getFirstDayOfWeek() == Calendar.SUNDAY;

    /**
     * Repeat types 4 and 5 give one localized phrase, or an empty string when context is null.
     * Every other type gives all seven day names separated by spaces, with selected days wrapped
     * by highlight. For example, with a Monday start and only Monday and Friday set, the result is
     * highlighted Monday, plain Tuesday to Thursday, highlighted Friday, then plain Saturday and
     * Sunday.
     */
    public final String buildRepeatText(Context context, Reminder reminder)
    {
        String text = "";

        // Repeat type 4 repeats every month, 5 every year
        if (reminder.getRepeatType() == 4)
        {
            if (context != null) text = context.getString(R.string.alarm_repeat_every_month);
        }
        else if (reminder.getRepeatType() == 5)
        {
            if (context != null) text = context.getString(R.string.alarm_repeat_every_year);
        }
        else
        {
            if (sundayFirst)
            {
                String sunday = AppUtils.getDayName(Calendar.SUNDAY);

                if (reminder.isSunday()) text += highlight(context, sunday);
                else text += sunday;

                text += " ";
            }

            String mon = AppUtils.getDayName(Calendar.MONDAY);

            if (reminder.isMonday()) text += highlight(context, mon);
            else text += mon;

            text += " ";

            String tue = AppUtils.getDayName(Calendar.TUESDAY);

            if (reminder.isTuesday()) text += highlight(context, tue);
            else text += tue;

            text += " ";

            String wed = AppUtils.getDayName(Calendar.WEDNESDAY);

            if (reminder.isWednesday()) text += highlight(context, wed);
            else text += wed;

            text += " ";

            String thu = AppUtils.getDayName(Calendar.THURSDAY);

            if (reminder.isThursday()) text += highlight(context, thu);
            else text += thu;

            text += " ";

            String fri = AppUtils.getDayName(Calendar.FRIDAY);

            if (reminder.isFriday()) text += highlight(context, fri);
            else text += fri;

            text += " ";

            String sat = AppUtils.getDayName(Calendar.SATURDAY);

            if (reminder.isSaturday()) text += highlight(context, sat);
            else text += sat;

            text += " ";

            // With a Monday start, Sunday is appended last, after the space that follows Saturday.
            if (!sundayFirst)
            {
                String sunday = AppUtils.getDayName(Calendar.SUNDAY);

                if (reminder.isSunday()) text += highlight(context, sunday);
                else text += sunday;
            }
        }

        // Trimming drops the space left after Saturday when Sunday was placed first.
        return text.trim();
    }

    public final String highlight(Context context, String day)
    {
        // Masking with 0x00FFFFFF drops the alpha byte so the value fits the six-digit #RRGGBB
        // form; for example 0xFF3366CC becomes 0x3366CC and prints as #3366CC.
        int color = ContextCompat.getColor(context, R.color.drawableTintColorLowContrast) & 0x00FFFFFF;

        return "<font color='" + String.format("#%06X", color) + "'><b>" + day + "</b></font>";
    }

    /**
     * Each call inflates a new row with no parent. Any exception while filling it is printed, and
     * the row is still returned, possibly only partly filled.
     */
    public View createRow(Context context, final Reminder reminder)
    {
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        View row = View.inflate(context, R.layout.list_row_reminder, null);

        try
        {
            TextView appName = row.findViewById(R.id.appName);
            appName.setText(reminder.getTitle());

            ImageView band = row.findViewById(R.id.imageViewPROBand);

            if (ByteTables.getInstance2().checkStatus(context) != ByteTables.readTableK(51)) band.setVisibility(View.VISIBLE);
            else band.setVisibility(View.GONE);

            Format format = AppUtils.getDateTimeFormat(context, 3);
            TextView appDetails = row.findViewById(R.id.appDetails);

            View containerRepeat = row.findViewById(R.id.containerRepeat);
            TextView reminder_repeat = row.findViewById(R.id.reminderRepeat);

            // A positive snooze value shows start and end in the same format plus the interval
            // text from UiUtils.formatRepeatInterval. Zero or less shows only the start and hides
            // the repeat container.
            if (reminder.getSnoozeSeconds() > 0)
            {
                appDetails.setText(format.format(reminder.getStartTime()) + " - " + format.format(reminder.getEndTime()));

                containerRepeat.setVisibility(View.VISIBLE);
                reminder_repeat.setText(UiUtils.formatRepeatInterval(context, reminder.getSnoozeSeconds()));
            }
            else
            {
                if ((reminder.getRepeatType() == 2) || (reminder.getRepeatType() == 3))
                {
                    appDetails.setText(format.format(reminder.getStartTime()));
                }
                else
                {
                    appDetails.setText(AppUtils.formatDateTime(reminder.getStartTime(), context, 3));
                }

                containerRepeat.setVisibility(View.GONE);
            }

            TextView appDaysRemind = row.findViewById(R.id.appDaysRemind);
            View repeatDaysContainer = row.findViewById(R.id.containerRepeatDays);

            // Type 1 hides the day strip; every other type, including 4 and 5, shows the
            // buildRepeatText output parsed as HTML.
            if (reminder.getRepeatType() == 1)
            {
                repeatDaysContainer.setVisibility(View.GONE);
            }
            else
            {
                appDaysRemind.setText(Html.fromHtml(buildRepeatText(context, reminder)), TextView.BufferType.SPANNABLE);
                repeatDaysContainer.setVisibility(View.VISIBLE);
            }

            CompoundButton reminderToggle = row.findViewById(R.id.switchEnabled);

            // Removing the listener first keeps setChecked from running the handler below, which
            // would save preferences and show a toast just from drawing the row.
            reminderToggle.setOnCheckedChangeListener(null);
            reminderToggle.setChecked(!(reminder.isDisabled()));

            reminderToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                {
                    reminder.setDisabled(!b);

                    // Checked means enabled. Disabling cancels notification 16 and shows a notice;
                    // enabling shows the next trigger time instead.
                    if (reminder.isDisabled())
                    {
                        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(16);
                        AppUtils.showToast(context, R.string.reminder_disabled);
                    }
                    else
                    {
                        // The next trigger is shown as MEDIUM date and MEDIUM time in the
                        // resources' configured locale, joined by a space below the enabled
                        // message.
                        long time = reminder.getNextTrigger();

                        Format dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
                        Format timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);

                        String _text = dateFormat.format(time) + " " + timeFormat.format(time);

                        AppUtils.showToastText(context, context.getString(R.string.reminder_enabled) + "\n" + _text);
                    }

                    UserPreferences.getInstance(context).save(context);

                    // A null name skips the rest. Otherwise the name goes in the reminderID extra
                    // of a broadcast through the application context, is pushed to the recent
                    // names, and preferences are saved again.
                    String characterName = UserPreferences.getInstance(context).getCharacterName(reminder);

                    if (characterName != null)
                    {
                        Intent action = AppUtils.createIntent("88dbb40c-51c7-4ea6-8b3a-90fa37d2e97a");
                        action.putExtra("reminderID", characterName);

                        AppUtils.sendBroadcast(context.getApplicationContext(), action);

                        UserPreferences preferences = UserPreferences.getInstance(context);
                        preferences.pushRecentName(characterName);
                        preferences.save(context);
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return row;
    }
}
