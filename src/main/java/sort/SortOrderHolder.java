/*
 * Wraps one SortOrder, which is null until the public field is assigned.
 */
package sort;

public class SortOrderHolder {
    public SortOrder order;

    public SortOrder getOrder() {
        return order;
    }
}
