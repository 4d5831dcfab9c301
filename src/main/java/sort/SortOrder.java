/*
 * Three sort states; UNSORTED is what ColumnSortHandler reports for columns it has no entry for.
 */
package sort;

public enum SortOrder {
    ASCENDING,
    DESCENDING,
    UNSORTED;

    private SortOrder() {
    }
}
