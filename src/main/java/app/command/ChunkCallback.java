/*
 * Receives one chunk of data for a command id, together with a progress listener.
 */
package app.command;

public interface ChunkCallback {

    void onChunk(byte cmdId, byte[] chunkData, ProgressListener progressListener);

}
