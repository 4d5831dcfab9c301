package dispatch;

import androidx.constraintlayout.widget.d_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventDispatcher {

    public List listeners = new ArrayList<>();

    /**
     * The event is never read; once any listener is registered, this always throws a
     * NullPointerException after the first item is passed to d_2.a.
     */
    public void dispatch(String event) {
        if (!listeners.isEmpty()) {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                // Any registered listener ends in a NullPointerException
                d_2.a(iterator.next());
                throw null;
            }
        }
    }
}
