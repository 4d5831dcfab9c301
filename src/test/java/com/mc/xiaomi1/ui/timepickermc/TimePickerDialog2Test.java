/*
 * Builds TimePickerDialog2 on a plain Robolectric activity given an AppCompat theme, and records
 * what its listener reports in picked. picked starts at zeros in each test because JUnit makes a
 * fresh instance per test. Tests press OK on the shown dialog or call onClick directly, and read
 * the hour wheel and current hour back from its picker.
 */
package com.mc.xiaomi1.ui.timepickermc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimePickerDialog2Test {

    final int[] picked = new int[3];

    final TimePickerDialog2.OnTimeSetListener listener = new TimePickerDialog2.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds) {
            picked[0] = hourOfDay;
            picked[1] = minute;
            picked[2] = seconds;
        }
    };

    TimePickerDialog2 dialog(int h, int m, int s, boolean is24) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the dialog is constructed, which is when the dialog takes its
        // theme from the context.
        activity.setTheme(R.style.Theme_AppCompat_Light);
        return new TimePickerDialog2(activity, listener, h, m, s, is24);
    }

    @Test
    public void okHandsBackTheShownDuration() {
        TimePickerDialog2 d = dialog(1, 2, 5, true);
        d.show();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{1, 2, 5}, picked);
    }

    @Test
    public void twelveHourWheelsReadBackAsADayTime() {
        TimePickerDialog2 d = dialog(13, 30, 0, false);
        // In 12-hour mode, 13 shows as 1 on the wheel yet reads back as 13; midnight (0) shows as
        // 12 and reads back as 0.
        assertEquals(1, d.timePicker.hourPicker.getValue());
        assertEquals(13, d.timePicker.getCurrentHour());
        d.timePicker.setTime(0, 15, 0);
        assertEquals(12, d.timePicker.hourPicker.getValue());
        assertEquals(0, d.timePicker.getCurrentHour());
    }

    @Test
    public void hiddenWheelsReadAsZero() {
        TimePickerDialog2 d = dialog(2, 45, 30, true);
        d.configure(true, false, false);
        // onClick is called without showing the dialog. With minutes and seconds turned off by
        // configure, 45 and 30 come back as 0, while the hour 2 passes through.
        d.onClick(d, DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new int[]{2, 0, 0}, picked);
    }
}
