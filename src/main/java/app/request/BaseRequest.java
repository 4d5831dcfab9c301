/*
 * Shared setup for request frames: sets the inherited FrameCodec2 flags, gives RequestData fresh
 * JSON objects and fills them through buildJson, so subclass constructors only add payload fields
 * and the body.
 */
package app.request;

import app.protocol.FrameCodec2;
import app.protocol.DataException;
import app.protocol.Packet;

import org.json.JSONObject;

public abstract class BaseRequest extends FrameCodec2 {
    public final RequestData requestData;
    
    public BaseRequest(RequestData requestPacket, Packet packet, int deviceType) throws DataException {
        super(packet);
        this.requestData = requestPacket;
        category = 1;
        subtype = 40;
        chunked = true;
        resolved = false;
        parsed = true;
        // These objects must exist before buildJson, which puts into all three.
        requestData.versionJson = new JSONObject();
        requestData.payloadJson = new JSONObject();
        requestData.headerJson = new JSONObject();
        requestData.buildJson(deviceType);
    }
}
