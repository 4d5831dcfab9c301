/*
 * Holds the identifiers for one request and builds its version, payload and header JSON, which
 * request constructors then extend; the three JSON fields must be assigned before buildJson runs.
 */
package app.request;

import java.nio.charset.StandardCharsets;

import app.protocol.BleConstants;
import app.protocol.DataException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestData {
    public final int messageType;
    public final long requestId;
    public final byte[] peerAuthId;
    public final String groupId;

    /**
     * Left null here; BaseRequest assigns fresh objects before calling buildJson, which would
     * throw NullPointerException on a null one.
     */
    public JSONObject versionJson = null;
    public JSONObject payloadJson = null;
    public JSONObject headerJson = null;

    public RequestData(int messageType, long requestId, byte[] peerAuthId, String groupId) {
        this.messageType = messageType;
        this.requestId = requestId;
        this.peerAuthId = peerAuthId;
        this.groupId = groupId;
    }

    public void buildJson(int deviceType) throws DataException {
        int message;
        // Type 2 sets bit 16 of the message code: deviceType 5 gives 21, while 17 already has that
        // bit and stays 17.
        message = messageType == 2 ? deviceType | 16 : deviceType;
        try {
            versionJson.put("minVersion", "1.0.0")
                    .put("currentVersion", "2.0.16");
            payloadJson.put("version", versionJson);
            headerJson.put("authForm", 0)
                    .put("payload", payloadJson)
                    .put("groupAndModuleVersion", "2.0.1")
                    .put("message", message);
            // Type 1 adds group fields: requestId goes in as decimal text, and peerAuthId, read as
            // UTF-8, serves as both device ids, so it must not be null for this type.
            if (messageType == 1) {
                headerJson.put("requestId", Long.toString(requestId))
                        .put("groupId", groupId)
                        .put("groupName", "health_group_name")
                        .put("groupOp", 2)
                        .put("groupType", 256)
                        .put("peerDeviceId", new String(peerAuthId, StandardCharsets.UTF_8))
                        .put("connDeviceId", new String(peerAuthId, StandardCharsets.UTF_8))
                        .put("appId", BleConstants.getAppId())
                        .put("ownerName", "");
            }
        } catch (JSONException e) {
            throw new DataException("1eefe92d-2fcb-44de-ae1c-a621c1deb794", e);
        }
    }

}
