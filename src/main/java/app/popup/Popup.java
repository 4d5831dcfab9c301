package app.popup;

import android.app.Activity;
import android.app.ProgressDialog;

import com.mc.xiaomi1.R;

/**
 * A "loading" popup over an activity while a screen fetches its content. FACTORY.create builds
 * it; the caller shows it and dismisses it when the content is there.
 */
public class Popup {
    public static final Factory FACTORY = new Factory();

    public final ProgressDialog dialog;

    public Popup(Activity activity) {
        this.dialog = new ProgressDialog(activity);
        this.dialog.setIndeterminate(true);
        this.dialog.setCancelable(true);
        this.dialog.setMessage(activity.getString(R.string.loading));
    }

    public void show() {
        this.dialog.show();
    }

    // The activity may be gone by the time the content arrives; a dialog no longer attached is
    // left alone.
    public void dismiss() {
        try {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static class Factory {
        public Popup create(Activity activity) {
            return new Popup(activity);
        }
    }
}
