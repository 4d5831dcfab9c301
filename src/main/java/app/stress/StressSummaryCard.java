package app.stress;

import app.settings6.IdentifiedItem;

/**
 * Card type of the stress card on the home screen; the id is fixed for every instance.
 */
public class StressSummaryCard extends IdentifiedItem {
    @Override
    public int getId() {
        return 19;
    }
}
