package com.mc.xiaomi1.ui.helper;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Lớp onClick ẩn danh trong DialogViewHelper.
 * Mở DatePickerDialog với năm và tháng đọc từ provider (ngày 1), cập nhật callback và text hiển thị.
 */
public class DatePickerClickListener implements View.OnClickListener {
    public final DialogViewHelper helper;
    public final Context context;
    public final SafeIntProvider yearProvider;
    public final SafeIntProvider monthProvider;
    public final TripleIntCallback callback;
    public final TextView textView;

    /**
     * Tạo listener mở dialog chọn ngày.
     */
    public DatePickerClickListener(DialogViewHelper helper, Context context, SafeIntProvider yearProvider, SafeIntProvider monthProvider, TripleIntCallback callback, TextView textView) {
        this.helper = helper;
        this.context = context;
        this.yearProvider = yearProvider;
        this.monthProvider = monthProvider;
        this.callback = callback;
        this.textView = textView;
    }

    /**
     * Hiển thị DatePicker; OK lưu ngày qua callback và cập nhật text.
     */
    @Override
    public void onClick(View v) {
        // The day is fixed at 1; only year and month come from storage. The listener is null
        // because OK is wired below instead.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, null, yearProvider.readIntOrZero(), monthProvider.readIntOrZero(), 1);
        // Replacing the positive button means OK is handled here and not by a date-set listener.
        datePickerDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), new DatePickerOkListener(this, datePickerDialog));
        // Cancel is a no-op apart from closing.
        datePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new DatePickerCancelListener(this));
        datePickerDialog.show();
    }
}
