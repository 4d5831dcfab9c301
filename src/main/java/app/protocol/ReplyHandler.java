/*
 * Sends results back through a Command's callback, and uses the shared Registry's pending map to
 * accept data chunks only in sequence.
 */
package app.protocol;

import java.io.UnsupportedEncodingException;

public class ReplyHandler {
    public final Registry store;

    public ReplyHandler() {
        this.store = Registry.getInstance();
    }

    /**
     * Does nothing unless both arguments are present and the command is complete; otherwise
     * reports code 10001 with failure JSON built from the request limit, the command index and the
     * UTF-8 label bytes.
     */
    public void sendReply(Request2 target, Command callback) {
        if (target == null || callback == null || !callback.isComplete()) {
            return;
        }
        try {
            callback.getCallback().onResult(10001, TransferScheduler.buildFailureJson(0, target.getLimit(), callback.getIndex(), callback.getLabel().getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            callback.getCallback().onResult(10001, "");
        }
    }

    public void onDataChunk(Command callback, byte[] data, int index, int id) {
        if (callback == null || !callback.isComplete()) {
            return;
        }
        String fileName = CacheFiles.fileNameFor(index);
        CursorState token = (CursorState) store.getPending().get(fileName);
        // Only the next id in sequence passes: with lastIndex 4, id 5 is accepted while a repeated
        // 4 or a jump to 7 is dropped.
        if (token == null || id != token.getLastIndex() + 1) {
            return;
        }
        token.setLastIndex(id);
        store.getPending().put(fileName, token);
        // The attempt count is raised before the payload is built, so a command starting at 0
        // reports 1 for its first accepted chunk.
        callback.setAttempt(callback.getAttempt() + 1);
        String payload = TransferScheduler.buildIndexJson(0, callback.getAttempt(), data);
        try {
            callback.getCallback().onResult(10002, payload);
        } catch (Exception e) {
            // delivery failures are ignored
        }
    }
}
