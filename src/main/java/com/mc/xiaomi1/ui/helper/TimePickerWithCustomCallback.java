package com.mc.xiaomi1.ui.helper;

import android.widget.TextView;

import com.mc.xiaomi1.ui.timepickermc.TimePicker;
import com.mc.xiaomi1.ui.timepickermc.TimePickerDialog2;

/**
 * Lớp onTimeSet ẩn danh của dialog chọn thời lượng. Chọn xong: callback và cập nhật view với định dạng thời lượng.
 */
public class TimePickerWithCustomCallback implements TimePickerDialog2.OnTimeSetListener {
    public final TimePickerWithCustomClickListener owner;

    /**
     * Tạo callback chọn thời lượng có tùy chọn Custom.
     */
    public TimePickerWithCustomCallback(TimePickerWithCustomClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute, int sec) {
        // Recombines to seconds, for example 0:01:30 gives 90.
        int finalSeconds = (hour * 3600) + (minute * 60) + sec;

        owner.callback.accept(finalSeconds);
        if (owner.view != null) {
            ((TextView) owner.view).setText(owner.helper.formatDuration(owner.provider.readIntOrZero()) + " " + owner.unit);
        }
    }
}
