package app.command;

/**
 * Combines the chunk and byte callbacks with onResponse, which delivers received data together
 * with a progress listener.
 */
public interface ResponseListener extends ChunkCallback, ByteCallback {

    void onResponse(byte[] data, ProgressListener callback);
}
