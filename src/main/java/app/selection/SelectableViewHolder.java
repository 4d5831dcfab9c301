/*
 * RecyclerView view holder with a three-way selection state, mirrored onto the item view's
 * selected flag.
 */
package app.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectableViewHolder extends RecyclerView.ViewHolder {

    public SelectionState selectionState = SelectionState.UNSELECTED;

    public SelectableViewHolder(View view) {
        super(view);
    }

    public enum SelectionState {
        SELECTED,
        UNSELECTED,
        SHADOWED
    }

    /**
     * Returns false here; subclasses can override it.
     */
    public boolean isSelectable() {
        return false;
    }

    /**
     * SHADOWED is stored but leaves itemView's selected flag as it was, so going from SELECTED to
     * SHADOWED still shows the item as selected.
     */
    public void setSelectionState(SelectionState state) {
        selectionState = state;
        if (selectionState == SelectionState.SELECTED) {
            itemView.setSelected(true);
        } else if (selectionState == SelectionState.UNSELECTED) {
            itemView.setSelected(false);
        }
    }

    public void onClick() {
    }

    public void setItemColor(int color) {
        itemView.setBackgroundColor(color);
    }
}
