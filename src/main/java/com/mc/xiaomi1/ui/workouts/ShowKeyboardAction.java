/*
 * Posted from DialogShowListener after its delay. execute calls toggleSoftInput, which flips the
 * keyboard between shown and hidden; SHOW_FORCED keeps a shown keyboard up until it is hidden
 * explicitly.
 */
package com.mc.xiaomi1.ui.workouts;

import android.view.inputmethod.InputMethodManager;

import com.xiaomi.helper.SafeRunnable;

public class ShowKeyboardAction extends SafeRunnable {

    public final DialogShowListener listener;
    public final InputMethodManager manager;

    public ShowKeyboardAction(DialogShowListener dialogShowListener, InputMethodManager inputMethodManager) {
        listener = dialogShowListener;
        manager = inputMethodManager;
    }

    @Override
    public void execute() {
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
