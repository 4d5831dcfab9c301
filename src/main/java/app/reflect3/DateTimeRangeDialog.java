/*
 * Edits a start and end date-time in one dialog: four labels choose which end and which part is
 * edited, and one shared set of pickers does the editing. startDate and endDate are the caller's
 * own Date objects, changed in place through setTime, so the caller reads the result from them
 * when the OK listener fires. activeField sends every picker callback to the start (0) or the end
 * (1), and selectedViewId remembers the label clicked last. onCreate finds the pickers and
 * installs the listeners. Each change redraws the labels of the end it touched.
 */
package app.reflect3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimeRangeDialog extends Dialog {

    
    public final Date startDate;
    public final Date endDate;

    /**
     * 0 edits startDate and 1 edits endDate. The label clicks set it, and all three picker
     * listeners read it.
     */
    public int activeField = 0;

    public DateFormat timeFormat;
    public DateFormat dateFormat;
    /**
     * Handles the four labels and both buttons. Before switching, it writes the time picker's
     * value into the end whose time label was selected last. This matters because the single time
     * picker is reused for both ends, and retargeting it would otherwise lose that edit. It then
     * shows the picker for the clicked label, loads it from that end, sets activeField, and
     * finally records the clicked id.
     */
    public final View.OnClickListener fieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedViewId == R.id.textViewStartTime) {
                // getHour and getMinute exist only from API 23; older releases use the deprecated
                // current-hour and current-minute calls.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    applyStartTime(timePicker.getHour(), timePicker.getMinute());
                } else {
                    applyStartTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
            } else if (selectedViewId == R.id.textViewEndTime) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    applyEndTime(timePicker.getHour(), timePicker.getMinute());
                } else {
                    applyEndTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
            }
            Calendar calendar = new GregorianCalendar();
            switch (v.getId()) {
                case R.id.textViewStartDate:
                    calendar.setTime(startDate);
                    // spinnerMode 1, set by the mode toggle, makes the date labels show the
                    // spinner picker; otherwise the calendar picker shows. In both cases the date
                    // is loaded into the calendar picker.
                    if (spinnerMode == 1)
                    {
                        calendarPicker.setVisibility(View.GONE);
                        spinnerPicker.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        calendarPicker.setVisibility(View.VISIBLE);
                        spinnerPicker.setVisibility(View.GONE);
                    }

                    timePicker.setVisibility(View.GONE);
                    activeField = 0;
                    calendarPicker.updateDate(calendar.get(GregorianCalendar.YEAR), calendar.get(GregorianCalendar.MONTH), calendar.get(GregorianCalendar.DAY_OF_MONTH));
                    highlightField(v);

                    break;

                case R.id.textViewStartTime:
                    calendar.setTime(startDate);
                    calendarPicker.setVisibility(View.GONE);

                    spinnerPicker.setVisibility(View.GONE);
                    timePicker.setVisibility(View.VISIBLE);
                    activeField = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        timePicker.setHour(calendar.get(GregorianCalendar.HOUR_OF_DAY));
                        timePicker.setMinute(calendar.get(GregorianCalendar.MINUTE));
                    } else {
                        timePicker.setCurrentMinute(calendar.get(GregorianCalendar.MINUTE));
                        timePicker.setCurrentHour(calendar.get(GregorianCalendar.HOUR_OF_DAY));
                    }
                    highlightField(v);

                    break;
                case R.id.textViewEndDate:
                    calendar.setTime(endDate);
                    if (spinnerMode == 1)
                    {
                        calendarPicker.setVisibility(View.GONE);
                        spinnerPicker.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        calendarPicker.setVisibility(View.VISIBLE);
                        spinnerPicker.setVisibility(View.GONE);
                    }

                    timePicker.setVisibility(View.GONE);
                    activeField = 1;
                    calendarPicker.updateDate(calendar.get(GregorianCalendar.YEAR), calendar.get(GregorianCalendar.MONTH), calendar.get(GregorianCalendar.DAY_OF_MONTH));
                    highlightField(v);

                    break;
                case R.id.textViewEndTime:
                    calendar.setTime(endDate);
                    calendarPicker.setVisibility(View.GONE);

                    spinnerPicker.setVisibility(View.GONE);
                    timePicker.setVisibility(View.VISIBLE);
                    activeField = 1;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        timePicker.setHour(calendar.get(GregorianCalendar.HOUR_OF_DAY));
                        timePicker.setMinute(calendar.get(GregorianCalendar.MINUTE));
                    } else {
                        timePicker.setCurrentMinute(calendar.get(GregorianCalendar.MINUTE));
                        timePicker.setCurrentHour(calendar.get(GregorianCalendar.HOUR_OF_DAY));
                    }
                    highlightField(v);

                    break;
                // The OK listener receives this dialog and the button id as which, then the dialog
                // closes. No value is passed, because the dates were already updated while
                // editing.
                case R.id.buttonOK:
                    if (okListener != null)
                    {
                        okListener.onClick(DateTimeRangeDialog.this, R.id.buttonOK);
                    }
                    dismiss();



                    break;
                // Cancel only closes the dialog; edits already written to the shared Date objects
                // stay in place.
                case R.id.buttonCancel :
                    dismiss();
                    break;

            }

            selectedViewId = v.getId();
        }

        // Clears the underline flag bit on all four labels with a mask, then sets it on the
        // clicked label, so only that label appears underlined. A view that is not a TextView
        // changes nothing.
        public final void highlightField(View v)
        {
            if (v instanceof TextView) {
                ((TextView) findViewById(R.id.textViewStartDate)).setPaintFlags(((TextView) findViewById(R.id.textViewStartDate)).getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                ((TextView) findViewById(R.id.textViewStartTime)).setPaintFlags(((TextView) findViewById(R.id.textViewStartTime)).getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                ((TextView) findViewById(R.id.textViewEndDate)).setPaintFlags(((TextView) findViewById(R.id.textViewEndDate)).getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                ((TextView) findViewById(R.id.textViewEndTime)).setPaintFlags(((TextView) findViewById(R.id.textViewEndTime)).getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);

                TextView target = (TextView) v;
                target.setPaintFlags(target.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }

    };
    public DatePicker calendarPicker;
    public TimePicker timePicker;
    public DatePicker spinnerPicker;
    /**
     * Stays 0 until the mode toggle is pressed, and nothing shown resets it, so the spinner choice
     * lasts for the rest of the dialog's life.
     */
    public int spinnerMode;
    /**
     * Starts at 0, so the initial click run from onCreate skips the time commit.
     */
    public int selectedViewId;
    public DialogInterface.OnClickListener okListener;

    /**
     * The Date arguments are stored as given and must not be null, because onCreate reads and
     * formats them straight away.
     */
    public DateTimeRangeDialog(Context context, int themeResId, Date startDate, Date endDate) {
        super(context, themeResId);

        this.startDate = startDate;
        this.endDate = endDate;
        activeField = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);



        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.content_date_time_interval_picker_datespinner);
        AppUtils.applyWindowInsetPadding(getWindow());




        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, getContext().getResources().getConfiguration().locale);
        timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, getContext().getResources().getConfiguration().locale);

        calendarPicker = (DatePicker) findViewById(R.id.datePicker);

        spinnerPicker = (DatePicker) findViewById(R.id.datePickerSpinner);
        spinnerPicker.setVisibility(View.GONE);

        timePicker = (TimePicker) findViewById(R.id.timePicker);
        timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(getContext()));

        // activeField is still 0 here unless it was changed after construction, so the pickers
        // normally start on startDate.
        Calendar calendar = new GregorianCalendar();
        if (activeField == 1)
        {
            calendar.setTime(endDate);
        }
        else
        {
            calendar.setTime(startDate);
        }

        // Copies the chosen year, month and day into the active end and keeps its time of day. For
        // example, an end at 18:30 moved to another day stays at 18:30 on that day.
        calendarPicker.init(calendar.get(GregorianCalendar.YEAR), calendar.get(GregorianCalendar.MONTH), calendar.get(GregorianCalendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (activeField == 1)
                {
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(endDate);
                    calendar.set(GregorianCalendar.YEAR, year);
                    calendar.set(GregorianCalendar.MONTH, monthOfYear);
                    calendar.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth);
                    endDate.setTime(calendar.getTimeInMillis());
                    refreshEndLabels();
                }
                else
                {
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(startDate);
                    calendar.set(GregorianCalendar.YEAR, year);
                    calendar.set(GregorianCalendar.MONTH, monthOfYear);
                    calendar.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth);
                    startDate.setTime(calendar.getTimeInMillis());
                    refreshStartLabels();
                }
            }
        });
        // Resizing the calendar view to 300 by 350 dp is optional; if getting or sizing it fails,
        // the picker keeps its default size.
        try {
            CalendarView calendarView = calendarPicker.getCalendarView();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getContext(), 300.0F), AppUtils.dpToPx(getContext(), 350.0F));
            calendarView.setLayoutParams(layoutParams);
        }
        catch (Exception ignored)
        {

        }

        // Uses the same date handling as the calendar picker, so either picker edits the active
        // end.
        spinnerPicker.init(calendar.get(GregorianCalendar.YEAR), calendar.get(GregorianCalendar.MONTH), calendar.get(GregorianCalendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (activeField == 1)
                {
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(endDate);
                    calendar.set(GregorianCalendar.YEAR, year);
                    calendar.set(GregorianCalendar.MONTH, monthOfYear);
                    calendar.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth);
                    endDate.setTime(calendar.getTimeInMillis());
                    refreshEndLabels();
                }
                else
                {
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(startDate);
                    calendar.set(GregorianCalendar.YEAR, year);
                    calendar.set(GregorianCalendar.MONTH, monthOfYear);
                    calendar.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth);
                    startDate.setTime(calendar.getTimeInMillis());
                    refreshStartLabels();
                }
            }
        });
        // Applies each turn of the time picker to the active end as it happens; the click
        // handler's commit then repeats this for the last value.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                if (activeField == 1)
                {
                    applyEndTime(hourOfDay, minute);
                }
                else
                {
                    applyStartTime(hourOfDay, minute);
                }
            }
        });
        refreshStartLabels();
        refreshEndLabels();

        // Runs the start-date branch directly to set the initial picker visibility, active field
        // and underline before any listener is attached.
        fieldClickListener.onClick(findViewById(R.id.textViewStartDate));

        findViewById(R.id.textViewStartDate).setOnClickListener(fieldClickListener);
        findViewById(R.id.textViewStartTime).setOnClickListener(fieldClickListener);
        findViewById(R.id.textViewEndDate).setOnClickListener(fieldClickListener);
        findViewById(R.id.textViewEndTime).setOnClickListener(fieldClickListener);
        findViewById(R.id.buttonOK).setOnClickListener(fieldClickListener);
        findViewById(R.id.buttonCancel).setOnClickListener(fieldClickListener);
        // Switches date editing to the spinner for the rest of the dialog: the toggle hides itself
        // and sets spinnerMode, which later date-label clicks follow.
        findViewById(R.id.imageViewDatePickerChangeMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.imageViewDatePickerChangeMode).setVisibility(View.GONE);
                calendarPicker.setVisibility(View.GONE);
                spinnerPicker.setVisibility(View.VISIBLE);
                spinnerMode = 1;

            }
        });
    }

    /**
     * Keeps the day of endDate, replaces the hour and minute, and zeroes the seconds, leaving any
     * milliseconds in endDate as they were. For example, 09:30:15 with (18, 0) becomes 18:00:00 on
     * the same day. The parameter named timePicker holds the hour.
     */
    public final void applyEndTime(int timePicker, int minute) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(endDate); // Get time from date
        calendar.set(GregorianCalendar.HOUR_OF_DAY, timePicker);
        calendar.set(GregorianCalendar.MINUTE, minute);
        calendar.set(GregorianCalendar.SECOND, 00);
        endDate.setTime(calendar.getTimeInMillis());
        refreshEndLabels();
    }

    public void setOkListener(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
    }

    /**
     * Does for the start what applyEndTime does for the end, under the same rules.
     */
    public final void applyStartTime(int timePicker, int minute) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startDate); // Get time from date
        calendar.set(GregorianCalendar.HOUR_OF_DAY, timePicker);
        calendar.set(GregorianCalendar.MINUTE, minute);
        calendar.set(GregorianCalendar.SECOND, 00);
        startDate.setTime(calendar.getTimeInMillis());
        refreshStartLabels();
    }

    /**
     * Redraws both end labels from endDate in the medium locale styles; every end-side change
     * calls it so the labels follow the value.
     */
    public final void refreshEndLabels()
    {
        ((TextView) findViewById(R.id.textViewEndDate)).setText(dateFormat.format(endDate));
        ((TextView) findViewById(R.id.textViewEndTime)).setText(timeFormat.format(endDate));
    }

    public final void refreshStartLabels()
    {
        ((TextView) findViewById(R.id.textViewStartDate)).setText(dateFormat.format(startDate));
        ((TextView) findViewById(R.id.textViewStartTime)).setText(timeFormat.format(startDate));
    }
}
