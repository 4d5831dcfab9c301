/*
 * Parcelable point of interest holding an id, a title, a Location and an optional address, so it
 * can be written to a Parcel and rebuilt from one.
 */
package app.lookup14;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class Poi implements Parcelable {

    public String id;
    public Location location;
    public String title;
    public String address;

    /**
     * The address is not set here and stays null until it is assigned directly.
     */
    public Poi(String id, String title, Location location) {
        this.id = id;
        this.location = location;
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //region parcel

    public static final Parcelable.Creator<Poi> CREATOR = new Parcelable.Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel parcel) {
            return new Poi(parcel);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };

    @Override
    public String toString() {
        return "LekuPoi{" +
                "id='" + id + '\'' +
                ", location=" + location +
                ", title='" + title + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    /**
     * Fields are written in a fixed order: id, location, title, address. The Parcel constructor
     * reads them back in that same order, so any change must be made in both places or values land
     * in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeParcelable(location, flags);
        parcel.writeString(title);
        parcel.writeString(address);
    }

    public Poi(Parcel parcel) {
        id = parcel.readString();
        // The Location is nested as a Parcelable, so its class loader is passed to rebuild it; a
        // null location reads back as null.
        location = parcel.readParcelable(Location.class.getClassLoader());
        title = parcel.readString();
        address = parcel.readString();
    }

    //endregion
}
