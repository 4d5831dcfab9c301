/*
 * Declares one callback that receives a root view to bind.
 */
package app.tables19;

import android.view.View;

public interface ViewBinder {
    void bind(View rootView);
}
