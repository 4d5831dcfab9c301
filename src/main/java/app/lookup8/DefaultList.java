package app.lookup8;

import java.util.ArrayList;

/**
 * A list that answers its default element for an index it does not hold, so the chart code can
 * read the first or second point of a series that may be shorter.
 */
public class DefaultList<T> extends ArrayList<T> {

    public final T defaultValue;

    public DefaultList(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public T get(int index) {
        if (index < 0 || index >= size()) {
            return defaultValue;
        }
        return super.get(index);
    }
}
