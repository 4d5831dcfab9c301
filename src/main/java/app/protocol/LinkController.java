/*
 * Wraps a BandSyncManager: enableLink and disableLink set its manager's connected flag to true or
 * false. It also keeps one Request that callers set and read. LinkListener declares callbacks for
 * connect, disconnect, progress and error codes.
 */
package app.protocol;

import app.lookup3.BandSyncManager;
import app.model.Request;

public class LinkController {
    public Request request = null;
    public final BandSyncManager service;

    public interface LinkListener {
        void onConnected();

        void onDisconnected();

        void onProgress(int progress);

        void onError(int code);
    }

    public LinkController(BandSyncManager bandSyncManager) {
        this.service = bandSyncManager;
    }

    public Request getRequest() {
        return this.request;
    }

    public void enableLink() {
        this.service.manager.markConnected(true);
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void disableLink() {
        this.service.manager.markConnected(false);
    }
}
