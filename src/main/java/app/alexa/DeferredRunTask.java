/*
 * Runs a callback off the main thread once the Alexa service can take it. If the service is ready
 * the callback runs at once; otherwise connect starts with the callback as its completion hook.
 */
package app.alexa;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class DeferredRunTask extends AsyncTask<Void, Void, Void> {
    /**
     * Held weakly so the task does not keep the context alive. If the context has been collected,
     * connect receives null and returns without connecting.
     */
    public final WeakReference<Context> contextRef;
    public final Runnable readyCallback;

    public DeferredRunTask(Context context, Runnable readyCallback) {
        this.contextRef = new WeakReference<>(context);
        this.readyCallback = readyCallback;
    }

    public Void runWhenReady(Void... arg0) {
        try {
            if (AlexaManager.getInstance().isServiceReady()) {
                readyCallback.run();
                return null;
            }
            AlexaManager.getInstance().connect(contextRef.get(), readyCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Void doInBackground(Void... params) {
        return runWhenReady(params);
    }
}
