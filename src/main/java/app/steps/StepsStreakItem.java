package app.steps;

import app.settings6.IdentifiedItem;

/**
 * Card type of the steps streak card on the home screen; the id is fixed for every instance.
 */
public class StepsStreakItem extends IdentifiedItem {
    @Override
    public int getId() {
        return 22;
    }
}
