/*
 * Builds the request frame that sends the isoSalt and seed bytes, encoded by
 * AppUtils.encodeBase64, with the peer auth id and operation code in the payload, then packs the
 * header into a TLV body.
 */
package app.request;

import app.plugin.AppUtils;

import java.nio.ByteBuffer;

import app.protocol.Packet;
import app.protocol.DataException;
import app.protocol.TlvMessage;

import org.json.JSONException;

public class IsoSaltRequest extends BaseRequest {
    public IsoSaltRequest(RequestData requestData, Packet packet, int deviceType,
                          final byte[] isoSalt, final byte[] messageSeed) throws DataException {
        super(requestData, packet, deviceType);
        try {
            requestData.payloadJson.put("isoSalt", AppUtils.encodeBase64(isoSalt))
                    .put("peerAuthId", AppUtils.encodeBase64(requestData.peerAuthId))
                    .put("operationCode", requestData.messageType)
                    .put("seed", AppUtils.encodeBase64(messageSeed))
                    .put("peerUserType", 0);
            // Message type 2 also adds package name, service type and key length to the payload
            // and sets isDeviceLevel false in the header; buildJson has already set its message
            // field to deviceType | 16.
            if (requestData.messageType == 2) {
                requestData.payloadJson.put("pkgName", "com.huawei.devicegroupmanage")
                        .put("serviceType", requestData.groupId)
                        .put("keyLength", 32);
                requestData.headerJson.put("isDeviceLevel", false);
            }
            // Tag 2 keeps only the low 8 bits of messageType; tag 3 is requestId as 8 big-endian
            // bytes.
            body = new TlvMessage()
                    .putString(1, requestData.headerJson.toString())
                    .putByte(2, (byte) requestData.messageType)
                    .putBytes(3, ByteBuffer.allocate(8).putLong(requestData.requestId).array());

        } catch (JSONException e) {
            throw new DataException("31baa11c-c899-498c-9220-4b768dadc640", e);
        }
    }
}
