package com.mc.xiaomi1.ui.helper;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

/**
 * Lớp onClick ẩn danh của dialog chọn ngày. Nút OK: lưu ngày (năm/tháng/ngày) và cập nhật text view.
 */
public class DatePickerOkListener implements DialogInterface.OnClickListener {
    public final DatePickerClickListener owner;
    public final DatePickerDialog dialog;

    /**
     * Tạo listener cho nút OK của dialog chọn ngày.
     */
    public DatePickerOkListener(DatePickerClickListener owner, DatePickerDialog datePickerDialog) {
        this.owner = owner;
        this.dialog = datePickerDialog;
    }

    /**
     * Lấy ngày đã chọn và cập nhật view cũng như callback.
     */
    @Override
    public void onClick(DialogInterface dialog2, int which) {
        // The month is 0-based, as DatePicker returns it; for example January is 0.
        owner.callback.accept(dialog.getDatePicker().getYear(), dialog.getDatePicker().getMonth(), dialog.getDatePicker().getDayOfMonth());
        // The text shows the same year, month and day that were just passed to the callback.
        owner.textView.setText(owner.helper.formatDate(dialog.getDatePicker().getYear(), dialog.getDatePicker().getMonth(), dialog.getDatePicker().getDayOfMonth()));
    }
}
