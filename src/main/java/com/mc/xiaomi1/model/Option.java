/*
 * Holds one named mode with numeric reply settings and three text fields, stored by Gson under the
 * one-letter keys a to h; unset numbers are 0 and unset strings read back as empty through the
 * getters.
 */
package com.mc.xiaomi1.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A quick reply mode: its name and the settings the replies are written with (level, priority,
 * type and how many replies are offered).
 */
public class Option implements Serializable {
    @SerializedName("a")
    String text;
    @SerializedName("b")
    int level;
    @SerializedName("c")
    int priority;
    @SerializedName("d")
    int type;
    @SerializedName("e")
    int count;

    @SerializedName("f")
    String languageName;

    @SerializedName("g")
    String languageCode;

    @SerializedName("h")
    String originPrice;

    /**
     * Gson uses this constructor when present, so an Option read from JSON without key a keeps
     * empty text instead of null.
     */
    public Option() {
        this("");
    }

    public Option(String text) {
        this.text = text;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * These three strings have no setters in this class; Gson fills them from keys f, g and h.
     */
    public String getLanguageName() {
        return languageName == null ? "" : languageName;
    }

    public String getLanguageCode() {
        return languageCode == null ? "" : languageCode;
    }

    public String getOriginPrice() {
        return originPrice == null ? "" : originPrice;
    }
}
