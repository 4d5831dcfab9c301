/*
 * Fades a view to alpha 1 for VISIBLE or 0 otherwise, over 300 ms or at once when animated is
 * false. Visibility is switched at the start of a fade-in so it is seen, but only at the end or on
 * cancel of a fade-out so the fade can play.
 */
package viewutil;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public abstract class ViewFader {
    public static void setVisibilityAnimated(final View view, final int visibility, boolean animated) {
        ViewPropertyAnimator animator = view.animate();
        // Stops any running fade on this view first; setListener then replaces that fade's
        // listener with the new one.
        animator.cancel();
        float alpha = visibility == View.VISIBLE ? 1.0f : 0.0f;
        animator.alpha(alpha).setDuration(animated ? 300 : 0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (visibility == View.VISIBLE) {
                    view.setVisibility(visibility);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (visibility == View.INVISIBLE || visibility == View.GONE) {
                    view.setVisibility(visibility);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (visibility == View.INVISIBLE || visibility == View.GONE) {
                    view.setVisibility(visibility);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }
}
