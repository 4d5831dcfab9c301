/*
 * Holds a contact's four text fields, serialized under one-letter names, and converts them to and
 * from one string joined by the literal separator "_||_". Only the four-argument constructor fills
 * key; the no-argument one, used for deserializing, leaves it null.
 */
package com.mc.xiaomi1.modelVirtual;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

import serialization.FieldAlias;

public class ContactInfo {
    @SerializedName("a")
    @FieldAlias(name = "a")
    public String name;
    @SerializedName("b")
    @FieldAlias(name = "b")
    public String phone;
    @SerializedName("c")
    @FieldAlias(name = "c")
    public String address;
    @SerializedName("d")
    @FieldAlias(name = "d")
    public String extra;
    /** The stored form of this contact, which lists of contacts search for. */
    public transient String key;

    @Keep
    public ContactInfo() {
    }

    public ContactInfo(String str, String str2, String str3, String str4) {
        this.name = str;
        this.phone = str2;
        this.address = str3;
        this.extra = str4;
        this.key = join(str, str2, str3, str4);
    }

    public static String join(String str, String str2, String str3, String str4) {
        return str + "_||_" + str2 + "_||_" + str3 + "_||_" + str4;
    }

    public static ContactInfo parse(String str) {
        // The separator is quoted so it is matched as literal text. The result is null unless
        // exactly four parts come out. A field containing the separator adds parts, and split
        // drops trailing empty fields, so "a_||_b_||_c_||_" gives three parts and fails.
        String[] split = str.split(Pattern.quote("_||_"));
        if (split == null || split.length != 4) {
            return null;
        }
        return new ContactInfo(split[0], split[1], split[2], split[3]);
    }
}
