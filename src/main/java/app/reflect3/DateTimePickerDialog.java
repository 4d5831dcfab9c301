/*
 * Shows a dialog whose date picker and time picker are preset from a millisecond timestamp, and on
 * OK reports the chosen local date and time to an OnDateTimeSetListener. The hour and minute live
 * in fields that the time picker's listener keeps current, while the date is read from the date
 * picker when OK is pressed. Picker values are saved to and restored from the instance-state
 * bundle when the dialog is recreated.
 */
package app.reflect3;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.mc.xiaomi1.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    public OnDateTimeSetListener callback;
    public final DatePicker datePicker;
    public final TimePicker timePicker;
    public final View contentView;
    /**
     * onClick reads these fields, not the time picker, so they must stay in step with the picker
     * through its change listener.
     */
    public int hour;
    public int minute;

    public DateTimePickerDialog(Context context, OnDateTimeSetListener callBack, long date) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        callback = callBack;
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);

        contentView = LayoutInflater.from(context).inflate(R.layout.date_time_picker, null);
        setView(contentView);
        timePicker = (TimePicker) contentView.findViewById(R.id.time_picker);
        datePicker = (DatePicker) contentView.findViewById(R.id.date_picker);
        
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                DateTimePickerDialog.this.hour = hourOfDay;
                DateTimePickerDialog.this.minute = minute;

            }
        });

        // The timestamp is split in the default time zone, and the month is zero-based as
        // DatePicker expects.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
        // setHour and setMinute exist only from API 23. Below that the picker keeps its own
        // initial time, while the fields still hold the timestamp's time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        }
    }

    /**
     * Only the OK button reaches this listener, because Cancel has none. Clearing focus first
     * commits any value still being typed into a picker. For a picked day with hour 14 and minute
     * 5, the result is that day at 14:05:00.000 local time.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            timePicker.clearFocus();
            datePicker.clearFocus();

            Calendar calendar = new GregorianCalendar(datePicker.getYear(),
                    datePicker.getMonth(),
                    datePicker.getDayOfMonth(),
                    hour,
                    minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            callback.onDateTimeSet(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int hour = savedInstanceState.getInt("hour");
        int minute = savedInstanceState.getInt("minute");
        int day = savedInstanceState.getInt("day");
        int month = savedInstanceState.getInt("month");
        int year = savedInstanceState.getInt("year");
        
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        timePicker.setIs24HourView(savedInstanceState.getBoolean("is24hour"));
        datePicker.init(year, month, day, null);
    }

    /**
     * Stores picker values under fixed keys that onRestoreInstanceState reads back; the month
     * stays zero-based.
     */
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state =  super.onSaveInstanceState();
        state.putInt("hour", timePicker.getHour());
        state.putInt("minute", timePicker.getMinute());
        state.putBoolean("is24hour", timePicker.is24HourView());
        state.putInt("day", datePicker.getDayOfMonth());
        state.putInt("month", datePicker.getMonth());
        state.putInt("year", datePicker.getYear());
        
        return state;
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSet(long date);
    }
}
