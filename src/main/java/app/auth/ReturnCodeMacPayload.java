/*
 * Holds the return-code MAC of a kind-2 auth payload, decoded to bytes by AppUtils.decodeBytes; a
 * missing key throws JSONException.
 */
package app.auth;

import app.plugin.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnCodeMacPayload {
    public byte[] returnCodeMac;

    public ReturnCodeMacPayload(JSONObject json) throws JSONException {
        this.returnCodeMac = AppUtils.decodeBytes(json.getString("returnCodeMac"));
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
