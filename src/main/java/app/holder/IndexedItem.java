/*
 * Holds a fixed int index and reports it as the item's id through getId.
 */
package app.holder;

import app.settings6.IdentifiedItem;

public class IndexedItem extends IdentifiedItem {
    public final int index;

    public IndexedItem(int i) {
        this.index = i;
    }

    @Override
    public int getId() {
        return index;
    }
}
