/*
 * A one-method contract for anything that stores a whole list at once.
 */
package app.health2;

import java.util.List;

public interface ListConsumer<T> {
    void saveAll(List<T> entries);
}
