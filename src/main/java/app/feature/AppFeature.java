package app.feature;

import java.util.ArrayList;
import java.util.List;

import app.protocol.CallbackRouter;
import app.protocol.DeviceFeatures;
import app.protocol.TlvMessage;

/**
 * The band's app list: the app data types to sync with it, sent as one item with the type ids
 * (tag 1 each).
 */
public class AppFeature extends Feature {
    public static final String MODULE = "hw.unitedevice.appmanager";
    public static final int KIND_SYNC = 1;

    public interface Listener {
        void onDone(boolean success);
    }

    public AppFeature(CallbackRouter hub) {
        super(hub, MODULE);
    }

    public static AppFeature find(CallbackRouter hub) {
        Object feature = Feature.find(hub, MODULE);
        return feature instanceof AppFeature ? (AppFeature) feature : null;
    }

    // The ids to sync: all of them when the band takes service messages, none otherwise.
    public List filter(DeviceFeatures features, List ids) {
        List result = new ArrayList<>();
        for (Object id : ids) {
            if (features.supportsServiceMessages()) {
                result.add(id);
            }
        }
        return result;
    }

    public void sync(List ids, Listener listener) {
        TlvMessage body = new TlvMessage();
        for (Object id : ids) {
            body.putInt2(1, (Integer) id);
        }
        boolean sent = send(KIND_SYNC, body);
        if (listener != null) {
            listener.onDone(sent);
        }
    }
}
