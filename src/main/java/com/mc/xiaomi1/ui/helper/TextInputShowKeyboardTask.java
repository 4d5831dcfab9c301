package com.mc.xiaomi1.ui.helper;

import android.view.inputmethod.InputMethodManager;

import com.xiaomi.helper.SafeRunnable;

/**
 * Tác vụ ẩn danh của dialog nhập chuỗi. Toggle bàn phím mềm.
 */
public class TextInputShowKeyboardTask extends SafeRunnable {
    public final TextInputShowListener owner;
    public final InputMethodManager manager;

    /**
     * Tạo tác vụ bật bàn phím cho EditText trong dialog nhập chuỗi.
     */
    public TextInputShowKeyboardTask(TextInputShowListener owner, InputMethodManager imm) {
        this.owner = owner;
        this.manager = imm;
    }

    /**
     * Toggle bàn phím mềm.
     */
    @Override
    public void execute() {
        // A toggle: if the keyboard is already showing, this may hide it.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
