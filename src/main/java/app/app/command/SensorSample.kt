/*
 * Holds one timestamped reading of three float axes, and can be passed through an Android Parcel
 * or Java serialization. The parcel layout is the timestamp as a long, followed by x, y and z as
 * floats.
 */
package app.command

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A timestamped x/y/z sample.
 */
class SensorSample : Parcelable, Serializable {
    var timestamp: Long
    val x: Float
    val y: Float
    val z: Float

    constructor(timestamp: Long, x: Float, y: Float, z: Float) {
        this.timestamp = timestamp
        this.x = x
        this.y = y
        this.z = z
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    )

    /**
     * Floats are compared with compareTo, which orders them totally: two NaN values count as
     * equal, while 0.0f and -0.0f do not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SensorSample) {
            val that = other as SensorSample?
            if (this.timestamp == that!!.timestamp
                && this.x.compareTo(that.x) == 0
                && this.y.compareTo(that.y) == 0
                && this.z.compareTo(that.z) == 0
            ) {
                return true
            }
        }
        return false
    }

    override fun toString(): String {
        return super.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.timestamp)
        parcel.writeFloat(this.x)
        parcel.writeFloat(this.y)
        parcel.writeFloat(this.z)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel lookup
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<SensorSample> {
        override fun createFromParcel(parcel: Parcel): SensorSample {
            return SensorSample(parcel)
        }

        override fun newArray(size: Int): Array<SensorSample?> {
            return arrayOfNulls<SensorSample>(size)
        }
    }
}
