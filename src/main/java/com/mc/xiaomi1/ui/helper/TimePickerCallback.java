package com.mc.xiaomi1.ui.helper;

import android.widget.TextView;

import com.mc.xiaomi1.ui.timepickermc.TimePicker;
import com.mc.xiaomi1.ui.timepickermc.TimePickerDialog2;

/**
 * Lớp onTimeSet ẩn danh của dialog chọn thời gian. Chọn xong: callback giá trị và cập nhật view.
 */
public class TimePickerCallback implements TimePickerDialog2.OnTimeSetListener {
    public final TimePickerClickListener owner;

    /**
     * Tạo callback chọn thời gian.
     */
    public TimePickerCallback(TimePickerClickListener owner) {
        this.owner = owner;
    }

    /**
     * Đổi giờ:phút:giây thành tổng số giây, gọi callback và cập nhật text view.
     */
    @Override
    public void onTimeSet(TimePicker view, int hour, int minute, int sec) {
        // Converts back to seconds, for example 1:02:05 gives 3725.
        int finalSeconds = (hour * 3600) + (minute * 60) + sec;
        owner.callback.accept(finalSeconds);
        if (owner.view != null) {
            ((TextView) owner.view).setText(owner.helper.formatHour(owner.context, owner.provider.readIntOrZero()) + " " + owner.unit);
        }
    }
}
