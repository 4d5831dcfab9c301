package com.mc.xiaomi1.ui.helper;

import android.content.DialogInterface;

/**
 * Lớp onClick ẩn danh của hộp xác nhận ẩn item. Nút Cancel: không làm gì.
 */
public class HideItemCancelListener implements DialogInterface.OnClickListener {
    public final HideItemClickListener owner;

    /**
     * Tạo listener cho nút Cancel (không làm gì).
     */
    public HideItemCancelListener(HideItemClickListener owner) {
        // The owner is kept only for symmetry with the Yes listener.
        this.owner = owner;
    }

    /**
     * No-op.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
