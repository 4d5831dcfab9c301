/*
 * Carries a workout's description, device and elevation data plus a server message's fields
 * through Android Parcels. The ten-argument constructor fills only the workout part and leaves the
 * message fields at null or 0. The Parcel constructor and writeToParcel move all nineteen fields
 * in one fixed order.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable workout metadata; MainAppActivity also receives the server's update message as one.
 */
public class WorkoutRecord implements Parcelable {
    public long id;
    public int kind;
    public String notes;
    public int sportType;
    public String title;
    public String location;
    public int distance;
    public String deviceName;
    public int ascent;
    public int descent;
    // The update message the server sends to the main screen: its text, whether it is important
    // and can be dismissed (1 or 0), the link it opens, the command for the home page, when it was
    // published, the window it is shown in and the size the news dot compares.
    public String text;
    public int important;
    public int cancelable;
    public String link;
    public int command;
    public long lastSyncTime;
    public long startTime;
    public long endTime;
    public int payloadSize;

    /**
     * Leaves every field at its default, for code that fills the public fields directly.
     */
    public WorkoutRecord() {
    }

    public WorkoutRecord(long id, int kind, String notes, int sportType, String title, String location, int distance, String deviceName, int ascent, int descent) {
        this.id = id;
        this.kind = kind;
        this.notes = notes;
        this.sportType = sportType;
        this.title = title;
        this.location = location;
        this.distance = distance;
        this.deviceName = deviceName;
        this.ascent = ascent;
        this.descent = descent;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getSportType() {
        return sportType;
    }

    public int getDistance() {
        return distance;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public int getAscent() {
        return ascent;
    }

    public int getDescent() {
        return descent;
    }

    public String getText() {
        return text;
    }

    public int getImportant() {
        return important;
    }

    public int getCancelable() {
        return cancelable;
    }

    public String getLink() {
        return link;
    }

    public int getCommand() {
        return command;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPayloadSize() {
        return payloadSize;
    }

    public long getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public String toString() {
        // Falls back to Object's class-name-and-hash form.
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so this order must match the Parcel constructor field
        // for field; adding a field in only one place shifts every later value.
        dest.writeLong(id);
        dest.writeInt(kind);
        // writeString accepts null and readString returns it as null, so unset string fields
        // survive the round trip.
        dest.writeString(notes);
        dest.writeInt(sportType);
        dest.writeString(title);
        dest.writeString(location);
        dest.writeInt(distance);
        dest.writeString(deviceName);
        dest.writeInt(ascent);
        dest.writeInt(descent);
        dest.writeString(text);
        dest.writeInt(important);
        dest.writeInt(cancelable);
        dest.writeString(link);
        dest.writeInt(command);
        dest.writeLong(lastSyncTime);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(payloadSize);
    }


    public WorkoutRecord(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote.
        id = in.readLong();
        kind = in.readInt();
        notes = in.readString();
        sportType = in.readInt();
        title = in.readString();
        location = in.readString();
        distance = in.readInt();
        deviceName = in.readString();
        ascent = in.readInt();
        descent = in.readInt();
        text = in.readString();
        important = in.readInt();
        cancelable = in.readInt();
        link = in.readString();
        command = in.readInt();
        lastSyncTime = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        payloadSize = in.readInt();
    }

    /**
     * Android uses this Creator to rebuild single records and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<WorkoutRecord> CREATOR
            = new Parcelable.Creator<WorkoutRecord>() {
        public WorkoutRecord createFromParcel(Parcel in) {
            return new WorkoutRecord(in);
        }

        public WorkoutRecord[] newArray(int size) {
            return new WorkoutRecord[size];
        }
    };
}
