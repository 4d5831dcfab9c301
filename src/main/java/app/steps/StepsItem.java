package app.steps;

import app.settings6.IdentifiedItem;

/**
 * Card type of the steps card on the home screen; the id is fixed for every instance.
 */
public class StepsItem extends IdentifiedItem {
    @Override
    public int getId() {
        return 0;
    }
}
