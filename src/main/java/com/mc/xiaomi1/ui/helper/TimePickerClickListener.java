package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import com.mc.xiaomi1.ui.timepickermc.TimePickerDialog2;

/**
 * Lớp onClick ẩn danh trong DialogViewHelper.
 * Mở TimePickerDialog2 với giá trị hiện tại, cập nhật view/callback khi chọn.
 */
public class TimePickerClickListener implements View.OnClickListener {
    public final DialogViewHelper helper;
    public final SafeIntProvider provider;
    public final Context context;
    public final IntCallback callback;
    public final View view;
    public final String unit;

    /**
     * Tạo listener mở dialog chọn thời gian.
     */
    public TimePickerClickListener(DialogViewHelper helper, SafeIntProvider provider, Context context, IntCallback callback, View view, String unit) {
        this.helper = helper;
        this.provider = provider;
        this.context = context;
        this.callback = callback;
        this.view = view;
        this.unit = unit;
    }

    /**
     * Tách số giây hiện tại thành giờ, phút, giây và hiển thị picker.
     */
    @Override
    public void onClick(View v) {
        int totalSeconds = provider.readIntOrZero();
        // The stored seconds are split into h:m:s, for example 3725 becomes 1 h, 2 min, 5 s.
        int hour = totalSeconds / 3600;
        // Hours may go past 23 for large values; the split does not wrap at a day.
        int minutes = (totalSeconds - hour * 3600) / 60;
        int seconds = totalSeconds - hour * 3600 - minutes * 60;

        // The 12/24-hour style follows the device setting.
        TimePickerDialog2 timePickerDialog = new TimePickerDialog2(context, new TimePickerCallback(this), hour, minutes, seconds, DateFormat.is24HourFormat(context));
        // The meaning of the three flags is defined by TimePickerDialog2.
        timePickerDialog.configure(true, false, false);
        timePickerDialog.show();
    }
}
