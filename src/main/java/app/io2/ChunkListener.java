/*
 * Receives blocks of bytes, with one call for each block.
 */
package app.io2;

public interface ChunkListener {
    void onChunk(byte[] block);
}
