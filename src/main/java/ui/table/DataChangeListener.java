/*
 * Empty defaults let a listener override only the table-change events it needs.
 */
package ui.table;

import java.util.List;

public abstract class DataChangeListener {
    public void onCellsChanged(List newItems) { }
    public void onColumnHeadersChanged(List newItems) { }
    public void onRowHeadersChanged(List newItems) { }
}
