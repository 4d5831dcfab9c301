/*
 * Tracks sort order for each table column as a list of SortState entries. getSortOrder asks
 * findState, which scans the list linearly and falls back to the shared unsorted state, so an
 * unknown column reads as UNSORTED.
 */
package sort;

import com.evrencoskun.tableview.layoutmanager.ColumnHeaderLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ColumnSortHandler {
    // Returned for any column that has no stored sort state
    public static SortState unsortedState = new SortState(-1, SortOrder.UNSORTED);
    public ColumnHeaderLayoutManager layoutManager;
    /**
     * Raw list of SortState entries; if two entries share a column, findState returns the earlier
     * one.
     */
    public List sortStates = new ArrayList();

    public static class SortState {
        public SortOrder order;
        public int column;

        public SortState(int column, SortOrder order) {
            this.column = column;
            this.order = order;
        }

        public static SortOrder getOrder(SortState sortState) {
            return sortState.order;
        }

        public static int getColumn(SortState sortState) {
            return sortState.column;
        }
    }

    public ColumnSortHandler(ColumnHeaderLayoutManager columnHeaderLayoutManager) {
        this.layoutManager = columnHeaderLayoutManager;
    }

    public final SortState findState(int column) {
        for (int i = 0; i < sortStates.size(); i++) {
            SortState state = (SortState) sortStates.get(i);
            if (SortState.getColumn(state) == column) {
                return state;
            }
        }
        // The fallback is one shared static instance with public fields, so changing it would
        // change the answer for every unknown column.
        return unsortedState;
    }

    public SortOrder getSortOrder(int column) {
        SortState state = findState(column);
        return SortState.getOrder(state);
    }
}
