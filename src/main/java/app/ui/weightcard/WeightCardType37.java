/*
 * Card type item whose getId always returns 37.
 */
package app.ui.weightcard;

import app.settings6.IdentifiedItem;

public class WeightCardType37 extends IdentifiedItem {
    @Override
    public int getId() {
        return 37;
    }
}
