package app.tables7;

import app.analytics.SharedPrefs;

/**
 * When the user confirms, stores the tutorial-hidden flag and reruns setupViews so the tutorial
 * container is hidden at once.
 */
public class TutorialHideRunnable implements Runnable {

    public final TutorialCloseListener listener;

    public TutorialHideRunnable(TutorialCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SharedPrefs.getInstance().putBoolean(listener.fragment.getContext(), "650b3793-b785-4bea-8ee5-533d4355ff40", true);
        listener.fragment.setupViews(listener.view);
    }
}
