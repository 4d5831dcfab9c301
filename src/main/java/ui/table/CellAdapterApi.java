/*
 * Declares what a table adapter must provide: creating and binding view holders for cells, column
 * headers and row headers, a view type per position for each of the three, the corner view and the
 * table model. BaseTableAdapter implements it and leaves everything but the table model to
 * subclasses.
 */
package ui.table;

import android.view.View;
import android.view.ViewGroup;

import app.selection.SelectableViewHolder;
import app.res.TableModel;

public interface CellAdapterApi {
    SelectableViewHolder createCellViewHolder(ViewGroup parent, int viewType);

    void bindCellViewHolder(SelectableViewHolder holder, Object item, int columnPosition, int rowPosition);

    SelectableViewHolder createColumnHeaderViewHolder(ViewGroup parent, int viewType);

    void bindColumnHeaderViewHolder(SelectableViewHolder holder, Object item, int columnPosition);

    int getColumnHeaderItemViewType(int position);

    int getRowHeaderItemViewType(int position);

    int getCellItemViewType(int position);

    void bindRowHeaderViewHolder(SelectableViewHolder holder, Object item, int rowPosition);

    View getCornerView();

    TableModel getTableModel();

    SelectableViewHolder createRowHeaderViewHolder(ViewGroup parent, int viewType);
}
