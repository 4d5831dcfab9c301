/*
 * Keeps one lazily created shared hub holding protocol listeners in a CopyOnWriteArraySet, so
 * adding the same listener twice stores it once, iteration sees a stable snapshot, and null
 * listeners are ignored.
 */
package app.protocol;

import java.util.concurrent.CopyOnWriteArraySet;

public class ListenerHub {
    public static final Object instanceLock = new Object();
    public CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public static ListenerHub instance = null;

    public static ListenerHub getInstance() {
        ListenerHub listenerHub;
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new ListenerHub();
            }
            listenerHub = instance;
        }
        return listenerHub;
    }

    public void addListener(ProtocolMarker protocolMarker) {
        if (protocolMarker == null) {
            return;
        }
        this.listeners.add(protocolMarker);
    }
}
