/*
 * Carries an Executable for others to run; onStart and onStop are empty here, so the action adds
 * only its inner Executable.
 */
package app.tables3;

import android.content.Context;

public class WrapperAction implements Action {

    public final Executable inner;

    public WrapperAction(Executable inner) {
        this.inner = inner;
    }

    public Executable getInner() {
        return inner;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onStop() {

    }
}
