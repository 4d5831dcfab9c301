/*
 * Produces unique view ids at runtime through the platform's View.generateViewId.
 */
package indicator;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {
    public static final AtomicInteger nextId = new AtomicInteger(1);

    public static int generateId() {
        return View.generateViewId();
    }
}
