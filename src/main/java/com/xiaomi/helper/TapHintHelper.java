/*
 * Shows a tutorial overlay pointing at a view and runs a completion callback when the user skips
 * or dismisses it. A null activity or anchor shows nothing. Exceptions while building, showing,
 * completing or auto-dismissing are swallowed.
 */
package com.xiaomi.helper;

import android.app.Activity;
import android.view.View;

import overlay.TutorialOverlay;
import overlaylistener.TutorialListener;

public class TapHintHelper {

    public static void showTooltip(final Activity activity, final View anchor, final String text,
                                   final int autoDismissSeconds, final Runnable onComplete) {
        if (activity == null || anchor == null) return;
        try {
            final TutorialOverlay overlay = new TutorialOverlay.TutorialOverlayBuilder(activity)
                    .setTarget(anchor)
                    .setText(text)
                    .setDismissible(true)
                    .applyDefaults()
                    .setListener(new TutorialListener() {
                        @Override
                        public void onSkip(String tag) {
                            // Skip and dismiss both run the same callback, and an exception from
                            // it does not reach the overlay.
                            try { if (onComplete != null) onComplete.run(); } catch (Exception ignored) {}
                        }
                        @Override
                        public void onDismiss(String tag) {
                            try { if (onComplete != null) onComplete.run(); } catch (Exception ignored) {}
                        }
                    })
                    .build();
            overlay.show();
            // A positive seconds value schedules a dismiss on the overlay itself; for example, 5
            // posts it after 5000 ms. The dismiss does nothing if the overlay is no longer shown.
            // Zero or a negative value leaves the overlay until the user closes it.
            if (autoDismissSeconds > 0) {
                overlay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try { if (overlay.isShown()) overlay.dismiss(); } catch (Exception ignored) {}
                    }
                }, autoDismissSeconds * 1000);
            }
        } catch (Exception ignored) {}
    }
}
