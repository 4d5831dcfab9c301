package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;

/**
 * Lớp onClick ẩn danh trong DialogViewHelper.
 * Hiện hộp xác nhận ẩn item; nếu đồng ý thì ẩn item, lưu cờ ẩn theo key và ẩn view.
 */
public class HideItemClickListener implements View.OnClickListener {
    public final DialogViewHelper helper;
    public final Context context;
    public final View view;
    public final String key;

    /**
     * Tạo listener bật hộp xác nhận ẩn item.
     */
    public HideItemClickListener(DialogViewHelper helper, Context context, View view, String key) {
        this.helper = helper;
        this.context = context;
        this.view = view;
        this.key = key;
    }

    /**
     * Hiện dialog xác nhận; Yes ẩn view và ghi cờ ẩn.
     */
    @Override
    public void onClick(View hideBtn) {
        // A confirmation step, because hiding is saved to preferences and not undone here.
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(context);
        alertDialog.setTitle(context.getString(R.string.hide));
        alertDialog.setMessage(context.getString(R.string.are_you_sure));
        // Only Yes changes anything; the Cancel listener is a no-op.
        alertDialog.setPositiveButton(context.getString(android.R.string.yes), new HideItemConfirmListener(this));
        alertDialog.setNegativeButton(context.getString(android.R.string.cancel), new HideItemCancelListener(this));
        alertDialog.show();
    }
}
