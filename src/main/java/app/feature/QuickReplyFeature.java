package app.feature;

import app.protocol.CallbackRouter;
import app.protocol.TlvMessage;

/**
 * The quick replies the band offers under a notification: one item with the replies in order
 * (tag 1 each).
 */
public class QuickReplyFeature extends Feature {
    public static final String MODULE = "hw.unitedevice.quickreply";
    public static final int KIND_REPLIES = 1;

    public String[] replies = new String[0];

    public QuickReplyFeature(CallbackRouter hub) {
        super(hub, MODULE);
    }

    public static QuickReplyFeature find(CallbackRouter hub) {
        Object feature = Feature.find(hub, MODULE);
        return feature instanceof QuickReplyFeature ? (QuickReplyFeature) feature : null;
    }

    public boolean setReplies(String[] replies) {
        this.replies = replies;
        TlvMessage body = new TlvMessage();
        for (String reply : replies) {
            body.putString(1, reply);
        }
        return send(KIND_REPLIES, body);
    }
}
