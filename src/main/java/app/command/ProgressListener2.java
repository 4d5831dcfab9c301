/*
 * Single-method callback that receives an integer progress value.
 */
package app.command;

public interface ProgressListener2 {
    void onProgress(int progress);
}
