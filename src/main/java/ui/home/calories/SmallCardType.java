/*
 * Supplies the constant item id 6 through getId for another card type.
 */
package ui.home.calories;

import app.settings6.IdentifiedItem;

public class SmallCardType extends IdentifiedItem {
    @Override
    public int getId() {
        return 6;
    }

}
