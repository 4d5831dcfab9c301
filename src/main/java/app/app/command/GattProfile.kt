/*
 * Describes the GATT UUID strings for one device: a primary UUID plus notify, write, read,
 * descriptor and three auxiliary slots, any of which may be null. The object passes through an
 * Android Parcel as eight strings in a fixed order, and CREATOR reads them back in that same
 * order. The companion formats UUID strings from an integer using two templates. forDevice returns
 * a ready-made profile for three known device ids, or null for any other id.
 */
package app.command

import android.os.Parcel
import android.os.Parcelable
import com.xiaomi.bluetooth.devices.BandDevice

class GattProfile : Parcelable {
    var primaryUuid: String? = null
    var notifyUuid: String? = null
    var writeUuid: String? = null
    var readUuid: String? = null
    var descriptorUuid: String? = null
    var auxUuid: String? = null
    var auxUuid2: String? = null
    var auxUuid3: String? = null

    /**
     * Every slot defaults to null, so callers can pass only the leading UUIDs they know.
     */
    constructor(
        primaryUuid: String? = null,
        notifyUuid: String? = null,
        writeUuid: String? = null,
        readUuid: String? = null,
        descriptorUuid: String? = null,
        auxUuid: String? = null,
        auxUuid2: String? = null,
        auxUuid3: String? = null
    ) {
        this.primaryUuid = primaryUuid
        this.notifyUuid = notifyUuid
        this.writeUuid = writeUuid
        this.readUuid = readUuid
        this.descriptorUuid = descriptorUuid
        this.auxUuid = auxUuid
        this.auxUuid2 = auxUuid2
        this.auxUuid3 = auxUuid3
    }

    constructor() : this(null, null, null, null, null, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must stay in step with createFromParcel; swapping two lines would
     * silently put one UUID into another slot on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.primaryUuid)
        parcel.writeString(this.notifyUuid)
        parcel.writeString(this.writeUuid)
        parcel.writeString(this.readUuid)
        parcel.writeString(this.descriptorUuid)
        parcel.writeString(this.auxUuid)
        parcel.writeString(this.auxUuid2)
        parcel.writeString(this.auxUuid3)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GattProfile> = object : Parcelable.Creator<GattProfile> {
            override fun createFromParcel(`in`: Parcel): GattProfile {
                return GattProfile(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()
                )
            }

            override fun newArray(i: Int): Array<GattProfile?> {
                return arrayOfNulls<GattProfile>(i)
            }
        }

        @JvmStatic
        fun buildStandardUuid(i: Int): String {
            return String.format(
                "1618%04x-0000-1000-8000-00805f9b34fb",
                java.lang.Integer.valueOf(i)
            )
        }

        @JvmStatic
        fun buildVendorUuid(i: Int): String {
            return String.format(
                "1314%04x-1000-9000-7000-301291e21220",
                java.lang.Integer.valueOf(i)
            )
        }

        @JvmStatic
        fun forDevice(i: Int): GattProfile? {
            if (i == BandDevice.MI_MIBAND4C.getId()) {
                return GattProfile(
                    buildStandardUuid(32512),
                    buildStandardUuid(32513),
                    buildStandardUuid(32514),
                    buildStandardUuid(32515),
                    null,
                    buildStandardUuid(32516),
                    null as String?,
                    null as String?
                )
            }
            if (i == BandDevice.REDMI_WATCH_LITE.getId()) {
                return GattProfile(
                    buildStandardUuid(32512),
                    buildStandardUuid(32513),
                    buildStandardUuid(32514),
                    buildStandardUuid(32515),
                    buildStandardUuid(32517),
                    buildStandardUuid(32516),
                    null as String?,
                    null as String?
                )
            }
            if (i == BandDevice.MI_COLOR_S.getId()) {
                return GattProfile(
                    buildVendorUuid(323584),
                    buildVendorUuid(323585),
                    buildVendorUuid(323589),
                    buildVendorUuid(323586),
                    buildVendorUuid(323590),
                    buildVendorUuid(323591),
                    buildVendorUuid(323587),
                    buildVendorUuid(323588)
                )
            }
            // Any id not matched above yields no profile.
            return null
        }
    }
}
