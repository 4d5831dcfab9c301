package com.mc.xiaomi1.ui.helper;

import android.content.DialogInterface;

/**
 * Lớp onClick ẩn danh phụ của dialog nhập chuỗi. Chạy hành động tùy chọn khi bấm nút.
 */
public class RunnableOkListener implements DialogInterface.OnClickListener {
    public final TextPromptClickListener owner;

    /**
     * Tạo listener chạy okAction của dialog nhập chuỗi.
     */
    public RunnableOkListener(TextPromptClickListener owner) {
        this.owner = owner;
    }

    /**
     * Chạy okAction nếu có.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Runnable okAction = owner.okAction;
        // okAction may be null, in which case pressing the button only closes the dialog.
        if (okAction != null) {
            okAction.run();
        }
    }
}
