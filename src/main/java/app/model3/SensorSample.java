/*
 * A three-axis sensor reading with a timestamp, convertible from the command-layer sample and
 * transferable as a Parcelable or a semicolon-separated string. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorSample implements Parcelable {
    public long timestamp;
    public double vectorX;
    public double vectorY;
    public double vectorZ;


    public SensorSample(double x, double y, double z) {
        // Stamped with the current time; fromSample replaces that with the source's own time.
        timestamp = System.currentTimeMillis();
        vectorX = x;
        vectorY = y;
        vectorZ = z;
    }


    /**
     * The parameter is the same-named class in app.command, written fully qualified to tell the
     * two apart.
     */
    public static SensorSample fromSample(app.command.SensorSample sample) {
        SensorSample newSample = new SensorSample(sample.getX(), sample.getY(), sample.getZ());
        newSample.timestamp = sample.getTimestamp();
        return newSample;
    }

    /**
     * All three values lie strictly between -1200 and 1200
     */
    public boolean isValid() {
        return vectorX > -1200 && vectorX < 1200 && vectorY > -1200 && vectorY < 1200 && vectorZ > -1200 && vectorZ < 1200;
    }

    public double dotProduct(SensorSample other) {
        // Returns the square root of the dot product: (3,0,0) with itself gives 9 and then 3, and
        // a negative dot product gives NaN.
        return Math.sqrt(vectorX * other.vectorX + vectorY * other.vectorY + vectorZ * other.vectorZ);
    }

    public double manhattanDistance(SensorSample other) {
        // Sums the absolute per-axis differences: (1,2,3) and (4,0,3) give 3 + 2 + 0 = 5.
        return Math.abs(vectorX - other.vectorX) + Math.abs(vectorY - other.vectorY) + Math.abs(vectorZ - other.vectorZ);
    }


    // PARCELABLE
    @Override
    public int describeContents() {
        return 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getVectorX() {
        return vectorX;
    }

    public double getVectorY() {
        return vectorY;
    }

    public double getVectorZ() {
        return vectorZ;
    }

    public String serialize() {
        // Fields appear in the order timestamp, x, y, z, each in Java's default text form for long
        // and double.
        return timestamp + ";" + vectorX + ";" + vectorY + ";" + vectorZ;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is x, y, z, then timestamp, which is the order the Parcel constructor
        // reads; changing one without the other scrambles all four fields.
        dest.writeDouble(vectorX);
        dest.writeDouble(vectorY);
        dest.writeDouble(vectorZ);
        dest.writeLong(timestamp);
    }


    public SensorSample(Parcel in) {
        vectorX = in.readDouble();
        vectorY = in.readDouble();
        vectorZ = in.readDouble();
        timestamp = in.readLong();
    }

    public static final Parcelable.Creator<SensorSample> CREATOR
            = new Parcelable.Creator<SensorSample>() {
        public SensorSample createFromParcel(Parcel in) {
            return new SensorSample(in);
        }

        public SensorSample[] newArray(int size) {
            return new SensorSample[size];
        }
    };
}
