/*
 * Deferred step of FocusOnShowListener: posted 100 ms after the edit dialog shows, it asks the
 * InputMethodManager to toggle the soft keyboard from execute.
 */
package app.bytes;

import android.view.inputmethod.InputMethodManager;

import com.xiaomi.helper.SafeRunnable;

public class ShowKeyboardTask extends SafeRunnable {
   public final FocusOnShowListener listener;
   public final InputMethodManager manager;

   public ShowKeyboardTask(FocusOnShowListener listener, InputMethodManager manager) {
      this.listener = listener;
      this.manager = manager;
   }

   @Override
   public void execute() {
      this.manager.toggleSoftInput(2, 1);
   }
}
