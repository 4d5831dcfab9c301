/*
 * A Serializable export form of a NotificationRule with single-letter Gson keys. fromDraft copies
 * the rule's fields across under different names. When the rule has a soundUri, it loads that file
 * as a bitmap and stores it as a Base64 string.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.analytics.BackupUtils;
import app.plugin.AppUtils;

public class JsonAdapter implements Serializable {
    @SerializedName("a")
    @serialization.FieldAlias(name = "a")
    String title;
    @SerializedName("b")
    @serialization.FieldAlias(name = "b")
    int kind;
    @SerializedName("c")
    @serialization.FieldAlias(name = "c")
    VibrationPattern source;
    @SerializedName("d")
    @serialization.FieldAlias(name = "d")
    VibrationPattern target;
    @SerializedName("e")
    @serialization.FieldAlias(name = "e")
    int left;
    @SerializedName("f")
    @serialization.FieldAlias(name = "f")
    int top;
    @SerializedName("g")
    @serialization.FieldAlias(name = "g")
    int right;
    @SerializedName("h")
    @serialization.FieldAlias(name = "h")
    int bottom;
    @SerializedName("i")
    @serialization.FieldAlias(name = "i")
    String iconPath;

    @SerializedName("l")
    @serialization.FieldAlias(name = "l")
    boolean locked;
    @SerializedName("m")
    @serialization.FieldAlias(name = "m")
    String note;
    @SerializedName("n")
    @serialization.FieldAlias(name = "n")
    boolean hidden;
    @SerializedName("o")
    @serialization.FieldAlias(name = "o")
    int count;
    @SerializedName("p")
    @serialization.FieldAlias(name = "p")
    public String imageBase64;
    @SerializedName("q")
    @serialization.FieldAlias(name = "q")
    int order;
    
    /**
     * Fields are not matched by name: label goes to title, delayMinutes to kind, startHour to
     * right and endHour to bottom. left and top are never assigned and keep the default 0.
     */
    public static JsonAdapter fromDraft(Context context, NotificationRule draft) {
        JsonAdapter jsonAdapter = new JsonAdapter();
        jsonAdapter.source = draft.startRule;
        jsonAdapter.target = draft.endRule;
        jsonAdapter.note = draft.title;
        jsonAdapter.hidden = draft.speakEnabled;
        jsonAdapter.iconPath = draft.subtitle;
        jsonAdapter.locked = draft.ttsEnabled;
        jsonAdapter.count = draft.rank;
        jsonAdapter.title = draft.label;
        jsonAdapter.kind = draft.delayMinutes;
        jsonAdapter.bottom = draft.endHour;
        jsonAdapter.right = draft.startHour;
        jsonAdapter.order = draft.priorityLevel;
        // imageBase64 starts as null, so a rule without soundUri exports no image.
        jsonAdapter.imageBase64 = null;
        if (draft.soundUri != null) {
            try {
                // BackupUtils.fileFromPath turns the path into a File, which is opened as a file
                // Uri through the ContentResolver, decoded by BitmapFactory and passed to
                // AppUtils.toBase64.
                jsonAdapter.imageBase64 = AppUtils.toBase64(BitmapFactory.decodeStream(context.getContentResolver().openInputStream(Uri.fromFile(BackupUtils.fileFromPath(draft.soundUri)))));
            } catch (Exception ignored) {
                ignored.printStackTrace();
                // Any failure in that chain leaves imageBase64 null after printing the stack
                // trace, rather than aborting the export.
                jsonAdapter.imageBase64 = null;
            }
        }
        return jsonAdapter;
    }
}
