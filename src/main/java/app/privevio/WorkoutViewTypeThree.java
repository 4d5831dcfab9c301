package app.privevio;

import app.settings6.IdentifiedItem;

/**
 * Card type of the last workout card on the home screen; the id is fixed for every instance.
 */
public class WorkoutViewTypeThree extends IdentifiedItem {
    @Override
    public int getId() {
        return 3;
    }
}
