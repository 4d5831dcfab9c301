/*
 * Wraps a Config header, its MediaItem steps and a few counters as an Android Parcelable. The
 * first constructor copies level and type out of the header and adopts its items as steps; toProto
 * writes count and steps back into that same header and returns it. writeToParcel and the Parcel
 * constructor must keep the same field order. owner is transient and not parcelled, so a Trip
 * rebuilt from a Parcel has a null owner.
 */
package app.proto;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.model.Config;
import app.model.MediaItem;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class Trip implements Parcelable {

  public int kind;
  public int state;
  public int count;
  public boolean enabled;
  public Config header;
  public List steps;
  public transient RouteSelection owner;

  public Trip(Config header, RouteSelection owner) {
    this.kind = 1;
    this.header = header;
    this.owner = Objects.requireNonNull(owner);
    this.state = header.level;
    this.count = header.type;
    // the items are only taken over when their number fits the state
    if (header.items != null && FlagUtil.mapFlag(this.state) == header.items.length) {
      // Arrays.asList wraps header.items without copying, so the list and the array share elements
      // and the list has a fixed size.
      this.steps = Arrays.asList(header.items);
    }
  }

  public Trip(int kind, int state, int count) {
    this.kind = kind;
    this.state = state;
    this.count = count;
  }

  public Trip(Parcel in) {
    kind = in.readInt();
    state = in.readInt();
    count = in.readInt();
    enabled = in.readByte() != 0;
    header = in.readParcelable(Config.class.getClassLoader());
    steps = in.createTypedArrayList(MediaItem.CREATOR);
  }

  public static final Creator<Trip> CREATOR = new Creator<Trip>() {
    @Override
    public Trip createFromParcel(Parcel in) {
      return new Trip(in);
    }

    @Override
    public Trip[] newArray(int size) {
      return new Trip[size];
    }
  };

  public int getState() { return state; }

  public int getCount() { return count; }

  public String describeSteps(final Context context) {
    StringBuilder sb = new StringBuilder();
    int index = 0;

    if (steps != null) {
      for (MediaItem item : (List<MediaItem>) steps) {
        sb.append(item.title);
        sb.append("(").append(item.year).append(")");
        sb.append(", ");
        index++;
      }
      if (index > 0) {
        // Setting the length two characters shorter drops the final ", "; for one item "A(2001), "
        // of length 9, end is 8 and the result is "A(2001)".
        int end = sb.length() - 1;
        sb.setLength(end - 1);
      }
    }

    return sb.toString();
  }

  public boolean isComplete() {
    if (steps != null && !steps.isEmpty()) {
      for (MediaItem item : (List<MediaItem>) steps) {
        // One null item, or an item with rank or year 0, makes the trip incomplete; a null or
        // empty list also counts as incomplete.
        if (item == null || item.rank == 0 || item.year == 0) return false;
      }
      return true;
    }
    return false;
  }

  public int getKind() {
    return kind;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(kind);
    parcel.writeInt(state);
    parcel.writeInt(count);
    parcel.writeByte((byte) (enabled ? 1 : 0));
    parcel.writeParcelable(header, 0);
    parcel.writeTypedList(steps);
  }

  public Config toProto() {
    header.type = count;
    header.items = (MediaItem[]) steps.toArray(new MediaItem[0]);
    return this.header;
  }

  @Override
  public String toString() {
    return super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass()) return false;
    Trip trip = (Trip) o;
    // kind and enabled are not compared; hashCode uses the same five fields as this test, so equal
    // trips hash alike.
    return this.state == trip.state && this.count == trip.count && Objects.equals(header, trip.header) && Objects.equals(steps, trip.steps) && Objects.equals(owner, trip.owner);
  }

  @Override
  public int hashCode() {
    return Objects.hash(header, steps, state, owner, count);
  }

}
