/*
 * Card item type whose getId always returns 14.
 */
package app.ralrenia;

import app.settings6.IdentifiedItem;

public class WatchfaceViewType extends IdentifiedItem {

    public WatchfaceViewType() {
    }

    @Override
    public int getId() {
        return 14;
    }
}
