/*
 * Wraps a TimePicker in an AlertDialog: the constructor builds the picker, loads the starting time
 * and adds OK and Cancel buttons. configure can then hide wheels, and only OK reports the wheels'
 * values to the listener.
 */
package com.mc.xiaomi1.ui.timepickermc;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog to pick hours, minutes and seconds (a time of day or a duration); OK hands the values
 * to the listener.
 */
public class TimePickerDialog2 extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnTimeSetListener {
        /**
         * hourOfDay is 0-23 in both modes, and a hidden wheel's value arrives as 0.
         */
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
    }

    public final OnTimeSetListener listener;
    public final TimePicker timePicker;

    public TimePickerDialog2(Context context, OnTimeSetListener listener, int hourOfDay, int minute, int seconds, boolean is24HourView) {
        super(context);
        this.listener = listener;
        this.timePicker = new TimePicker(context, is24HourView);
        this.timePicker.setTime(hourOfDay, minute, seconds);
        setView(this.timePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        // Cancel has no listener of its own, so it only dismisses the dialog and never calls
        // onTimeSet.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    /**
     * Which wheels are shown; a hidden one reads as 0.
     */
    public void configure(boolean showHours, boolean showMinutes, boolean showSeconds) {
        timePicker.hourPicker.setVisibility(showHours ? View.VISIBLE : View.GONE);
        // The AM/PM wheel follows the hour wheel but stays hidden in 24-hour mode.
        timePicker.amPmPicker.setVisibility(showHours && !timePicker.is24HourView ? View.VISIBLE : View.GONE);
        timePicker.minutePicker.setVisibility(showMinutes ? View.VISIBLE : View.GONE);
        timePicker.secondPicker.setVisibility(showSeconds ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            // clearFocus lets a number typed into a wheel be taken as its value before the wheels
            // are read.
            timePicker.clearFocus();
            listener.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute(), timePicker.getCurrentSeconds());
        }
    }
}
