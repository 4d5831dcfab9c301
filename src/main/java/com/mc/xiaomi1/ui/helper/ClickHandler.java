/*
 * Base click listener that drops repeated taps and then asks canClick before passing the click to
 * handleClick. Subclasses put their action in handleClick and may override canClick to veto it.
 * showTutorial is a separate static helper that shows a dismissible hint overlay over an anchor
 * view once per key and closes it after four seconds.
 */
package com.mc.xiaomi1.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mc.xiaomi1.R;
import overlay.TutorialOverlay;

public abstract class ClickHandler implements View.OnClickListener {
    /**
     * Static, so the one-second window is shared by every ClickHandler. A tap on any handled view
     * blocks taps on all the others for that time.
     */
    public static long lastClickTime;
    public final boolean enabled;

    public ClickHandler() {
        this(false);
    }

    public ClickHandler(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Receives click events on the registered view that survived the flood prevention
     * and potential overrides to canClick.
     * This is what implementers actually want to handle.
     */
    public abstract void handleClick(View view);

    //Can be overriden to additionally decide whether the click is ok or not
    public boolean canClick() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // The time is recorded before canClick runs, so a vetoed click still starts a new window.
        // Example: taps at 5000 ms, 5600 ms and 6100 ms; the 5600 tap is dropped without resetting
        // the time, and the 6100 tap is handled.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return; //anti flooding
        lastClickTime = SystemClock.elapsedRealtime();

        if (canClick()) {
            handleClick(view);
        }
    }

    /**
     * Does nothing unless b is true, the fragment's activity exists and is neither finishing nor
     * destroyed, and an anchor is given.
     */
    public static void showTutorial(Fragment token, View anchor, int on_menu_item, boolean b) {
        if (b) {
            Activity binder = token.getActivity();
            if (binder != null && !binder.isDestroyed() && !binder.isFinishing() && anchor != null) {
                try {
                    Context context = token.getContext();
                    // The show-once id is built from the Base64 form of the resource's name, so
                    // each resource id gets its own "already shown" key.
                    byte[] res = Base64.encode(context.getResources().getResourceName(on_menu_item).getBytes(), 0);
                    String keyReports ="Home12Card" + new String(res);


                    final TutorialOverlay overlay = new TutorialOverlay.TutorialOverlayBuilder(binder)
                            .setTarget(anchor)
                            .setText(context.getString(R.string.tap_here_more_options))
                            .setDismissible(true)
                            .applyDefaults()
                            .setShowOnceId(keyReports)
                            .build();

                    overlay.show();
                    // The overlay closes after 4000 ms if it is still visible. Errors here and
                    // during setup are printed and swallowed, so the caller never sees an
                    // exception.
                    overlay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (overlay.isShown())
                                    overlay.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 4000);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
