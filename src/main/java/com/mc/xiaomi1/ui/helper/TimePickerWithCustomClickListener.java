package com.mc.xiaomi1.ui.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.timepickermc.TimePickerDialog2;

/**
 * Lớp onClick ẩn danh trong DialogViewHelper.
 * Hiển thị TimePickerDialog2 và tùy chọn thêm nút "Custom" nhập số tay.
 */
public class TimePickerWithCustomClickListener implements View.OnClickListener {
    public final DialogViewHelper helper;
    public final SafeIntProvider provider;
    public final Context context;
    public final IntCallback callback;
    public final View view;
    public final String unit;
    public final boolean showCustom;
    public final String inputTitle;

    /**
     * Tạo listener mở dialog chọn thời lượng (giây) + nút Custom tùy chọn.
     */
    public TimePickerWithCustomClickListener(DialogViewHelper helper, SafeIntProvider provider, Context context, IntCallback callback, View view, String unit, boolean showCustom, String inputTitle) {
        this.helper = helper;
        this.provider = provider;
        this.context = context;
        this.callback = callback;
        this.view = view;
        this.unit = unit;
        this.showCustom = showCustom;
        this.inputTitle = inputTitle;
    }

    /**
     * Tách giây thành h:m:s và hiển thị picker 24 giờ; gắn nút Custom nếu bật.
     */
    @Override
    public void onClick(View v) {
        int totalSeconds = provider.readIntOrZero();
        // Same split as the plain picker: 3725 s gives 1:02:05.
        int hour = totalSeconds / 3600;
        int minutes = (totalSeconds - hour * 3600) / 60;
        int seconds = totalSeconds - hour * 3600 - minutes * 60;

        // Always 24-hour, since the value is a duration, not a time of day.
        TimePickerDialog2 timePickerDialog = new TimePickerDialog2(context, new TimePickerWithCustomCallback(this), hour, minutes, seconds, true);
        // The Custom button allows entering raw seconds outside the picker's range.
        if (showCustom) {
            timePickerDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.app_custom_title), new CustomButtonListener(this));
        }
        timePickerDialog.show();
    }
}
