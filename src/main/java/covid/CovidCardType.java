/*
 * Card type whose identifier is always the fixed value 18.
 */
package covid;

import app.settings6.IdentifiedItem;

public class CovidCardType extends IdentifiedItem {
    @Override
    public int getId() {
        return 18;
    }

}
