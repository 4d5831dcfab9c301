/*
 * Builds notification rules from an imported JsonAdapter wrapper or from a package name, and adds
 * one extra string to the fields inherited from NotificationRule. fromWrapper copies wrapper
 * values onto inherited fields. When the wrapper has image data, it decodes it, crops it if it is
 * larger than the nav image renderer, and saves it as a PNG whose path goes into soundUri.
 * Parceling writes extraData after the parent's data, and duplicate copies an instance through
 * that round trip.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.analytics.BackupUtils;
import app.plugin.AppUtils;
import app.settings2.NavImageRenderer;
import app.settings2.NavImageUtils;
import com.google.gson.annotations.SerializedName;
import serialization.FieldAlias;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Objects;

public class CustomNotification extends NotificationRule implements Serializable, Parcelable {
    /**
     * Stored under the short key haa for both Gson and FieldAlias; getExtraData replaces a null
     * with an empty string.
     */
    @FieldAlias(name = "haa")
    @SerializedName("haa")
    String extraData;

    /**
     * Fields are not always copied to like-named ones, for example wrapper.note goes to title and
     * wrapper.title to label, and the result is marked enabled.
     */
    public static CustomNotification fromWrapper(Context context, JsonAdapter wrapper) {
        CustomNotification customNotification = new CustomNotification(wrapper.title);
        customNotification.startRule = wrapper.source;
        customNotification.endRule = wrapper.target;
        customNotification.title = wrapper.note;
        customNotification.speakEnabled = wrapper.hidden;
        customNotification.subtitle = wrapper.iconPath;
        customNotification.ttsEnabled = wrapper.locked;
        // Caps rank at 10: a wrapper count of 15 gives 10, while a count of 3 stays 3.
        customNotification.rank = Math.min(wrapper.count, 10);
        customNotification.label = wrapper.title;
        customNotification.delayMinutes = wrapper.kind;
        customNotification.endHour = wrapper.bottom;
        customNotification.startHour = wrapper.right;
        customNotification.disabled = false;
        customNotification.priorityLevel = wrapper.order;
        // With no image data soundUri stays null; otherwise it ends up holding the path of the
        // saved PNG.
        if (TextUtils.isEmpty(wrapper.imageBase64)) {
            customNotification.soundUri = null;
        } else {
            try {
                Bitmap bitmap = AppUtils.decodeBitmap(wrapper.imageBase64);

                UserPreferences preferences = UserPreferences.getInstance(context);
                final NavImageRenderer renderer = NavImageUtils.createRenderer(preferences, false);
                if (Objects.nonNull(renderer)) {

                    // Cropping runs when either side is too large, e.g. 500x200 against a 454x454
                    // renderer is cropped because of its width; without a renderer the bitmap is
                    // saved as decoded.
                    if (bitmap.getWidth() > renderer.width || bitmap.getHeight() > renderer.height) {

                        NavImageUtils.CropResult cropResult = NavImageUtils.cropBorders(bitmap, Color.BLACK, true);

                        // The original is recycled once the cropped copy exists, so only
                        // cropResult.bitmap may be used after this.
                        bitmap.recycle();
                        bitmap = cropResult.bitmap;
                    }

                }

                // The name comes from a constant argument, so every call writes the same file in
                // the backup subfolder and replaces the previous image.
                File file = BackupUtils.childFile(
                        BackupUtils.getSubfolder(context),
                        AppUtils.decode("YTk3ZTkxOGUtMzM4MC00OTc4LWE2MWEtMmFjMmFjZTJmMjQyX25vdGlmeUZyaWVuZC5wbmc="));

                FileOutputStream output = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.close();

                customNotification.soundUri = Uri.fromFile(file).getPath();
            } catch (Exception e) {
                e.printStackTrace();
                customNotification.soundUri = null;
            }
        }
        customNotification.setDelayMinutes(0, true);
        customNotification.setStartHour(0);
        return customNotification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CustomNotification> CREATOR = new Parcelable.Creator<CustomNotification>() {
        @Override
        public CustomNotification createFromParcel(Parcel parcel) {
            return new CustomNotification(parcel);
        }

        @Override
        public CustomNotification[] newArray(int i) {
            return new CustomNotification[i];
        }
    };

    /**
     * Copies by writing this rule to a fresh Parcel and reading it back through CREATOR;
     * setDataPosition(0) rewinds first, since reading from the write position would find no data.
     */
    public CustomNotification duplicate() {
        Parcel obtain = Parcel.obtain();
        writeToParcel(obtain, 0);
        obtain.setDataPosition(0);
        CustomNotification createFromParcel = CREATOR.createFromParcel(obtain);
        obtain.recycle();
        return createFromParcel;
    }


    /**
     * Label comes from packageName, ttsEnabled is on and the start rule is switched off; the rest
     * keeps the no-argument defaults, including disabled set to true.
     */
    public static CustomNotification ofPackage(String packageName) {
        CustomNotification customNotification = new CustomNotification(packageName);
        customNotification.ttsEnabled = true;
        customNotification.getStartRule().enabled = false;
        return customNotification;
    }




    public String getExtraData() {
        if (extraData == null) {
            extraData = "";
        }
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Rules start out disabled with rank 1; fromWrapper clears the flag.
     */
    public CustomNotification() {
        super("com.mc.xiaomi1", "CustomNotification");
        delayMinutes = 0;
        startHour = 0;
        rank = 1;
        disabled = true;
    }



    /**
     * Parent data first, extraData last; the Parcel constructor reads in the same order, so a new
     * field must be added at the same point in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(extraData);
    }

    public CustomNotification(String str) {
        this();
        this.label = str;
    }

    public CustomNotification(Parcel parcel) {
        super(parcel);
        extraData = parcel.readString();
    }
}
