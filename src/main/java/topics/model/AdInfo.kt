/*
 * Holds the fields of one ad as a Parcelable record that can be passed between Android components.
 * fromResponse copies a Record3 through the 13-argument constructor, which first chains to the
 * 5-argument constructor and then fills in the remaining fields. writeToParcel and the Parcel
 * constructor must stay in matching order. Both write and read the 19 primary-constructor values
 * first, then 14 body properties. Nested TopicPair and ContentEntry lists go through those
 * classes' own CREATORs.
 */
package topics.model

import android.os.Parcel
import android.os.Parcelable
import app.proto3.Record3

/**
 * Ad info
 */
data class AdInfo(
    var title: String?,
    var description: String?,
    var hidden: Boolean,
    var clickable: Boolean,
    var muted: Boolean = false,
    var visible: Boolean = false,
    var landingUrl: String? = null,
    var timestamp: Long = 0,
    var iconUrl: String? = null,
    var priority: Int = 0,
    var tag: String? = null,
    var keywords: Array<String>? = arrayOf(),
    var weights: IntArray? = null,
    var expanded: Boolean = false,
    var pairs: ArrayList<TopicPair>? = null,
    var limit: Int = 0x8,
    var offset: Int = 0,
    var entries: ArrayList<ContentEntry>? = null,
    var pinned: Boolean = false
) : Parcelable {

    /**
     * The primary constructor leaves this as "", but both secondary constructors set it to null,
     * so records built from a Record3 start with a null label.
     */
    var label: String? = ""
    var caption: String? = null
    var colorHex: String? = null
    var shown: Boolean = false
    var footer: String? = null
    var score: Int = 0
    var badge: String? = null
    var category: String? = null
    var extra: String? = null
    var level: Int = 0
    var rank: Int = 0
    var depth: Int = 0
    var sequence: Int = 0
    var signature: String? = null
    /**
     * 0x16 is 22, set only when the primary constructor is called directly. Both secondary
     * constructors and the Parcel constructor reset it to 0. writeToParcel never writes it, so its
     * value does not survive parceling.
     */
    var retentionDays: Int = 0x16

    /**
     * Unlike the primary defaults, this passes keywords = null and limit = 0 instead of an empty
     * array and 8. The body then clears label and retentionDays.
     */
    constructor(
        title: String?,
        description: String?,
        hidden: Boolean,
        clickable: Boolean,
        timestamp: Long
    ) : this(
        title,
        description,
        hidden,
        clickable,
        timestamp = timestamp,
        keywords = null,
        limit = 0
    ) {
        label = null
        retentionDays = 0
    }

    /**
     * fromResponse uses this constructor. Values passed here overwrite what the 5-argument
     * constructor set, including keywords, so a null or empty keywords here is what the record
     * keeps.
     */
    constructor(
        title: String?,
        description: String?,
        hidden: Boolean,
        clickable: Boolean,
        timestamp: Long,
        muted: Boolean,
        iconUrl: String?,
        tag: String?,
        weights: IntArray?,
        landingUrl: String?,
        keywords: Array<String>?,
        priority: Int,
        color: ByteArray?
    ) : this(title, description, hidden, clickable, timestamp) {
        this.muted = muted
        this.iconUrl = iconUrl
        this.tag = tag
        this.weights = weights
        this.landingUrl = landingUrl
        this.keywords = keywords
        this.priority = priority
        // The colour is set only from exactly four bytes. Byte 0 is skipped and bytes 1 to 3
        // become uppercase two-digit hex. For example, bytes 7F 12 AB 05 give "#12AB05", because
        // Java formats a negative byte such as 0xAB as its unsigned value. For any other size or
        // null, colorHex stays null.
        if (color != null && color.size == 4) {
            this.colorHex = "#" + String.format("%02x", color[1])
                .uppercase() + String.format("%02x", color[2])
                .uppercase() + String.format("%02x", color[3]).uppercase()
        }
    }

    /**
     * Reads are positional and must follow the exact sequence of writeToParcel. The first 19 reads
     * fill the primary constructor in declaration order, and the body reads the rest. Each Boolean
     * is stored as one byte, and any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.createStringArray(),
        parcel.createIntArray(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(TopicPair),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(ContentEntry),
        parcel.readByte() != 0.toByte()
    ) {
        label = parcel.readString()
        caption = parcel.readString()
        colorHex = parcel.readString()
        shown = parcel.readByte() != 0.toByte()
        footer = parcel.readString()
        score = parcel.readInt()
        badge = parcel.readString()
        category = parcel.readString()
        extra = parcel.readString()
        level = parcel.readInt()
        rank = parcel.readInt()
        depth = parcel.readInt()
        sequence = parcel.readInt()
        signature = parcel.readString()
        // No value is read for this field because none is written. It is forced to 0 rather than
        // left at the primary default of 22.
        retentionDays = 0
    }

    /**
     * Adding, removing or reordering a write here needs the same change in the Parcel constructor.
     * Otherwise every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeByte(if (hidden) 1 else 0)
        parcel.writeByte(if (clickable) 1 else 0)
        parcel.writeByte(if (muted) 1 else 0)
        parcel.writeByte(if (visible) 1 else 0)
        parcel.writeString(landingUrl)
        parcel.writeLong(timestamp)
        parcel.writeString(iconUrl)
        parcel.writeInt(priority)
        parcel.writeString(tag)
        parcel.writeStringArray(keywords)
        parcel.writeIntArray(weights)
        parcel.writeByte(if (expanded) 1 else 0)
        // pairs and entries are read back with createTypedArrayList. A null list is written as a
        // length of -1 and comes back as null.
        parcel.writeTypedList(pairs)
        parcel.writeInt(limit)
        parcel.writeInt(offset)
        parcel.writeTypedList(entries)
        parcel.writeByte(if (pinned) 1 else 0)
        parcel.writeString(label)
        parcel.writeString(caption)
        parcel.writeString(colorHex)
        parcel.writeByte(if (shown) 1 else 0)
        parcel.writeString(footer)
        parcel.writeInt(score)
        parcel.writeString(badge)
        parcel.writeString(category)
        parcel.writeString(extra)
        parcel.writeInt(level)
        parcel.writeInt(rank)
        parcel.writeInt(depth)
        parcel.writeInt(sequence)
        parcel.writeString(signature)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This replaces the data-class toString with the one from Any, so the output shows the class
     * name and hash code, not the field values.
     */
    override fun toString(): String {
        return super.toString()
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it recreates the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AdInfo> {
        override fun createFromParcel(parcel: Parcel): AdInfo {
            return AdInfo(parcel)
        }

        override fun newArray(size: Int): Array<AdInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Create new [AdInfo] from a [Record3]
         */
        @JvmStatic
        fun fromResponse(record: Record3): AdInfo = AdInfo(
            record.key,
            record.title,
            record.enabled,
            record.hidden,
            record.stamp,
            record.locked,
            record.path,
            record.summary,
            record.codes,
            record.note,
            record.labels,
            record.mode,
            record.data
        )
    }
}
