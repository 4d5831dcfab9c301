/*
 * Talks to a separately installed voice app's service through Android Messenger IPC and passes the
 * bytes that service sends back to AlexaManager. connect binds to the package named in
 * preferences. On connection it stores the service Messenger and registers replyMessenger with a
 * code-1 message, after which IncomingHandler receives the replies on the main looper. sendData,
 * sendStop and sendCancel post codes 2, 3 and 4 to that Messenger. The single shared INSTANCE
 * holds the service and bound fields, which onServiceConnected and onServiceDisconnected update.
 */
package app.bluetooth.queue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import app.alexa.AlexaManager;

public class VoiceServiceClient {

    /** Messenger en el cliente */
    public static class IncomingHandler extends Handler {

        public IncomingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            msg.getData();
            // Only message code 102 is handled; its "data" byte array is passed to AlexaManager
            // when present and non-empty, and every other code is ignored.
            switch (msg.what) {
                case 102:
                    if (msg.getData() != null) {
                        byte[] data = msg.getData().getByteArray("data");
                        if (data != null && data.length > 0) {
                            AlexaManager.getInstance().writeBytes(data);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Eager singleton shared by all callers, so the binding and the service Messenger are
     * process-wide.
     */
    public static final VoiceServiceClient INSTANCE = new VoiceServiceClient();

    /**
     * Set on connection and cleared on disconnection; each send method checks it for null before
     * use.
     */
    public Messenger service;
    public boolean bound;

    public static VoiceServiceClient getInstance() {
        return INSTANCE;
    }

    /**
     * Replies are handled on the main looper, so AlexaManager.writeBytes runs on the main thread;
     * the same Messenger object is sent every time, so the service sees one reply target.
     */
    public final Messenger replyMessenger = new Messenger(new IncomingHandler(Looper.getMainLooper()));

    public void sendStop(Context context) {
        // Without a service Messenger the stop request is skipped silently, and sendCancel behaves
        // the same way.
        if (this.service == null) {
            return;
        }
        Message message = Message.obtain(null, 3);
        try {
            this.service.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-registers the reply Messenger with code 1; returns false when not connected or when the
     * send throws, and true otherwise.
     */
    public boolean requestData() {
        if (this.service == null) {
            return false;
        }
        Message message = Message.obtain(null, 1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", this.replyMessenger);
        message.setData(bundle);
        try {
            this.service.send(message);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void sendData(final Context context, byte[] data) {
        // Both flags must hold: bound alone, or a leftover Messenger alone, is not enough. On a
        // send error the data is dropped without reaching the fallback below.
        if (this.bound && this.service != null) {
            Message message = Message.obtain(null, 2);
            Bundle bundle = new Bundle();
            bundle.putByteArray("data", data);
            message.setData(bundle);
            try {
                this.service.send(message);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // When not connected, an action intent carrying the disconnected text is sent to the app's
        // own service in place of the data.
        Intent intent = AppUtils.newActionIntent("2dc19233-078f-4f54-8fda-7559a2cb18a9");
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", context.getString(R.string.gfit_service_disconnected));
        AppUtils.sendToService(context, intent);
    }

    public void sendCancel(Context context) {
        if (this.service == null) {
            return;
        }
        Message message = Message.obtain(null, 4);
        try {
            this.service.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean connect(Context context) {
        // When not yet bound, the call blocks the calling thread for the initial 200 ms pause and
        // then for up to 10000 ms of bind retries.
        if (!this.bound) {
            String voicePackage = UserPreferences.getInstance(context).getVoicePackage();
            // With no voice package configured there is nothing to bind to, so false is returned
            // at once.
            if (TextUtils.isEmpty(voicePackage)) {
                return false;
            }

            // The voice app's launcher activity is started first, with a start extra, when it has
            // one; a package without a launch intent is still bound below.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(voicePackage);
            if (launchIntent != null) {
                launchIntent.putExtra("start", true);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            long startTime = System.currentTimeMillis();
            // Retries until onServiceConnected sets bound or 10000 ms pass. A refused bindService
            // waits 300 ms before the next try; an accepted one loops again at once, creating
            // another ServiceConnection on each pass.
            while (!this.bound && (System.currentTimeMillis() - startTime) < 10000L) {
                Intent intent = new Intent("com.mc.plugin.voiceDecode");
                intent.setPackage(voicePackage);
                intent.addFlags(0x20);
                if (!context.bindService(intent, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        // The Messenger is stored before sending so the code-1 registration can
                        // use it, and bound is set only afterwards, even if that send fails.
                        VoiceServiceClient.this.service = new Messenger(service);
                        Message message = Message.obtain(null, 1);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", VoiceServiceClient.this.replyMessenger);
                        message.setData(bundle);
                        try {
                            VoiceServiceClient.this.service.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        VoiceServiceClient.this.bound = true;
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // Clearing both fields sends every send method down its not-connected path
                        // until connect binds again.
                        VoiceServiceClient.this.bound = false;
                        VoiceServiceClient.this.service = null;
                    }
                }, 1)) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // It's connected, request data again

            Message message = Message.obtain(null, 1);
            // Already bound: only the code-1 registration with replyMessenger is re-sent, and no
            // new bind happens.
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", this.replyMessenger);
            message.setData(bundle);
            try {
                this.service.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Returns whether binding finished within the wait; the result is false after the timeout
        // even if the bind completes later.
        return this.bound;
    }
}
