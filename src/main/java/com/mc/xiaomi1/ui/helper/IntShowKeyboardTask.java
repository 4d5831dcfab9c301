package com.mc.xiaomi1.ui.helper;

import android.view.inputmethod.InputMethodManager;

import com.xiaomi.helper.SafeRunnable;

/**
 * Tác vụ ẩn danh của dialog nhập số nguyên. Toggle bàn phím mềm cho EditText.
 */
public class IntShowKeyboardTask extends SafeRunnable {
    public final IntEditShowListener owner;
    public final InputMethodManager manager;

    /**
     * Tạo tác vụ bật bàn phím cho EditText trong dialog nhập số nguyên.
     */
    public IntShowKeyboardTask(IntEditShowListener owner, InputMethodManager imm) {
        this.owner = owner;
        this.manager = imm;
    }

    /**
     * Toggle bàn phím mềm.
     */
    @Override
    public void execute() {
        // A toggle, not a plain show: if the keyboard is already up this call may hide it instead.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
