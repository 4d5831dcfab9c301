/*
 * Supplies the constant item id 36 through getId for one card type.
 */
package ui.home.calories;

import app.settings6.IdentifiedItem;

public class LargeCardType extends IdentifiedItem {
    @Override
    public int getId() {
        return 36;
    }

}
