/*
 * Holds help-screen data read from JSON through the SerializedName/FieldAlias keys and passed
 * between components as a Parcelable. Getters that return lists or strings replace a null field
 * with an empty value on first access, while the queue getters go through static caches in
 * ApplicationMC instead. filterTags removes tags from the list in place, based on user preferences
 * and premium state, so it has to run before the tags are shown. Translation is the parcelable
 * entry type held in the translations list.
 */
package com.mc.xiaomi1.ui.help;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import app.analytics.SharedPrefs;

import app.tables4.ByteTables;

import serialization.FieldAlias;

import java.util.ArrayList;
import java.util.List;

public class AppInfo implements Parcelable {
    @SerializedName("tags")
    @FieldAlias(name = "tags")
    private List<String> tags;

    @SerializedName("bugs")
    @FieldAlias(name = "bugs")
    private List<String> bugs;

    /**
     * Looked up by index in getTagsLink. It is neither written to nor read from the parcel, so an
     * instance rebuilt from a Parcel has it null and every lookup returns an empty string.
     */
    @SerializedName("tagsLink")
    @FieldAlias(name = "tagsLink")
    private List<String> tagsLink;

    @SerializedName("translations")
    @FieldAlias(name = "translations")
    private List<Translation> translations;

    @SerializedName("queueCounter")
    @FieldAlias(name = "queueCounter")
    private int queueCounter;

    @SerializedName("queueHint")
    @FieldAlias(name = "queueHint")
    private int queueHint;

    @SerializedName("queueMax")
    @FieldAlias(name = "queueMax")
    private int queueMax;

    @SerializedName("queueHintManual")
    @FieldAlias(name = "queueHintManual")
    private String queueHintManual;

    public AppInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: tags, bugs, translations, the
     * three queue ints, then queueHintManual. Changing one side without the other shifts every
     * later value.
     */
    public AppInfo(Parcel in) {
        tags = in.createStringArrayList();
        bugs = in.createStringArrayList();
        // readList appends into an existing list, so the list is created first. Translation's
        // class loader lets the parcel rebuild the entries.
        translations = new ArrayList<>();
        in.readList(translations, Translation.class.getClassLoader());
        queueCounter = in.readInt();
        queueHint = in.readInt();
        queueMax = in.readInt();
        queueHintManual = in.readString();
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    public List<String> getBugs() {
        if (bugs == null) {
            bugs = new ArrayList<>();
        }
        return bugs;
    }

    /**
     * Returns a process-wide cached value rather than this instance's field. While the cache is 0
     * it is seeded from queueCounter, and after that it sticks. Example: cache 0 and this object
     * holds 5, so it returns 5; a later AppInfo holding 8 still returns 5. A field of 0 leaves the
     * cache at 0, so the next call seeds it again.
     */
    public int getQueueCounter() {
        if (ApplicationMC.cachedQueueCounter == 0) {
            ApplicationMC.cachedQueueCounter = queueCounter;
        }
        return ApplicationMC.cachedQueueCounter;
    }

    /**
     * Uses the same seed-while-zero cache as getQueueCounter, backed by
     * ApplicationMC.cachedQueueHint.
     */
    public int getQueueHint() {
        if (ApplicationMC.cachedQueueHint == 0) {
            ApplicationMC.cachedQueueHint = queueHint;
        }
        return ApplicationMC.cachedQueueHint;
    }

    public String getQueueHintManual() {
        if (queueHintManual == null) {
            queueHintManual = "";
        }
        return queueHintManual;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the same seed-while-zero cache, backed by ApplicationMC.cachedQueueMax.
     */
    public int getQueueMax() {
        if (ApplicationMC.cachedQueueMax == 0) {
            ApplicationMC.cachedQueueMax = queueMax;
        }
        return ApplicationMC.cachedQueueMax;
    }

    /**
     * Returns an empty string instead of throwing when the list is absent or pos is at or past its
     * end.
     */
    public String getTagsLink(int pos) {
        if (tagsLink != null && pos < tagsLink.size()) {
            return tagsLink.get(pos);
        }
        return "";
    }

    public List<String> getTags() {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    public List getTranslations() {
        if (translations == null) {
            translations = new ArrayList<>();
        }
        return translations;
    }

    /**
     * Collects the tags to drop in a separate list and calls removeAll once at the end, because
     * removing inside the for-each loops would throw ConcurrentModificationException. One tag may
     * be collected by several rules; removeAll copes with the duplicates. Each test lower-cases
     * the tag and checks substring containment.
     */
    public void filterTags(Context context) {
        // Called only for its side effect, which guarantees tags is non-null before the loops
        // iterate it.
        getTags();
        String pairTagFirst = AppUtils.decodeString("");
        String pairTagSecond = AppUtils.decodeString("");
        String syncTag = AppUtils.decodeString("");
        String premiumTag = AppUtils.decodeString("");

        List filteredTags = new ArrayList<>();
        UserPreferences prefs = UserPreferences.getInstance(context);
        for (String tag : tags) {
            // A tag matches here only when it contains both pair substrings.
            if (tag.toLowerCase().contains(pairTagFirst) &&
                    tag.toLowerCase().contains(pairTagSecond)) {
                filteredTags.add(tag);
            }
        }
        // Sync tags are dropped only when all five sync preferences are false.
        if (!prefs.getSyncSettings() &&
                !prefs.isT1Enabled() &&
                !prefs.syncWithPhone() &&
                !prefs.isSyncActive() &&
                !prefs.needsAttention()) {
            for (String tag : tags) {
                if (tag.toLowerCase().contains(syncTag)) {
                    filteredTags.add(tag);
                }
            }
        }
        // Premium tags are dropped only when the user is not premium, the stored flag is false and
        // the expiry status differs from statusOf(1). Any one of these conditions failing keeps
        // them.
        if (!ApplicationMC.isPremium() && !SharedPrefs.getInstance().getBoolean(context, "c278d7c2-03de-40aa-b0ec-454dbb0e2577") && (new ByteTables().getExpiryStatus(context) != ByteTables.statusOf(1))) {
            for (String tag : tags) {
                if (tag.toLowerCase().contains(premiumTag)) {
                    filteredTags.add(tag);
                }
            }
        }
        tags.removeAll(filteredTags);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(tags);
        dest.writeStringList(bugs);
        dest.writeList(translations);
        dest.writeInt(queueCounter);
        dest.writeInt(queueHint);
        dest.writeInt(queueMax);
        dest.writeString(queueHintManual);
    }

    /**
     * The parcel order is name, count, language, kept identical in the Parcel constructor and
     * writeToParcel. Its getters turn a null name or language into an empty string.
     */
    public static class Translation implements Parcelable {
        @SerializedName("name")
        @FieldAlias(name = "name")
        String name;

        @SerializedName("count")
        @FieldAlias(name = "count")
        int count;

        @SerializedName("language")
        @FieldAlias(name = "language")
        String language;

        public Translation() {
        }

        public Translation(Parcel in) {
            name = in.readString();
            count = in.readInt();
            language = in.readString();
        }

        public static final Creator<Translation> CREATOR = new Creator<Translation>() {
            @Override
            public Translation createFromParcel(Parcel in) {
                return new Translation(in);
            }

            @Override
            public Translation[] newArray(int size) {
                return new Translation[size];
            }
        };

        public int getCount() {
            return count;
        }

        public String getLanguage() {
            if (language == null) {
                language = "";
            }
            return language;
        }

        public String getName() {
            if (name == null) {
                name = "";
            }
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(count);
            dest.writeString(language);
        }
    }
}
