package app.protocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listeners of the wear service's transfers (WearServiceClient), each under the key it was
 * registered with; registering again under a key replaces the earlier listener.
 */
public class CallbackRegistry {
    public final Map<String, TransferListener> callbacks = new ConcurrentHashMap<>();

    public abstract static class Holder {
        public static final CallbackRegistry INSTANCE = new CallbackRegistry();
    }

    public static CallbackRegistry getInstance() {
        return Holder.INSTANCE;
    }

    public void setCallback(String key, TransferListener listener) {
        if (key == null || listener == null) {
            return;
        }
        callbacks.put(key, listener);
    }
}
