/*
 * Holds two lists, each created with capacity 10: outbound entries of this same type and inbound
 * key-value entries. The view getters return the same live lists as the plain getters, not copies.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.List;

public class MessageQueues {
    public List<MessageQueues> outbound = new ArrayList<>(10);

    public List<KeyValueEntry> inbound = new ArrayList<>(10);

    public List<KeyValueEntry> getInbound() {
        return this.inbound;
    }

    public List<MessageQueues> getOutbound() {
        return this.outbound;
    }

    public List<MessageQueues> getOutboundView() {
        return this.outbound;
    }

    public List<KeyValueEntry> getInboundView() {
        return this.inbound;
    }
}
