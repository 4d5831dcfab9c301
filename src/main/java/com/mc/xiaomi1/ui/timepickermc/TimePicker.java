/*
 * Builds a horizontal row of NumberPicker wheels, added left to right in creation order: hour,
 * minute, second, then AM/PM, which stays hidden in 24-hour mode. setTime maps a 24-hour time onto
 * the wheels and the getters map it back. Any wheel whose visibility is not VISIBLE reads as 0.
 */
package com.mc.xiaomi1.ui.timepickermc;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Hours, minutes and seconds side by side, each on its own wheel. In 12-hour mode the hour wheel
 * runs 1 to 12 next to an AM/PM wheel; the values read back are always 0-23 hours.
 */
public class TimePicker extends LinearLayout {
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;
    public final NumberPicker amPmPicker;
    public final boolean is24HourView;

    public TimePicker(Context context, boolean is24HourView) {
        super(context);
        this.is24HourView = is24HourView;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourPicker = wheel(context, is24HourView ? 0 : 1, is24HourView ? 23 : 12);
        minutePicker = wheel(context, 0, 59);
        secondPicker = wheel(context, 0, 59);
        // The AM/PM wheel is created in both modes, so the field is never null; in 24-hour mode it
        // is only hidden.
        amPmPicker = wheel(context, 0, 1);
        amPmPicker.setDisplayedValues(new String[]{"AM", "PM"});
        if (is24HourView) {
            amPmPicker.setVisibility(GONE);
        }
    }

    /**
     * Makes a wheel limited to min..max and zero-padded to two digits (5 shows as 05), then
     * appends it to this row.
     */
    private NumberPicker wheel(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        addView(picker);
        return picker;
    }

    public void setTime(int hour, int minute, int second) {
        if (is24HourView) {
            // hour % 24 wraps an hour past 23, e.g. 25 shows as 01; minute and second get no such
            // wrap.
            hourPicker.setValue(hour % 24);
        } else {
            // 0 and 12 both show as 12: 00:30 is 12:30 AM, 12:30 is 12:30 PM.
            int h = hour % 12;
            hourPicker.setValue(h == 0 ? 12 : h);
            // Hours 12-23 select PM (index 1): 13 gives 1 on the hour wheel with PM, and 0 gives
            // 12 with AM.
            amPmPicker.setValue(hour % 24 >= 12 ? 1 : 0);
        }
        minutePicker.setValue(minute);
        secondPicker.setValue(second);
    }

    public int getCurrentHour() {
        if (hourPicker.getVisibility() != VISIBLE) {
            return 0;
        }
        if (is24HourView) {
            return hourPicker.getValue();
        }
        // The 12 on the wheel maps back to 0 before the PM offset is added: 12 AM gives 0, 12 PM
        // gives 12 and 1 PM gives 13.
        return hourPicker.getValue() % 12 + (amPmPicker.getValue() == 1 ? 12 : 0);
    }

    public int getCurrentMinute() {
        return minutePicker.getVisibility() == VISIBLE ? minutePicker.getValue() : 0;
    }

    public int getCurrentSeconds() {
        return secondPicker.getVisibility() == VISIBLE ? secondPicker.getValue() : 0;
    }
}
