/*
 * Holds the nonce and encrypted auth token of a kind-3 auth payload, each decoded to bytes by
 * AppUtils.decodeBytes; a missing key throws JSONException.
 */
package app.auth;

import app.plugin.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EncAuthTokenPayload {
    public byte[] encAuthToken;
    public byte[] nonce;

    public EncAuthTokenPayload(JSONObject json) throws JSONException {
        this.nonce = AppUtils.decodeBytes(json.getString("nonce"));
        this.encAuthToken = AppUtils.decodeBytes(json.getString("encAuthToken"));
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
