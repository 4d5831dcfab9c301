package com.mc.xiaomi1.ui.helper;

import android.content.DialogInterface;

import com.mc.xiaomi1.R;

/**
 * Lớp onClick ẩn danh của dialog chọn thời lượng. Nút Custom: hiện hộp nhập số tay cho giá trị hiện tại.
 */
public class CustomButtonListener implements DialogInterface.OnClickListener {
    public final TimePickerWithCustomClickListener owner;

    /**
     * Tạo listener cho nút Custom.
     */
    public CustomButtonListener(TimePickerWithCustomClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses readInt here, unlike readIntOrZero elsewhere, to prefill the raw seconds.
        DialogViewHelper.getInstance().showNumberInput(owner.context, owner.inputTitle, owner.context.getString(R.string.seconds), owner.provider.readInt(), new CustomValueCallback(this));
    }
}
