package app.stress;

import app.settings6.IdentifiedItem;

/**
 * Card type of the weekly stress chart on the home screen; the id is fixed for every instance.
 */
public class StressTrendCard extends IdentifiedItem {
    @Override
    public int getId() {
        return 38;
    }
}
