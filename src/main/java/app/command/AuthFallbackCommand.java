/*
 * Starts an authentication handshake after first querying the device through the client. Calling
 * setListener sends a watch-state request. When that request completes, the listener gets code
 * 2001 and a new AuthHandshake starts with the same name and bytes, reporting to the same
 * listener. A failed request passes its error code to the listener instead. Cancelling stops this
 * command and any handshake it has started, and either callback returns silently once this command
 * is cancelled.
 */
package app.command;

import app.lookup3.WatchSyncHandler;

public class AuthFallbackCommand extends AbstractTransfer {
    /**
     * The handshake created by FallbackCallback.onComplete. Each completion replaces it, and
     * cancel clears it.
     */
    public AbstractTransfer fallback;
    public final int timeoutMillis;

    public AuthFallbackCommand(String name, byte[] bytes, WatchSyncHandler watchSyncHandler, int timeoutMillis) {
        super(name, bytes, true, watchSyncHandler);
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final void cancel() {
        super.cancel();
        AbstractTransfer abstractTransfer = this.fallback;
        if (abstractTransfer != null) {
            abstractTransfer.cancel();
            this.fallback = null;
        }
    }

    @Override
    public final void setListener(MessageListener messageListener) {
        super.setListener(messageListener);
        // The watch-state request goes out only from here, so nothing happens until a listener is
        // set. The same listener is reused for the later handshake.
        this.client.requestWatchState(new FallbackCallback(System.currentTimeMillis(), messageListener));
    }

    public class FallbackCallback implements CompletionListener {
        public final MessageListener callback;
        public final long startTime;

        public FallbackCallback(long startTime, MessageListener messageListener) {
            this.startTime = startTime;
            this.callback = messageListener;
        }

        @Override
        public void onComplete() {
            if (AuthFallbackCommand.this.isCancelled()) {
                return;
            }
            this.callback.onMessage(2001, "cbe8114b-90f3-45db-a1dd-8e6827eee186");
            // An earlier handshake is cancelled before it is replaced, so two handshakes never
            // report to one listener at the same time.
            if (AuthFallbackCommand.this.fallback != null) {
                AuthFallbackCommand.this.fallback.cancel();
            }
            AuthFallbackCommand authFallbackCommand = AuthFallbackCommand.this;
            authFallbackCommand.fallback = new AuthHandshake(authFallbackCommand.name, AuthFallbackCommand.this.bytes, AuthFallbackCommand.this.client);
            // retryCount is set on this outer command, not on the new handshake.
            AuthFallbackCommand.this.retryCount = 1;
            // Setting the listener is what makes the new AuthHandshake send its challenge request.
            AuthFallbackCommand.this.fallback.setListener(this.callback);
        }

        @Override
        public void onError(int code) {
            if (AuthFallbackCommand.this.isCancelled()) {
                return;
            }
            this.callback.onMessage(code, "47757695-b074-491d-9ba5-778556d2bc9a " + code);
        }
    }
}
