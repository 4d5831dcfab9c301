/*
 * Wraps a TransferCallback so that each event is posted to the Handler's thread rather than run on
 * the caller's thread. The wrapped call therefore runs later, and any exception from posting is
 * printed and dropped.
 */
package app.io;

import android.os.Handler;

public class MainThreadProgressCallback implements TransferCallback {
    public final Handler handler;
    public final TransferCallback callback;

    public MainThreadProgressCallback(Handler handler, TransferCallback cb) {
        this.handler = handler;
        this.callback = cb;
    }

    @Override
    public void onProgress(int current, int total) {
        try{
            handler.post(() -> callback.onProgress(current, total));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int code, String message) {
        try{
            handler.post(() -> callback.onError(code, message));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onComplete() {
        try{
            handler.post(() -> callback.onComplete());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
