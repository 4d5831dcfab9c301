/*
 * A card item whose getId always returns the fixed identifier 5.
 */
package app.lookup2;

import app.settings6.IdentifiedItem;

public class FriendHelpItem extends IdentifiedItem {
    @Override
    public int getId() {
        return 5;
    }
}
