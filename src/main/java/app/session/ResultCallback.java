/*
 * Single-method callback that receives an app.command.ValueCallback as its result.
 */
package app.session;

import app.command.ValueCallback;

public interface ResultCallback {
    void onResult(ValueCallback result);
}
