package app.privevio;

import app.settings6.IdentifiedItem;

/**
 * Card type of the weekly workouts chart on the home screen; the id is fixed for every instance.
 */
public class WorkoutViewTypeThirtyFour extends IdentifiedItem {
    @Override
    public int getId() {
        return 34;
    }
}
