/*
 * Builds the request frame that returns a result: the payload gets the nonce and result bytes,
 * encoded by AppUtils.encodeBase64, plus the operation code, and the TLV body carries the header
 * with them.
 */
package app.request;

import app.plugin.AppUtils;

import java.nio.ByteBuffer;

import app.protocol.Packet;
import app.protocol.DataException;
import app.protocol.TlvMessage;

import org.json.JSONException;

public class NonceResultRequest extends BaseRequest {
    public NonceResultRequest(RequestData requestData, Packet packet, int deviceType, final byte[] encryptNonce, final byte[] encryptedMsgResult) throws DataException {
        super(requestData, packet, deviceType);
        try {
            requestData.payloadJson.put("nonce", AppUtils.encodeBase64(encryptNonce))
                    .put("encResult", AppUtils.encodeBase64(encryptedMsgResult))
                    .put("operationCode", requestData.messageType);
            // Serialized after the payload puts because headerJson holds payloadJson by reference;
            // moving this earlier would leave those fields out of the body.
            body = new TlvMessage()
                    .putString(1, requestData.headerJson.toString())
                    .putByte(2, (byte) requestData.messageType)
                    .putBytes(3, ByteBuffer.allocate(8).putLong(requestData.requestId).array());
        } catch (JSONException e) {
            throw new DataException("0657c782-7e9c-47a8-824b-40dec31abfe9", e);
        }
    }
}
