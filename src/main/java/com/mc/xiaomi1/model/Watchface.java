/*
 * Describes a watch face entry that can be sent as JSON, through a Parcel or by Java
 * serialization. The int type decides how links are built. Type 0 joins baseUrl with the picture
 * or bin name, or falls back to ScoreCalculator's base URL; other types use the stored names as
 * given, with type 3 giving no picture URL. Type 3 entries compare by MD5 instead of by id. Local
 * copies are resolved under the app files directory through BackupUtils.childFile. Several getters
 * replace a null field with "" and store it, so later reads of that field get "".
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import config.ScoreCalculator;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.UUID;

import serialization.FieldAlias;
import app.analytics.BackupUtils;

public class Watchface implements Timestamped, Serializable, Parcelable {
    @SerializedName("uploaded")
    @FieldAlias(name = "uploaded")
    String uploadedDate;


    @Override
    public String toString() {
        return  super.toString();
    }

    /**
     * The file name in the cache directory is fixed, so each call refers to the same file and a
     * new preview overwrites the previous one.
     */
    public static File getPreviewFile(Context context) {
        return new File(context.getCacheDir(), "wf_preview.png");
    }

    public boolean isBinEmpty() {
        return TextUtils.isEmpty(binName);
    }

    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBinName(String binName) {
        this.binName = binName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastSeenTime(long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public void setMd5Hash(String md5Hash) {
        this.md5Hash = md5Hash;
    }

    public void setNativeFaceId(String nativeFaceId) {
        this.nativeFaceId = nativeFaceId;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setUploadedDate(String uploadedDate) {
        this.uploadedDate = uploadedDate;
    }

    /**
     * For the Timestamped interface, the added time serves as the timestamp and the download count
     * serves as the priority.
     */
    @Override
    public long getTimestamp() {
        return this.addedTime;
    }

    @Override
    public int getPriority() {
        return this.downloads;
    }

    @FieldAlias(name = "picture")
    @SerializedName("picture")
    String pictureName;

    @FieldAlias(name = "pS")
    @SerializedName("pS")
    String preview;

    @FieldAlias(name = "md5")
    @SerializedName("md5")
    String md5Hash;

    @FieldAlias(name = "added")
    @SerializedName("added")
    long addedTime;

    @FieldAlias(name = "baseUrl")
    @SerializedName("baseUrl")
    String baseUrl;

    @FieldAlias(name = "author")
    @SerializedName("author")
    String authorName;

    @FieldAlias(name = "bS")
    @SerializedName("bS")
    String thumbnailUrl;

    @FieldAlias(name = "downloads")
    @SerializedName("downloads")
    int downloads;

    @FieldAlias(name = "bin")
    @SerializedName("bin")
    String binName;

    @FieldAlias(name = "lastSeen")
    @SerializedName("lastSeen")
    long lastSeenTime;

    @FieldAlias(name = "lang")
    @SerializedName("lang")
    String language;

    @FieldAlias(name = "nativeId")
    @SerializedName("nativeId")
    String nativeFaceId;

    @FieldAlias(name = "id")
    @SerializedName("id")
    String itemId;
    @FieldAlias(name = "source")
    @SerializedName("source")
    String sourceUrl;
    /**
     * Selects the URL and equality rules; this class tests for the values 0, 2 and 3, and
     * createNew sets 3.
     */
    @FieldAlias(name = "type")
    @SerializedName("type")
    int type;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthorName() {
        // This getter and several below store "" in place of null, so later reads and Parcel
        // writes carry "" as well.
        if (this.authorName == null) {
            this.authorName = "";
        }
        return this.authorName;
    }

    /**
     * A null binName is stored as "" first. Type 0 uses baseUrl plus binName only when isValidUrl
     * accepts the joined string, and otherwise falls through to the default server. Every other
     * type returns binName as stored.
     */
    public final String getDownloadUrl() {
        if (this.binName == null) {
            this.binName = "";
        }
        if (this.type == 0) {
            if (!TextUtils.isEmpty(this.baseUrl)) {
                String url = this.baseUrl + this.binName;
                if (isValidUrl(url)) {
                    return url;
                }
            }
            // Keep only the path after the host and prepend the default server
            String path = this.binName;
            if (path.contains(".com/")) {
                // 5 is the length of ".com/", so "abc.com/wf/1.bin" becomes "wf/1.bin"; a name
                // without ".com/" is appended whole.
                path = path.substring(path.indexOf(".com/") + 5);
            }
            return ScoreCalculator.getBaseUrl() + path;
        }
        return this.binName;
    }

    /**
     * Equality follows two rules. When both faces are type 3, they match only on a non-empty,
     * equal MD5, and the id is ignored. Otherwise the id and the type must both match. Objects
     * that are not a Watchface go to Object.equals, which compares identity.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Watchface)) {
            return super.equals(obj);
        }
        if (obj == this) {
            return true;
        }
        Watchface other = (Watchface) obj;
        if (other.type == this.type && this.type == 3) {
            // An empty MD5 on this face makes it unequal to any other type 3 face, even one with
            // the same id.
            if (TextUtils.isEmpty(this.md5Hash) || !other.getMd5Hash().equals(this.md5Hash)) {
                return false;
            }
            return true;
        } else if (!other.itemId.equals(this.itemId) || other.type != this.type) {
            return false;
        } else {
            return true;
        }
    }

    public File getBinFile(Context context) {
        // A null context yields null, so callers must check the result before using the file.
        if (context == null) {
            return null;
        }
        return BackupUtils.childFile(getFilesDirectory(context), this.binName);
    }

    /**
     * Builds a type 3 face with a random UUID as its id and derives the picture name "wf_<id>.png"
     * and the bin name "wf_<id>" from it. Its files under getFilesDirectory therefore have names
     * of their own.
     */
    public static Watchface createNew() {
        Watchface wf = new Watchface();
        wf.type = 3;
        wf.itemId = UUID.randomUUID().toString();
        wf.pictureName = "wf_" + wf.itemId + ".png";
        wf.binName = "wf_" + wf.itemId;
        return wf;
    }

    public static File getFilesDirectory(Context context) {
        return context.getFilesDir();
    }

    public static File getDefaultDirectory(Context context) {
        return BackupUtils.childFile(getFilesDirectory(context), "wfDefault");
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    @Override
    public String getId() {
        if (this.itemId == null) {
            this.itemId = "";
        }
        return this.itemId;
    }

    public String getLanguage() {
        if (this.language == null) {
            this.language = "";
        }
        return this.language;
    }

    public String getMd5Hash() {
        if (this.md5Hash == null) {
            this.md5Hash = "";
        }
        return this.md5Hash;
    }

    /**
     * Follows the same rules as getDownloadUrl, applied to pictureName. Type 3 always returns "",
     * and every other type returns pictureName as stored.
     */
    public String getPictureUrl() {
        if (this.pictureName == null) {
            this.pictureName = "";
        }
        if (this.type == 0) {
            if (!TextUtils.isEmpty(this.baseUrl)) {
                String url = this.baseUrl + this.pictureName;
                if (isValidUrl(url)) {
                    return url;
                }
            }
            String path = this.pictureName;
            if (path.contains(".com/")) {
                path = path.substring(path.indexOf(".com/") + 5);
            }
            return ScoreCalculator.getBaseUrl() + path;
        }
        if (this.type == 3) {
            return "";
        }
        return this.pictureName;
    }

    public File getPictureFile(Context context) {
        if (context == null) {
            return null;
        }
        return BackupUtils.childFile(getFilesDirectory(context), this.pictureName);
    }


    public String getBaseHost() {
        if (this.type == 0) {
            String base = this.baseUrl;
            if (base != null && !TextUtils.isEmpty(base) && this.baseUrl.contains(".")) {
                try {
                    URL url = new URL(this.baseUrl);
                    return url.getProtocol() + "://" + url.getHost();
                } catch (MalformedURLException e) {
                }
            }
        }
        if (this.type == 3) {
            try {
                URL url = new URL(this.pictureName);
                return url.getProtocol() + "://" + url.getHost();
            } catch (MalformedURLException e) {
            }
        }
        return "";
    }

    public String getPreview() {
        return this.preview;
    }

    public String getSourceUrl() {
        if (this.sourceUrl == null) {
            this.sourceUrl = "";
        }
        return this.sourceUrl;
    }

    public int getType() {
        return this.type;
    }

    public String getItemIdForType() {
        // Only types 0 and 2 expose the id here; every other type gives null.
        if (this.type == 0 || this.type == 2) {
            return this.itemId;
        }
        return null;
    }

    public String getUploadedDate() {
        if (this.uploadedDate == null) {
            this.uploadedDate = "";
        }
        return this.uploadedDate;
    }

    public String getDownloadLink() {
        return getDownloadUrl();
    }

    public boolean hasLanguage() {
        return !TextUtils.isEmpty(this.language);
    }

    public boolean isPictureEmpty() {
        return TextUtils.isEmpty(this.pictureName);
    }

    /**
     * A string counts as valid only if java.net.URL parses it, toURI accepts it and the host
     * contains a dot. A host such as localhost is therefore rejected.
     */
    public final boolean isValidUrl(String value) {
        boolean valid;
        try {
            URL url = new URL(value);
            url.toURI();
            valid = url.getHost().contains(".");
        } catch (MalformedURLException | URISyntaxException e) {
            valid = false;
        }
        if (valid) {
            return true;
        }
        return false;
    }

    public boolean isViewPageUrl() {
        // Both checks use the lowercased source URL, so mixed-case links still match. The link
        // must contain the ScoreCalculator domain and also a "/view/" segment.
        return getSourceUrl().toLowerCase().contains(ScoreCalculator.getDomain()) && getSourceUrl().toLowerCase().contains("/view/");
    }

    public void updateLastSeen() {
        setLastSeenTime(System.currentTimeMillis());
    }

    @Keep
    private Watchface() {
    }

    public Watchface(int type, String itemId, String pictureName, String binName) {
        this.type = type;
        this.itemId = itemId;
        this.pictureName = pictureName;
        this.binName = binName;
    }

    public Watchface(Parcel parcel) {
        // Reads fields in exactly the order writeToParcel writes them. preview, thumbnailUrl and
        // downloads are not parceled, so they come back as null or 0.
        this.itemId = parcel.readString();
        this.pictureName = parcel.readString();
        this.binName = parcel.readString();
        this.md5Hash = parcel.readString();
        this.language = parcel.readString();
        this.authorName = parcel.readString();
        this.sourceUrl = parcel.readString();
        this.uploadedDate = parcel.readString();
        this.addedTime = parcel.readLong();
        this.type = parcel.readInt();
        this.lastSeenTime = parcel.readLong();
        this.baseUrl = parcel.readString();
        this.nativeFaceId = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.itemId);
        parcel.writeString(this.pictureName);
        parcel.writeString(this.binName);
        parcel.writeString(this.md5Hash);
        parcel.writeString(this.language);
        parcel.writeString(this.authorName);
        parcel.writeString(this.sourceUrl);
        parcel.writeString(this.uploadedDate);
        parcel.writeLong(this.addedTime);
        parcel.writeInt(this.type);
        parcel.writeLong(this.lastSeenTime);
        parcel.writeString(this.baseUrl);
        parcel.writeString(this.nativeFaceId);
    }

    public boolean isGifPicture() {
        // Checks the resolved picture URL, so a type 3 face always gives false because its URL is
        // empty.
        return getPictureUrl().toLowerCase().endsWith("gif");
    }

    public boolean isRecentlySeen() {
        // 86400000 ms is 24 hours. A lastSeenTime of 0, as when it was never set, reads as not
        // recently seen.
        return System.currentTimeMillis() - this.lastSeenTime < 86400000;
    }

    public static final Creator<Watchface> CREATOR = new Creator<Watchface>() {
        public Watchface[] newArray(int size) {
            return new Watchface[size];
        }

        public Watchface createFromParcel(Parcel parcel) {
            return new Watchface(parcel);
        }
    };
}
