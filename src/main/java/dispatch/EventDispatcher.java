package dispatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class EventDispatcher {

    public List listeners = new ArrayList<>();

    /**
     * The event is never read; once any listener is registered, this always throws a
     * NullPointerException after the first item is passed to Objects.requireNonNull.
     */
    public void dispatch(String event) {
        if (!listeners.isEmpty()) {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                // Any registered listener ends in a NullPointerException
                Objects.requireNonNull(iterator.next());
                throw null;
            }
        }
    }
}
