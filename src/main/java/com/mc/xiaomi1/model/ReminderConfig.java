/*
 * Holds the settings of one reminder entry: texts, an audio file name, paired key/value lists,
 * contacts stored as joined strings, a QR seed and an optional timer. It is saved through Gson or
 * FieldAlias under short keys and passed between components as a Parcel. Most string getters turn
 * a null field into an empty string and store it, so later reads never see null, and the list
 * getters do the same with empty lists. As a TextItem it exposes the display text and the button
 * audio file, while the selection methods return fixed values.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.config.Sha256Hasher;
import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.modelVirtual.ContactInfo;
import serialization.FieldAlias;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ReminderConfig implements TextItem, Serializable, Parcelable {
    @FieldAlias(name = "a")
    @SerializedName("a")
    private String label;
    @FieldAlias(name = "b")
    @SerializedName("b")
    private String summary;
    @FieldAlias(name = "c")
    @SerializedName("c")
    private String hint;
    @FieldAlias(name = "d")
    @SerializedName("d")
    private String detail;
    @FieldAlias(name = "e")
    @SerializedName("e")
    private String displayText;
    @FieldAlias(name = "h")
    @SerializedName("h")
    private String audioFileName;

    @FieldAlias(name = "hb")
    @SerializedName("hb")
    private String key;
    @FieldAlias(name = "hc")
    @SerializedName("hc")
    private int count;
    @FieldAlias(name = "hd")
    @SerializedName("hd")
    private int limit;
    @FieldAlias(name = "he")
    @SerializedName("he")
    private String mode;
    @FieldAlias(name = "ia")
    @SerializedName("ia")
    private String subtext;
    @FieldAlias(name = "hf")
    @SerializedName("hf")
    private List<String> keys;

    @FieldAlias(name = "hh")
    @SerializedName("hh")
    private List<String> values;
    /**
     * One field behind two pairs of accessors: setQrKey and setQrSeedValue write it, getQrKey and
     * getQrSeed read it.
     */
    @FieldAlias(name = "mt")
    @SerializedName("mt")
    private String qrSeed;
    /**
     * Each entry is one contact joined into a single string by ContactInfo.join; getContacts
     * parses entries back and removeContact matches them by substring.
     */
    @FieldAlias(name = "ma")
    @SerializedName("ma")
    private List<String> contacts;
    /**
     * Backs both setVolume/getVolume and setPosition/getPosition.
     */
    @SerializedName("vi1")
    private int volume;

    /**
     * Created on first request by getOrCreateTimer and otherwise null.
     */
    @FieldAlias(name = "timer")
    @SerializedName("timer")
    private TimerReminder timerConfig;

    /**
     * Read through isReminderEnabled; the isEnabled method of the item interface does not look at
     * it.
     */
    @FieldAlias(name = "hi")
    @SerializedName("hi")
    private boolean enabled;

    @SerializedName("hl")
    @FieldAlias(name = "hl")
    private String tag;


    @SerializedName("hm")
    @FieldAlias(name = "hm")
    private String path;

    @FieldAlias(name = "reply")
    @SerializedName("reply")
    private String replyText;




    /**
     * The list is created even when nothing is added; an entry is stored only when color is
     * non-empty, whatever the other arguments hold.
     */
    public void addContact(String name, String number, String birthday, String color) {

        if (contacts == null) {
            contacts = new ArrayList<>();
        }

        if (!TextUtils.isEmpty(color))
            contacts.add(ContactInfo.join(name, number, birthday, color));

    }

    /**
     * Scans every entry and keeps the last one whose text contains contactInfo.key, then removes
     * one copy of it; with no match value stays null and remove(null) leaves the list unchanged
     * unless it holds a null.
     */
    public void removeContact(ContactInfo contactInfo) {
        if (contacts != null && contactInfo != null) {
            String value = null;
            for (String item : contacts) {
                if (item.contains(contactInfo.key)) {
                    value = item;
                }
            }
            contacts.remove(value);

        }
    }


    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPosition(int i) {
        volume = i;
    }


    @Override
    public void setButtonAudio(String filePath) {
        audioFileName = filePath;
    }


    public void setName(String title) {
        this.label = title;
    }

    /**
     * The SelectableItem methods here return constants and setChecked ignores its argument, so
     * this item never reports itself as selectable, checked or enabled.
     */
    @Override
    public Object getValue() {
        return null;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }


    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }


    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public void setKey(String key) {
        this.key = key;
    }


    /**
     * On the first call with no name set, generates one like btn_a_ followed by a lowercase UUID
     * and .wav, and stores it so every later call returns the same name; getAudioFile returns the
     * stored field without generating one.
     */
    @Override
    public String getButtonAudio() {
        if (TextUtils.isEmpty(audioFileName)) {
            audioFileName = "btn_a_" + UUID.randomUUID().toString().toLowerCase() + ".wav";
        }
        return audioFileName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public void setPath(String path) {
        this.path = path;
    }


    public void setDetail(String detail) {
        this.detail = detail;

    }

    public void setVolume(int volume) {
        this.volume = volume;
    }


    public void setQrKey(String seed) {
        this.qrSeed = seed;
    }

    public void setQrSeedValue(String qr1) {
        this.qrSeed = qr1;
    }


    /**
     * Appends to both lists together so the key at index i pairs with the value at index i; the
     * getters create missing lists first.
     */
    public void addKeyValue(String k, String v) {
        getKeys().add(k);
        getValues().add(v);
    }



    public String getAudioFile() {
        return audioFileName;
    }


    public String getSubtext() {
        return subtext;
    }


    public String getSummary() {
        if (summary == null) {
            summary = "";
        }
        return summary;
    }


    public int getPosition() {
        return volume;
    }


    public String getName() {
        if (label == null) {
            label = "";
        }
        return label;
    }


    public String getHint() {
        if (hint == null) {
            hint = "";
        }
        return hint;
    }

    /**
     * Goes through getDisplayText, so a null display text comes back as an empty string.
     */
    @Override
    public String getText() {
        return getDisplayText();
    }

    public List<String> getKeys() {
        if (keys == null) {
            keys = new ArrayList<>();
        }
        return keys;
    }



    public List<String> getValues() {
        if (values == null) {
            values = new ArrayList<>();
        }
        return values;
    }

    @Override
    public String getDisplayText() {
        if (displayText == null) {
            displayText = "";
        }
        return displayText;
    }

    public String getMode() {
        if (mode == null) {
            mode = "";
        }
        return mode;
    }

    public int getLimit() {
        return limit;
    }

    public int getCount() {
        return count;
    }


    public String getKey() {
        return key;
    }


    public String getTag() {
        if (tag == null) {
            tag = "";
        }
        return tag;
    }

    public String getPath() {
        if (path == null) {
            path = "";
        }
        return path;
    }

    /**
     * Drops one leading slash: /sounds/a.wav gives sounds/a.wav, //x gives /x, and a path without
     * a leading slash is returned as is.
     */
    public String getRelativePath() {
        String path2 = getPath();
        if (path2.startsWith("/")) {
            return path2.substring(1);
        }
        return path2;
    }

    public String getDetail() {
        if (detail == null) {
            detail = "";
        }
        return detail;
    }

    /**
     * The name is qr_ followed by Sha256Hasher's result for qrSeed and a fixed second argument, so
     * one seed always maps to the same file in the app's files directory.
     */
    public File getQrFile(Context context) {
        return new File(context.getFilesDir(), "qr_" + Sha256Hasher.hash(this.qrSeed, "5b9e4afd-0d07-4bf9-abcf-a8ab4a248370"));
    }

    public int getVolume() {
        return volume;
    }

    public String getQrSeed() {
        return this.qrSeed;
    }

    /**
     * Builds a new list on every call, skipping entries that ContactInfo.parse returns null for;
     * changing the returned list does not touch the stored strings.
     */
    public List getContacts() {
        List<ContactInfo> list = new ArrayList<>();
        if (contacts != null) {
            for (String obj : contacts) {
                ContactInfo contactInfo = ContactInfo.parse(obj);
                if (contactInfo != null) {
                    list.add(contactInfo);
                }
            }
        }
        return list;
    }


    public String getQrKey() {
        return qrSeed;
    }


    /**
     * Passing null means a timer created here uses the no-argument TimerReminder constructor.
     */
    public TimerReminder getTimer() {
        return getOrCreateTimer(null);
    }


    /**
     * The timer is created once; after that context is ignored, so whichever caller came first
     * decided which constructor was used.
     */
    public TimerReminder getOrCreateTimer(Context context) {
        if (timerConfig == null) {
            if (context != null) {
                timerConfig = new TimerReminder(context);
            } else {
                timerConfig = new TimerReminder();
            }
        }
        return timerConfig;
    }


    public boolean isReminderEnabled() {
        return enabled;
    }


    /**
     * Reads the fields directly, so a null or empty label or summary both count as incomplete.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(label)
                && !TextUtils.isEmpty(summary);

    }

    @Override
    public void setDisplayText(String text) {
        this.displayText = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }




    /**
     * This order is the wire format: the Parcel constructor reads the same fields in the same
     * order, and any mismatch would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(summary);
        dest.writeString(hint);
        dest.writeString(detail);
        dest.writeString(displayText);
        dest.writeString(audioFileName);

        dest.writeString(key);
        dest.writeInt(count);
        dest.writeInt(limit);
        dest.writeString(mode);

        dest.writeString(subtext);
        dest.writeStringList(keys);
        dest.writeStringList(values);
        dest.writeString(qrSeed);
        dest.writeStringList(contacts);
        dest.writeInt(volume);
        dest.writeParcelable(timerConfig, flags);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);


        dest.writeString(tag);

        dest.writeString(path);
        // timerConfig is written a second time here and the constructor reads it again at this
        // point, so the two writes and the two reads must change together.
        dest.writeParcelable(timerConfig, flags);

        dest.writeString(replyText);
    }

    public static final Parcelable.Creator<ReminderConfig> CREATOR =
            new Parcelable.Creator<ReminderConfig>() {
                @Override
                public ReminderConfig createFromParcel(Parcel source) {
                    return new ReminderConfig(source);
                }

                @Override
                public ReminderConfig[] newArray(int size) {
                    return new ReminderConfig[size];
                }
            };

    public ReminderConfig() {
    }

    /**
     * The lists are created before reading, so keys, values and contacts are never null on a
     * parceled copy.
     */
    public ReminderConfig(Parcel in) {
        this.label = in.readString();
        this.summary = in.readString();
        this.hint = in.readString();
        this.detail = in.readString();
        this.displayText = in.readString();
        this.audioFileName = in.readString();
        this.key = in.readString();
        this.count = in.readInt();
        this.limit = in.readInt();

        this.mode = in.readString();
        this.subtext = in.readString();
        this.keys = new ArrayList<>();
        in.readStringList(this.keys);
        this.values = new ArrayList<>();
        in.readStringList(this.values);
        this.qrSeed = in.readString();
        this.contacts = new ArrayList<>();
        in.readStringList(this.contacts);
        this.volume = in.readInt();
        // Uses TimerReminder's class loader so the parcel can rebuild the timer; a null timer
        // comes back as null.
        this.timerConfig = in.readParcelable(TimerReminder.class.getClassLoader());
        this.enabled = in.readByte() != (byte) 0;


        this.tag = in.readString();

        this.path = in.readString();

        // Second read of timerConfig, matching the second write; it replaces the value read above.
        this.timerConfig = in.readParcelable(TimerReminder.class.getClassLoader());

        this.replyText = in.readString();
    }


}
