/*
 * Adapts a ValueListener to the handler's notification call. Progress updates are ignored. Each
 * result is unpacked into a state and a weight, which are passed on a new thread to
 * sendNotificationWithId together with the stored title, message and callback.
 */
package app.lookup3;

import app.command.SyncResult;
import app.command.ValueListener;
import app.proto.Envelope;
import app.proto3.Payload;
import app.proto3.ResultInfo;
import com.mc.xiaomi1.ui.helper.ValueCallback;

public class TaskListenerAdapter implements ValueListener
{
    public final ValueCallback callback;
    public final String title;
    public final String message;
    public final WatchSyncHandler handler;

    public TaskListenerAdapter(final WatchSyncHandler handler, final String title, final String message, final ValueCallback callback) {
        this.handler = handler;
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onChange(final int total, final int done) {
    }

    @Override
    public void onResult(final int id, final SyncResult result) {
        final Envelope e = (result == null) ? null : result.getPayload();
        final Payload p = (e == null) ? null : e.getPayload();
        final ResultInfo r =  (p == null) ? null : p.getLocation();
        // A null at any link of result, envelope, payload or location falls back to state 4 and
        // weight 0, so a null result gives (4, 0).
        new Thread(new TaskProgressRunnable(this, (r == null) ? 4 : r.state, (r == null) ? 0 : r.weight)).start();
    }
}
