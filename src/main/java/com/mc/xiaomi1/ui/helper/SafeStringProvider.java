/*
 * Wraps a string read so an Exception or a null result both yield an empty string; isValid plays
 * no part here.
 */
package com.mc.xiaomi1.ui.helper;

public abstract class SafeStringProvider {
    public abstract boolean isValid();
    public abstract String readString();
    public String readStringOrEmpty() {
        String res = "";
        try {
            res = readString();
        }
        catch (Exception ex) {
            return "";
        }

        if(res != null) return res;
        else {
            return "";
        }
    }
}
