package app.protocol;

import android.content.Context;

/**
 * The phone-side wear service that the band's modules (data dictionary, notification push,
 * calendar, Bluetooth proxy) talk through, as EventDispatcher uses it. The service belongs to the
 * band maker's own phone app, which is not part of this app: here none is bound, so nothing is
 * uploaded or fetched, and requests that have a listener for it hear that they failed.
 */
public class WearServiceClient {
    // The result code of a request made while no wear service is bound.
    public static final int ERROR_NO_SERVICE = -1;

    public abstract static class Holder {
        public static final WearServiceClient INSTANCE = new WearServiceClient();
    }

    public static WearServiceClient getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Sends the task's data or file to the band's module; without a service nothing is sent.
     */
    public void upload(Context context, TaskState task, ProgressListener2 listener) {
    }

    public void sync(Context context, String address, ProgressListener listener) {
        if (listener != null) {
            listener.onValueChanged(ERROR_NO_SERVICE);
        }
    }

    /**
     * Registers the receiver of the module's payloads; without a service none arrive.
     */
    public void fetch(Context context, TaskState task, PayloadListener result, ProgressListener2 listener) {
    }

    public void request(DeviceSettings device, DeviceEventListener listener) {
        if (listener != null) {
            listener.onError(device.getOffset(), device.getUnit());
        }
    }
}
