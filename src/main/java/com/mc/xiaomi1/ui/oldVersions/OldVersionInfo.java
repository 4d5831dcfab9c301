/*
 * Holds one release entry read from JSON: @SerializedName for Gson and FieldAlias map the keys
 * code, version, changelog, url and date onto fields of the same names, and getters are present
 * only for changelog, date and version.
 */
package com.mc.xiaomi1.ui.oldVersions;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class OldVersionInfo 
{
    @SerializedName("code")
    @FieldAlias(name = "code")
    int code;

    @SerializedName("version")
    @FieldAlias(name = "version")
    String version;

    @SerializedName("changelog")
    @FieldAlias(name = "changelog")
    String changelog;

    @SerializedName("url")
    @FieldAlias(name = "url")
    String url;
    
    @SerializedName("date")
    @FieldAlias(name = "date")
    String date;

    public String getChangelog() 
    {
        return changelog;
    }

    public String getDate() 
    {
        return date;
    }

    public String getVersion() 
    {
        return version;
    }
}
