package com.mc.xiaomi1.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One text the band offers as a quick reply.
 */
public class QuickReply implements Serializable {
    @SerializedName("a")
    String text;

    public QuickReply(String text) {
        this.text = text;
    }

    public String getText() {
        return text == null ? "" : text;
    }
}
