/*
 * Identifies the card type by the fixed id 2.
 */
package heart;

import app.settings6.IdentifiedItem;

public
class HeartSummaryCardType extends IdentifiedItem {
    @Override
    public int  getId()  {
        return 2;
    }
}
