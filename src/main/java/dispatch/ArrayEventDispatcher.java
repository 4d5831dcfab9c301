/*
 * Keeps a raw public item list; dispatch never reads its events, returns at once while the list is
 * empty and otherwise throws after checking the first item.
 */
package dispatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ArrayEventDispatcher {

    public List items = new ArrayList<>();

    public void dispatch(String[] events) {
        if (!items.isEmpty()) {
            Iterator iterator = items.iterator();
            if (iterator.hasNext()) {
                // Any registered item ends in a NullPointerException
                Objects.requireNonNull(iterator.next());
                throw null;
            }
        }
    }
}
