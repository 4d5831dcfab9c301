/*
 * Holds a kind-1 auth payload: three byte strings decoded by AppUtils.decodeBytes and an integer
 * peer user type. A missing key or a non-numeric peerUserType throws JSONException and aborts
 * construction.
 */
package app.auth;

import app.plugin.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PeerAuthPayload {
    public byte[] isoSalt;
    public byte[] peerAuthId;
    public int peerUserType;
    public byte[] token;

    public PeerAuthPayload(JSONObject json) throws JSONException {
        this.isoSalt = AppUtils.decodeBytes(json.getString("isoSalt"));
        this.peerAuthId = AppUtils.decodeBytes(json.getString("peerAuthId"));
        this.peerUserType = json.getInt("peerUserType");
        this.token = AppUtils.decodeBytes(json.getString("token"));
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
