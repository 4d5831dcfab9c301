/*
 * Decodes one authentication frame, tagged category 1 and subtype 40 by the constructor, into one
 * typed payload. reset reads a message-type byte from the body. Type 0 carries JSON whose
 * "payload" object is classified by the key it holds, and any other type carries an optional
 * string. payloadKind 1 to 4 then tells callers whether to read isoSaltInfo, returnCode, authToken
 * or tokenHint.
 */
package app.auth;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.ProtocolException;
import app.protocol.SyncException;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthMessage extends FrameCodec2 {

    public byte messageType;
    public byte payloadKind;
    public PeerAuthPayload isoSaltInfo;
    public ReturnCodeMacPayload returnCode;
    public EncAuthTokenPayload authToken;
    public OptionalStringPayload tokenHint;

    public JSONObject root;
    public JSONObject payload;

    public AuthMessage(Packet message) {
        super(message);
        this.category = (byte) 1;
        this.subtype = (byte) 40;
        this.resolved = false;
    }

    @Override
    public void reset() throws ProtocolException {
        this.messageType = this.body.getByte(4);
        if (this.messageType == 0) {
            try {
                this.root = new JSONObject(this.body.getString(1));
                this.payload = this.root.getJSONObject("payload");
                // Keys are checked in this order, so a payload holding both isoSalt and
                // returnCodeMac becomes kind 1. With none of the three keys, payloadKind and the
                // payload fields are left unchanged.
                if (this.payload.has("isoSalt")) {
                    this.payloadKind = 1;
                    this.isoSaltInfo = new PeerAuthPayload(this.payload);
                } else if (this.payload.has("returnCodeMac")) {
                    this.payloadKind = 2;
                    this.returnCode = new ReturnCodeMacPayload(this.payload);
                } else if (this.payload.has("encAuthToken")) {
                    this.payloadKind = 3;
                    this.authToken = new EncAuthTokenPayload(this.payload);
                }
            } catch (JSONException e) {
                throw new SyncException("92394bbe-63e2-4dfb-aa1e-61df87fa2114", e);
            }
        } else {
            this.payloadKind = (byte) 4;
            this.tokenHint = new OptionalStringPayload(this.body);
        }
    }

}
