/*
 * Animates the main scroll view over one second, from the top to the vertical position of the
 * listener's button, so that the update button and the progress area below it come into view after
 * an update starts.
 */
package com.mc.xiaomi1.ui.updateFirmware;

import android.animation.ObjectAnimator;

import com.mc.xiaomi1.R;

public class ScrollToButtonRunnable implements Runnable {
    public final UpdateClickListener listener;

    public ScrollToButtonRunnable(UpdateClickListener activityListener) {
        this.listener = activityListener;
    }

    @Override
    public void run() {
        ObjectAnimator animator = ObjectAnimator.ofInt(listener.activity.findViewById(R.id.scrollViewMain), "scrollY", 0, (int) listener.button.getY());
        animator.setDuration(1000L).start();
    }
}
