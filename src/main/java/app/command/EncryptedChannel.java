/*
 * Ties a TransferEngine to one characteristic of one service on a BleCharacteristicAccess
 * connection. Frames produced by the engine arrive in onResponse and are written to the
 * characteristic, and WriteCallback turns the write result into progress code 0 or -7. After
 * subscribe, notifications go through NotifyCallback into postFrame, and bytes the engine delivers
 * back come out of onBytes to the optional listener. useEncryption is what the engine sees as
 * hasChecksum.
 */
package app.command;

import java.util.UUID;

public class EncryptedChannel extends TransferEngine {
    public final UUID characteristicUuid;
    public final BleCharacteristicAccess connection;
    public final ByteCallback listener;
    /**
     * Non-null only while a notify listener is registered. The same instance must be passed back
     * to removeNotifyListener.
     */
    public ValueCallback pendingCallback;
    public final UUID serviceUuid;
    public final boolean useEncryption;

    public class WriteCallback implements ValueCallback {
        public final ProgressListener callback;

        public WriteCallback(ProgressListener progressListener) {
            this.callback = progressListener;
        }

        @Override
        public void onSuccess(Object obj) {
            onVoidResult((Void) obj);
        }

        @Override
        public void onError(int i) {
            if (this.callback != null) {
                // Every error code is collapsed into -7, and a null listener ignores the result.
                this.callback.onProgress(-7);
            }
        }

        public void onVoidResult(Void result) {
            if (this.callback != null) {
                this.callback.onProgress(0);
            }
        }
    }

    public class NotifyCallback implements ValueCallback {
        @Override
        public void onSuccess(Object obj) {
            onValue((byte[]) obj);
        }

        /**
         * Notification errors are ignored; only values are forwarded.
         */
        @Override
        public void onError(int i) {
        }

        public void onValue(byte[] bArr) {
            postFrame(bArr);
        }
    }

    /**
     * Stands in when enable gets no callback, so the read result is discarded.
     */
    public class NoOpCallback implements ValueCallback {
        @Override
        public void onSuccess(Object obj) {
            onVoidResult((Void) obj);
        }

        @Override
        public void onError(int i) {
        }

        public void onVoidResult(Void result) {
        }
    }

    public EncryptedChannel(BleCharacteristicAccess bleCharacteristicAccess, boolean z, UUID uuid, UUID uuid2, ByteCallback byteCallback) {
        this.connection = bleCharacteristicAccess;
        this.serviceUuid = uuid;
        this.characteristicUuid = uuid2;
        this.useEncryption = z;
        this.listener = byteCallback;
    }

    @Override // app.command.TransferEngine
    public boolean hasChecksum() {
        return this.useEncryption;
    }

    /**
     * Enabling issues a read of the characteristic; the outcome arrives on the callback.
     */
    public void enable(ValueCallback callback) {
        if (callback == null) {
            callback = new NoOpCallback();
        }
        this.connection.read(this.serviceUuid, this.characteristicUuid, callback);
    }

    public boolean isEnabled() {
        // Returns whatever connection.subscribe reports for this service and characteristic. No
        // listener is registered here.
        return this.connection.subscribe(this.serviceUuid, this.characteristicUuid);
    }

    public void subscribe() {
        // Repeated calls register nothing further while a listener is active.
        if (this.pendingCallback != null) {
            return;
        }
        this.pendingCallback = new NotifyCallback();
        this.connection.addNotifyListener(this.serviceUuid, this.characteristicUuid, this.pendingCallback);
    }

    public void unsubscribe() {
        if (this.pendingCallback != null) {
            this.connection.removeNotifyListener(this.serviceUuid, this.characteristicUuid, this.pendingCallback);
            this.pendingCallback = null;
        }
    }

    @Override // app.command.TransferEngine
    public void onResponse(byte[] bArr, ProgressListener progressListener) {
        this.connection.write(this.serviceUuid, this.characteristicUuid, bArr, new WriteCallback(progressListener));
    }

    @Override // app.command.TransferEngine
    public void onBytes(byte b, byte[] bArr) {
        // With no listener, for example on the primary channel of a DualChannel, decoded bytes are
        // dropped.
        if (this.listener != null) {
            this.listener.onBytes(b, bArr);
        }
    }
}
