package com.mc.xiaomi1.ui.helper;

import android.widget.TextView;

/**
 * Lớp IntCallback ẩn danh trong CustomButtonListener. Nhận giá trị từ hộp nhập tay rồi cập nhật view thời lượng.
 */
public class CustomValueCallback extends IntCallback {
    public final CustomButtonListener owner;

    /**
     * Tạo callback khi người dùng nhập giá trị qua dialog Custom.
     */
    public CustomValueCallback(CustomButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(int finalValue) {
        // Forwards to the original duration callback, so custom and picker entries share the same
        // write.
        owner.owner.callback.accept(finalValue);
        if (owner.owner.view != null) {
            ((TextView) owner.owner.view).setText(owner.owner.helper.formatDuration(owner.owner.provider.readIntOrZero()) + " " + owner.owner.unit);
        }
    }
}
