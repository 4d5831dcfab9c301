/*
 * Selectable view holder that also records a SortOrder, starting at UNSORTED; setSortOrder only
 * stores it.
 */
package app.selection;

import android.view.View;

import sort.SortOrder;

public class SortableViewHolder extends SelectableViewHolder {

    public SortOrder sortOrder = SortOrder.UNSORTED;

    public SortableViewHolder(View view) {
        super(view);
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }
}
