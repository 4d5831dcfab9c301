package app.steps;

import app.settings6.IdentifiedItem;

/**
 * Card type of the weekly steps chart on the home screen; the id is fixed for every instance.
 */
public class StepsWeeklyItem extends IdentifiedItem {
    @Override
    public int getId() {
        return 32;
    }
}
