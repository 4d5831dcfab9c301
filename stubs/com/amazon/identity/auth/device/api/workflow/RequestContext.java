// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// Ties sign-in requests to a context and the listeners that hear their results: e(context)
// makes one, i() is its context (gone once collected), p(listener) registers a listener,
// m() is called on resume.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class RequestContext {
    private final WeakReference<Context> context;
    private final List<AuthorizeListener> listeners = new ArrayList<>();
    private boolean resumed;

    private RequestContext(Context context) {
        this.context = new WeakReference<>(context);
    }

    public static RequestContext e(Context context) {
        return new RequestContext(context);
    }

    /** The context, or null once it is gone. */
    public Context i() {
        return context.get();
    }

    /** Registers a listener for the results of this context's sign-in requests. */
    public synchronized void p(AuthorizeListener listener) {
        listeners.add(listener);
    }

    public synchronized List<AuthorizeListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    /** Marks the context resumed; results are delivered to its listeners as they come. */
    public void m() {
        resumed = true;
    }
}
