/*
 * Serializable unit of work with start and stop hooks.
 */
package app.tables3;

import android.content.Context;

import java.io.Serializable;

public interface Action extends Serializable {
    void onStart(Context context);
    void onStop();
}
