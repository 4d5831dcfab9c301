/*
 * A byte-block sink: write takes a block with a progress callback, and a chunk listener is set
 * separately.
 */
package app.io2;

import app.command.ProgressListener2;

public interface ChunkStream {
    int available();

    void close();

    void flush();

    void setListener(ChunkListener listener);

    void write(byte[] block, ProgressListener2 callback);
}
