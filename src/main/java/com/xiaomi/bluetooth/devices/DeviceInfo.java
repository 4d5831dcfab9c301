/*
 * Holds one device reading: seven integer counters whose defaults act as "no value" markers (0 for
 * steps and calories, -1 for the rest), a label, a note, and a device name and address. Gson maps
 * each field to the one-letter JSON key in its SerializedName annotation. The Parcelable path
 * writes the seven ints and then label and note in one fixed order, and the Parcel constructor
 * reads them back in that same order. Device name and address travel through JSON only; they are
 * neither parceled nor compared by equals. hasData tests the counters against their defaults, and
 * describe builds a readable dump of them.
 */
package com.xiaomi.bluetooth.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo implements Parcelable {
    /**
     * Package-private and given no initializer, so it starts at 0; hasData does not look at it,
     * but equals and describe do.
     */
    @SerializedName("a")
    @serialization.FieldAlias(name = "a")
    int kind;

    @SerializedName("b")
    @serialization.FieldAlias(name = "b")
    private int steps = 0;

    @SerializedName("c")
    @serialization.FieldAlias(name = "c")
    private int calories = 0;

    /**
     * -1 is the unset marker for this field and the next three; hasData relies on these exact
     * defaults.
     */
    @SerializedName("d")
    @serialization.FieldAlias(name = "d")
    private int heartRate = -1;

    @SerializedName("e")
    @serialization.FieldAlias(name = "e")
    private int sleepMinutes = -1;

    @SerializedName("f")
    @serialization.FieldAlias(name = "f")
    private int battery = -1;

    @SerializedName("i")
    @serialization.FieldAlias(name = "i")
    private int mode = -1;

    /**
     * Label and note are parceled, but equals ignores them, so two readings that differ only in
     * text still compare equal.
     */
    @SerializedName("l")
    @serialization.FieldAlias(name = "l")
    private String label;

    @SerializedName("m")
    @serialization.FieldAlias(name = "m")
    private String note;

    /**
     * Not written by writeToParcel, so after a Parcel round trip this field and deviceAddress come
     * back null.
     */
    @SerializedName("n")
    @serialization.FieldAlias(name = "n")
    public String deviceName;

    @SerializedName("o")
    @serialization.FieldAlias(name = "o")
    public String deviceAddress;

    /**
     * Joins "label=value" pairs for kind, steps, calories, heartRate, sleepMinutes, battery and
     * mode, in field order and separated by ", ". Each label is the toString result of an
     * anonymous object, which builds a String from a byte array using the platform default
     * charset.
     */
    public String describe() {
        return "" + (Object) new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 5879580;
                byte[] bytes = {(byte) (820859723 >>> 17), (byte) (697676180 >>> 2), (byte) (1097283877 >>> 7),
                        (byte) (999837605 >>> 19), (byte) (1160823206 >>> 2), (byte) (1485699392 >>> 13),
                        (byte) (5879580 >>> 7)};
                return new String(bytes);
            }
        } + "=" + this.kind + ", " + (Object) new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -343113009;
                byte[] bytes = {(byte) (-698246507 >>> 10), (byte) (977039264 >>> 8), (byte) (-1683225540 >>> 22),
                        (byte) (355062532 >>> 10), (byte) (-1013682921 >>> 12), (byte) (1082435274 >>> 4),
                        (byte) (1847086468 >>> 2), (byte) (-343113009 >>> 1)};
                return new String(bytes);
            }
        } + "=" + this.steps + ", " + (Object) new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1889328533;
                byte[] bytes = {(byte) (1571783884 >>> 1), (byte) (-910712801 >>> 15), (byte) (2066146481 >>> 12),
                        (byte) (1746735249 >>> 14), (byte) (-2126632147 >>> 7), (byte) (-615729804 >>> 13),
                        (byte) (418267482 >>> 13), (byte) (316462262 >>> 14), (byte) (-777631629 >>> 18),
                        (byte) (-2069813026 >>> 1), (byte) (1889328533 >>> 9)};
                return new String(bytes);
            }
        } + "=" + this.calories + ", " + (Object) new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1937240608;
                byte[] bytes = {(byte) (-218056343 >>> 7), (byte) (569162721 >>> 13), (byte) (-1138723906 >>> 8),
                        (byte) (710786837 >>> 10), (byte) (1671956471 >>> 19), (byte) (-1069748792 >>> 2),
                        (byte) (1383937591 >>> 4), (byte) (-964061748 >>> 10), (byte) (1873758555 >>> 2),
                        (byte) (-1295281276 >>> 23), (byte) (1524484983 >>> 10), (byte) (-1466454417 >>> 5),
                        (byte) (2067043370 >>> 15), (byte) (-663793206 >>> 16), (byte) (1937240608 >>> 19)};
                return new String(bytes);
            }
        } + "=" + this.heartRate + ", " + (Object) new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1260786136;
                byte[] bytes = {(byte) (1767480448 >>> 6), (byte) (-545892460 >>> 12), (byte) (657720275 >>> 20),
                        (byte) (-438576287 >>> 14), (byte) (501052916 >>> 14), (byte) (980604810 >>> 16),
                        (byte) (-412634723 >>> 7), (byte) (-1785096320 >>> 10), (byte) (861246564 >>> 4),
                        (byte) (1240610323 >>> 7), (byte) (500721392 >>> 14), (byte) (-1260786136 >>> 14)};
                return new String(bytes);
            }
        } + "=" + this.sleepMinutes + ", " + (Object) new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -152399287;
                byte[] bytes = {(byte) (-227809077 >>> 1), (byte) (-1055650380 >>> 2), (byte) (-302503447 >>> 21),
                        (byte) (1691608750 >>> 4), (byte) (-1329538441 >>> 6), (byte) (1792627767 >>> 21),
                        (byte) (241531829 >>> 16), (byte) (1148359837 >>> 16), (byte) (582589898 >>> 15),
                        (byte) (726538270 >>> 19), (byte) (1276573189 >>> 12), (byte) (-152399287 >>> 20)};
                return new String(bytes);
            }
        } + "=" + this.battery + ", " + (Object) new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1754848931;
                byte[] bytes = {(byte) (1343864383 >>> 14), (byte) (-1010909956 >>> 19), (byte) (69576904 >>> 5),
                        (byte) (-891605610 >>> 14), (byte) (650337980 >>> 17), (byte) (-1754848931 >>> 16)};
                return new String(bytes);
            }
        } + "=" + this.mode;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Returns false only when every counter still equals its constructor default. For example,
     * steps 0, calories 0 and the other four at -1 gives false, while heartRate 72 with everything
     * else at default gives true; kind, label and note never affect the result.
     */
    public boolean hasData() {
        return (this.steps == 0 && this.calories == 0 && this.heartRate == -1 && this.sleepMinutes == -1 && this.battery == -1 && this.mode == -1) ? false : true;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public DeviceInfo() {
    }

    /**
     * The reads must stay in exactly the order writeToParcel writes. Moving one read would shift
     * every later value into the wrong field, and a read placed after the strings would fail.
     */
    public DeviceInfo(Parcel parcel) {
        this.kind = parcel.readInt();
        this.steps = parcel.readInt();
        this.calories = parcel.readInt();
        this.heartRate = parcel.readInt();
        this.sleepMinutes = parcel.readInt();
        this.battery = parcel.readInt();
        this.mode = parcel.readInt();
        this.label = parcel.readString();
        this.note = parcel.readString();
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Compares only the seven int counters; label, note, deviceName and deviceAddress are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) o;
        return this.kind == deviceInfo.kind && this.steps == deviceInfo.steps && this.calories == deviceInfo.calories && this.heartRate == deviceInfo.heartRate && this.sleepMinutes == deviceInfo.sleepMinutes && this.battery == deviceInfo.battery && this.mode == deviceInfo.mode;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns Object's default class-and-hash text; describe gives the field dump instead.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Field order here is the wire format that the Parcel constructor mirrors; change both
     * together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.kind);
        parcel.writeInt(this.steps);
        parcel.writeInt(this.calories);
        parcel.writeInt(this.heartRate);
        parcel.writeInt(this.sleepMinutes);
        parcel.writeInt(this.battery);
        parcel.writeInt(this.mode);
        parcel.writeString(this.label);
        parcel.writeString(this.note);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override // android.os.Parcelable.Creator
        public DeviceInfo createFromParcel(Parcel parcel) {
            return new DeviceInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
