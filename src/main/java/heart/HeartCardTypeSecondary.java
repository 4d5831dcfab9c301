/*
 * Identifies the card type by the fixed id 35.
 */
package heart;

import app.settings6.IdentifiedItem;

public
class HeartCardTypeSecondary extends IdentifiedItem {

    @Override
    public int getId() {
        return 35;
    }
}
