/*
 * Exposes one eagerly created DelegatingRouter through a nested holder and keeps a MessageRouting
 * delegate; setDelegate ignores null, so once a delegate is set the setter cannot clear it.
 */
package app.protocol;

public class DelegatingRouter implements MessageRouting {
    public MessageRouting delegate;

    public abstract static class DelegatingRouterHolder {
        public static DelegatingRouter instance = new DelegatingRouter();
        public static DelegatingRouter getInstance() { return instance; }
    }

    public static DelegatingRouter getInstance() {
        return DelegatingRouterHolder.getInstance();
    }

    public void setDelegate(MessageRouting messageRouting) {
        if (messageRouting == null) {
            return;
        }
        this.delegate = messageRouting;
    }

    public DelegatingRouter() {
    }
}
