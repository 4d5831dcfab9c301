/*
 * Makes one view visible when run; the renderer posts it to the main looper because views may only
 * be changed on that thread.
 */
package app.workout.map;

import android.view.View;

public class ShowViewRunnable implements Runnable {

    private final WorkoutTrackRenderer renderer;
    private final View view;

    public ShowViewRunnable(WorkoutTrackRenderer mapController, View altitudeContainer) {
        this.renderer = mapController;
        this.view = altitudeContainer;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
