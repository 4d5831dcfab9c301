/*
 * Wraps a LocalBroadcastManager tied to the application context, so intents sent and receivers
 * registered through it stay inside the process, and posts short toasts to the main thread. The
 * dispatch, register and unregister methods forward to sendBroadcast, registerReceiver and
 * unregisterReceiver, so every name reaches the same manager.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Broadcasts that stay inside the app (between its screens and the service), and short messages
 * shown from any thread.
 */
public class BroadcastHelper {
    public final Context context;
    public final LocalBroadcastManager manager;

    public BroadcastHelper(Context context) {
        // The application context is kept rather than the caller's, so a helper held for long does
        // not keep a screen alive.
        this.context = context.getApplicationContext();
        this.manager = LocalBroadcastManager.getInstance(this.context);
    }

    public static BroadcastHelper getInstance(Context context) {
        // A new helper on each call, yet all share one process-wide manager and so the same
        // receivers.
        return new BroadcastHelper(context);
    }

    public static LocalBroadcastManager getManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastManager getLocalManager(Context context) {
        return getManager(context);
    }

    public boolean sendBroadcast(Intent intent) {
        // True only when at least one registered receiver matched the intent.
        return manager.sendBroadcast(intent);
    }

    public boolean dispatch(Intent intent) {
        return sendBroadcast(intent);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    /**
     * Shows the text as a short toast on the main thread.
     */
    public void showToast(final String text) {
        // Posting through a main-looper Handler lets callers on any thread show the toast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
