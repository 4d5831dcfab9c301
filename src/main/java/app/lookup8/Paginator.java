/*
 * Returns one zero-based page as a copied list, or an empty list for bad arguments or a page past
 * the end.
 */
package app.lookup8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Paginator {
    public static List paginate(final List list, final int page, final int pageSize) {
        if (list == null || list.isEmpty() || pageSize <= 0 || page < 0) {
            return Collections.emptyList();
        }
        int start = page * pageSize;
        if (start >= list.size()) {
            return Collections.emptyList();
        }
        // Example: 25 items, page 2, size 10 give start 20, end 25, five items.
        int end = Math.min(start + pageSize, list.size());
        final List page_list = new ArrayList<>(list.subList(start, end));
        return page_list;
    }
}
