/*
 * Receives progress reports, given as a chunk count.
 */
package app.command;

public interface ProgressListener {

    void onProgress(int chunkCount);

}
