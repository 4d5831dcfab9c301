package com.mc.xiaomi1.ui.helper;

import android.view.inputmethod.InputMethodManager;

import com.xiaomi.helper.SafeRunnable;

/**
 * Tác vụ ẩn danh của dialog nhập số thực. Toggle bàn phím mềm cho EditText.
 */
public class FloatShowKeyboardTask extends SafeRunnable {
    public final FloatEditShowListener owner;
    public final InputMethodManager manager;

    /**
     * Tạo tác vụ bật bàn phím cho EditText trong dialog nhập số thực.
     */
    public FloatShowKeyboardTask(FloatEditShowListener owner, InputMethodManager imm) {
        this.owner = owner;
        this.manager = imm;
    }

    /**
     * Toggle bàn phím mềm.
     */
    @Override
    public void execute() {
        // Toggles rather than shows, so a keyboard already visible may be closed.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
