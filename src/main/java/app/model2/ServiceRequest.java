/*
 * Cookie for a pending permission query; notifyPermissionResults checks features against address
 * and does not read token.
 */
package app.model2;

import app.aidl.Label;

public class ServiceRequest {
    public Label[] features;
    public String address;
    public String token;
    public ServiceRequest(Label[] fs, String addr, String token) {
        features = fs;
        address = addr;
        this.token = token;
    }
}
