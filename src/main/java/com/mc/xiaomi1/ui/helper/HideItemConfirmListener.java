package com.mc.xiaomi1.ui.helper;

import android.content.DialogInterface;
import android.view.View;

import com.xiaomi.helper.AppHelper;
import app.analytics.SharedPrefs;

/**
 * Lớp onClick ẩn danh của hộp xác nhận ẩn item. Nút Yes: ẩn item và ghi cờ ẩn.
 */
public class HideItemConfirmListener implements DialogInterface.OnClickListener {
    public final HideItemClickListener owner;

    /**
     * Tạo listener cho nút Yes (xác nhận ẩn).
     */
    public HideItemConfirmListener(HideItemClickListener owner) {
        this.owner = owner;
    }

    /**
     * Ẩn item theo id của view, ghi cờ ẩn theo key và ẩn view.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item is hidden by view id and also flagged by key; both the id and the key are used.
        AppHelper.hideItem(owner.context, owner.view.getId());
        SharedPrefs.getInstance().putBoolean(owner.context, owner.key, true);
        // GONE also frees the view's layout space, unlike INVISIBLE.
        owner.view.setVisibility(View.GONE);
    }
}
