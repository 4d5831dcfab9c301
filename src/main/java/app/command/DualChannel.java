/*
 * Pairs two EncryptedChannel instances on the same connection and service. The primary uses uuid2
 * and has no byte listener; the secondary uses uuid3 and carries byteCallback. Outgoing chunks go
 * only through the primary, so incoming bytes reach byteCallback only through the secondary. Each
 * lifecycle call is sent to the primary first and then to the secondary, and isEnabled is true
 * only when both report true.
 */
package app.command;

import java.util.UUID;

public class DualChannel implements ChunkCallback {
    public final EncryptedChannel primaryChannel;
    public final EncryptedChannel secondaryChannel;

    // reports success once both channels succeeded, and only the first error
    public static final class JoinCallback implements ValueCallback {
        public final ValueCallback delegate;
        /**
         * Byte counters. Successes are counted whether or not an error came first, so onSuccess
         * can still follow an error once two successes arrive.
         */
        public byte successCount = 0;
        public byte failureCount = 0;

        public JoinCallback(ValueCallback valueCallback) {
            this.delegate = valueCallback;
        }

        @Override
        public void onSuccess(Object obj) {
            onVoidResult((Void) obj);
        }

        @Override
        public void onError(int i) {
            if (this.failureCount == 0) {
                this.delegate.onError(i);
            }
            this.failureCount = (byte) (this.failureCount + 1);
        }

        public void onVoidResult(Void result) {
            this.successCount = (byte) (this.successCount + 1);
            if (this.successCount == 2) {
                this.delegate.onSuccess(null);
            }
        }
    }

    public DualChannel(BleCharacteristicAccess bleCharacteristicAccess, boolean z, UUID uuid, UUID uuid2, UUID uuid3, ByteCallback byteCallback) {
        this.primaryChannel = new EncryptedChannel(bleCharacteristicAccess, z, uuid, uuid2, null);
        this.secondaryChannel = new EncryptedChannel(bleCharacteristicAccess, z, uuid, uuid3, byteCallback);
    }

    @Override // app.command.ChunkCallback
    public void onChunk(byte b, byte[] bArr, ProgressListener progressListener) {
        this.primaryChannel.onChunk(b, bArr, progressListener);
    }

    /**
     * The same callback goes to both channels unwrapped, so it can be called once per channel.
     */
    public void enable(ValueCallback valueCallback) {
        this.primaryChannel.enable(valueCallback);
        this.secondaryChannel.enable(valueCallback);
    }

    public boolean isEnabled() {
        return this.primaryChannel.isEnabled() && this.secondaryChannel.isEnabled();
    }

    public void subscribe() {
        this.primaryChannel.subscribe();
        this.secondaryChannel.subscribe();
    }

    /**
     * Delegates to TransferEngine.reset on each channel; subscriptions are left untouched.
     */
    public void release() {
        this.primaryChannel.reset();
        this.secondaryChannel.reset();
    }

    public void configure(int i, boolean z, boolean z2) {
        this.primaryChannel.configure(i, z, z2);
        this.secondaryChannel.configure(i, z, z2);
    }

    public void unsubscribe() {
        this.primaryChannel.unsubscribe();
        this.secondaryChannel.unsubscribe();
    }
}
