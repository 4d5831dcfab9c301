/*
 * A call reminder tied to one contact, adding a contact id to the PersonReminder fields. Its icon
 * is a bitmap loaded from the URI held as the package name, or a fixed contact drawable when that
 * fails. Parceling writes the superclass fields first and contactId last, and the Parcel
 * constructor reads them back in the same order.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.R;

import app.plugin.AppUtils;
import serialization.FieldAlias;

/** Call reminder for a specific contact. */
public class ContactReminder extends PersonReminder {

    @FieldAlias(name = "daa")
    @SerializedName("daa")
    private String contactId;

    /**
     * pkg becomes the package name, which loadPhoto later parses as a content URI for the contact
     * photo.
     */
    public ContactReminder(String pkg, String contactId, String label) {
        super(pkg, label);
        this.contactId = contactId;
    }

    public ContactReminder(Parcel in) {
        super(in);
        contactId = in.readString();
    }

    public String getContactId() {
        return contactId;
    }

    @Override
    public Drawable getIcon(Context context) {
        // A null bitmap from loadPhoto picks the bundled call_contact drawable.
        Bitmap bitmap = loadPhoto(context);
        return bitmap == null
                ? ContextCompat.getDrawable(context, R.drawable.call_contact)
                : new BitmapDrawable(context.getResources(), bitmap);
    }

    public Bitmap loadPhoto(Context context) {
        // Any exception while parsing or loading yields null, so callers only see a bitmap or
        // null.
        try {
            return AppUtils.loadBitmap(context, Uri.parse(getPackageName()));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first and contactId last, matching the reads in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(contactId);
    }

    public static final Parcelable.Creator<ContactReminder> CREATOR = new Parcelable.Creator<ContactReminder>() {
        @Override
        public ContactReminder createFromParcel(Parcel in) {
            return new ContactReminder(in);
        }

        @Override
        public ContactReminder[] newArray(int size) {
            return new ContactReminder[size];
        }
    };
}
