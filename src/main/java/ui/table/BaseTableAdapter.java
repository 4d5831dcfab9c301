/*
 * Holds the data and sub-adapters for a table view with column headers, row headers and cells,
 * plus a corner view. setTableView must be called first, because it creates the three sub-adapters
 * that the item setters write into. Each setter ignores null, stores the list, passes it to its
 * sub-adapter and tells every registered DataChangeListener. The corner view comes from the
 * subclass through getCornerView; it is added to the table once, then shown or hidden with the row
 * headers.
 */
package ui.table;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.evrencoskun.tableview.TableView;

import adapter.CellAdapter;
import adapter.ColumnHeaderAdapter;
import adapter.RowHeaderAdapter;
import app.res.TableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the view holders, view types and corner view that CellAdapterApi declares;
 * only getTableModel is implemented here.
 */
public abstract class BaseTableAdapter implements CellAdapterApi {
    /**
     * Created on the first addListener; duplicates are kept, and listeners are told in the order
     * they were added.
     */
    public List listeners;
    public CellAdapter cellAdapter;
    public RowHeaderAdapter rowHeaderAdapter;
    public ColumnHeaderAdapter columnHeaderAdapter;
    public List rowHeaders;
    public List columnHeaders;
    public List cellItems;
    public int width;
    /**
     * Takes effect only when the corner view is first added; setHeight does not resize an existing
     * corner view.
     */
    public int height;
    public View cornerView;
    public Context context;
    public TableModel tableModel;

    public BaseTableAdapter(Context context) {
        this.context = context;
    }

    public final void notifyRowHeadersChanged(List items) {
        if (listeners != null) {
            for (DataChangeListener listener : (List<DataChangeListener>) listeners) {
                listener.onRowHeadersChanged(items);
            }
        }
    }

    @Override
    public TableModel getTableModel() {
        return tableModel;
    }

    public void addListener(DataChangeListener dataChangeListener) {
        if (listeners == null) listeners = new ArrayList();
        listeners.add(dataChangeListener);
    }

    /**
     * Also writes the width into an existing corner view's layout params; no new layout is
     * requested here.
     */
    public void setWidth(int width) {
        this.width = width;
        if (cornerView != null) cornerView.getLayoutParams().width = width;
    }

    public final void notifyColumnHeadersChanged(List items) {
        if (listeners != null) {
            for (DataChangeListener listener : (List<DataChangeListener>) listeners) {
                listener.onColumnHeadersChanged(items);
            }
        }
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public CellAdapter getCellAdapter() {
        return this.cellAdapter;
    }

    public ColumnHeaderAdapter getColumnHeaderAdapter() {
        return this.columnHeaderAdapter;
    }

    public RowHeaderAdapter getRowHeaderAdapter() {
        return this.rowHeaderAdapter;
    }

    /**
     * The header adapters receive this object, while the cell adapter receives the table model.
     */
    public final void initAdapters() {
        this.columnHeaderAdapter = new ColumnHeaderAdapter(this.context, this.columnHeaders, this);
        this.rowHeaderAdapter = new RowHeaderAdapter(this.context, this.rowHeaders, this);
        this.cellAdapter = new CellAdapter(this.context, this.cellItems, tableModel);
    }

    public void setTableView(TableView tableView) {
        // The table view is stored as the model before the adapters are built, so the cell adapter
        // gets it.
        this.tableModel = tableView;
        this.initAdapters();
    }

    public final void notifyCellsChanged(List items) {
        if (listeners != null) {
            for (DataChangeListener listener : (List<DataChangeListener>) listeners) {
                listener.onCellsChanged(items);
            }
        }
    }

    /**
     * Sets the lists in column, row, cell order. The corner view is added once, when all three
     * lists are non-empty and a table model exists. After that, a null or empty row header list
     * hides it and any other call shows it again; for example, a later call with no row headers
     * sets it GONE.
     */
    public void setAllItems(List columnHeaderItems, List rowHeaderItems, List cellItems) {
        this.setColumnHeaderItems(columnHeaderItems);
        this.setRowHeaderItems(rowHeaderItems);
        this.setCellItems(cellItems);

        if ((columnHeaderItems != null && !columnHeaderItems.isEmpty()) &&
                (rowHeaderItems != null && !rowHeaderItems.isEmpty()) &&
                (cellItems != null && !cellItems.isEmpty()) && this.tableModel != null && cornerView == null) {

            cornerView = getCornerView();
            tableModel.addView(cornerView, new FrameLayout.LayoutParams(width, height));
        } else {
            // the corner view is only shown while there are row headers
            if (cornerView != null && (rowHeaderItems == null || rowHeaderItems.isEmpty())) {
                cornerView.setVisibility(View.GONE);
            } else {
                if(cornerView != null) {
                    cornerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Needs setTableView first, since cellAdapter is created there; null leaves the current items
     * and listeners untouched.
     */
    public void setCellItems(List cellItems) {
        if (cellItems == null) return;
        this.cellItems = cellItems;
        this.cellAdapter.setItems(this.cellItems);

        this.notifyCellsChanged(this.cellItems);
    }

    public void setColumnHeaderItems(List columnItems) {
        if (columnItems == null) return;
        this.columnHeaders = columnItems;

        this.columnHeaderAdapter.setItems(columnHeaders);

        this.notifyColumnHeadersChanged(columnHeaders);
    }

    public void setRowHeaderItems(List rowItems) {
        if (rowItems == null) return;
        this.rowHeaders = rowItems;

        this.rowHeaderAdapter.setItems(rowHeaders);

        this.notifyRowHeadersChanged(rowHeaders);
    }
}
