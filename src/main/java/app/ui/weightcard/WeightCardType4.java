/*
 * Card type item whose getId always returns 4.
 */
package app.ui.weightcard;

import app.settings6.IdentifiedItem;

public class WeightCardType4 extends IdentifiedItem {
    @Override
    public int getId() {
        return 4;
    }
}
