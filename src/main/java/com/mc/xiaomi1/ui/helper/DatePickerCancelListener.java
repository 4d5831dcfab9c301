package com.mc.xiaomi1.ui.helper;

import android.content.DialogInterface;

/**
 * Lớp onClick ẩn danh của dialog chọn ngày. Nút Cancel: không làm gì.
 */
public class DatePickerCancelListener implements DialogInterface.OnClickListener {
    public final DatePickerClickListener owner;

    /**
     * Tạo listener cho nút Cancel của dialog chọn ngày.
     */
    public DatePickerCancelListener(DatePickerClickListener owner) {
        this.owner = owner;
    }

    /**
     * No-op.
     */
    @Override
    public void onClick(DialogInterface dialog2, int which) {
        // Do nothing
    }
}
