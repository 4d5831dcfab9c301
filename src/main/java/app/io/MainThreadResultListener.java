/*
 * Adapts ValueListener events to two Kotlin callbacks, posting each one onto the Handler's thread.
 */
package app.io;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

import app.model.Dimensions;
import app.model.Envelope2;
import app.proto.Envelope;
import app.command.SyncResult;
import app.command.ValueListener;

public class MainThreadResultListener implements ValueListener {

    public final Handler handler;
    public final Function1 objectCallback;
    public final Function1 intCallback;

    public MainThreadResultListener(Handler handler, Function1 objectCallback, Function1 intCallback) {
        this.handler = handler;
        this.objectCallback = objectCallback;
        this.intCallback = intCallback;
    }

    @Override
    public void onResult(int requestId, SyncResult result) {
        // Walks result, then payload, then getPayloadCase4, then getDimensions. A null at any step
        // passes null to objectCallback rather than skipping the call.
        handler.post(() -> {
            Dimensions wrapper = null;
            if(result!=null){
                Envelope payload = result.getPayload();
                if(payload!=null){
                    Envelope2 payload1 = payload.getPayloadCase4();
                    if(payload1!=null){
                        wrapper = payload1.getDimensions();
                    }
                }
            }
            objectCallback.invoke(wrapper);
        });
    }

    @Override
    public void onChange(int requestId, int value) {
        handler.post(() -> intCallback.invoke(value));
    }
}
