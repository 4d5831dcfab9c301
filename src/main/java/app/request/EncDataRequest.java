/*
 * Builds a request frame whose payload gets "nonce" and "encData", each encoded by
 * AppUtils.encodeBase64, after the base constructor has prepared the JSON; the header then goes
 * into a TLV body.
 */
package app.request;

import app.plugin.AppUtils;

import java.nio.ByteBuffer;

import app.protocol.Packet;
import app.protocol.DataException;
import app.protocol.TlvMessage;

import org.json.JSONException;

public class EncDataRequest extends BaseRequest {
    public EncDataRequest(RequestData requestData, Packet packet, int deviceType, final byte[] encryptNonce, final byte[] encryptedMsg) throws DataException {
        super(requestData, packet, deviceType);
        try {
            requestData.payloadJson.put("nonce", AppUtils.encodeBase64(encryptNonce))
                    .put("encData", AppUtils.encodeBase64(encryptedMsg));
            // headerJson holds payloadJson by reference, so the fields just added appear in this
            // serialized header; tag 3 holds requestId as 8 big-endian bytes.
            body = new TlvMessage()
                    .putString(1, requestData.headerJson.toString())
                    .putByte(2, (byte) requestData.messageType)
                    .putBytes(3, ByteBuffer.allocate(8).putLong(requestData.requestId).array());
        } catch (JSONException e) {
            throw new DataException("8a3dbe5f-9a4c-4a33-9b0f-53ee16df2af9", e);
        }
    }
}
