package app.protocol;

import java.util.ArrayList;
import java.util.List;

public class MessageQueues {
    public List outbound = new ArrayList(10);

    public List inbound = new ArrayList(10);

    public List getInbound() {
        return this.inbound;
    }

    public List getOutbound() {
        return this.outbound;
    }

    /**
     * The view getters return the same live lists as the plain getters, so changes through either
     * are shared.
     */
    public List getOutboundView() {
        return this.outbound;
    }

    public List getInboundView() {
        return this.inbound;
    }
}
