/*
 * Builds the token request frame: the payload gets the peer auth id and the token bytes, each
 * encoded by AppUtils.encodeBase64, and the header is packed into a TLV body with message type and
 * request id.
 */
package app.request;

import app.plugin.AppUtils;

import java.nio.ByteBuffer;

import app.protocol.Packet;
import app.protocol.DataException;
import app.protocol.TlvMessage;

import org.json.JSONException;

public class TokenRequest extends BaseRequest {
    public TokenRequest(RequestData requestData, Packet packet, int deviceType, final byte[] uuid) throws DataException {
        super(requestData, packet, deviceType);
        try {
            requestData.payloadJson.put("peerAuthId", AppUtils.encodeBase64(requestData.peerAuthId))
                    .put("token", AppUtils.encodeBase64(uuid));
            // Type 2 sets isDeviceLevel false in the header, as IsoSaltRequest does for that type.
            if (requestData.messageType == 2) {
                requestData.headerJson.put("isDeviceLevel", false);
            }
            body = new TlvMessage()
                    .putString(1, requestData.headerJson.toString())
                    .putByte(2, (byte) requestData.messageType)
                    .putBytes(3, ByteBuffer.allocate(8).putLong(requestData.requestId).array());
        } catch (JSONException e) {
            // A JSON failure surfaces as DataException carrying this constructor's own fixed
            // identifier.
            throw new DataException("62e5a8a0-42ec-4902-8ff1-bcbdc07213c5", e);
        }
    }
}
