/*
 * Holds Trip items together with count bounds and bit flags taken from a Config.Size spec, and
 * converts this between a Config.ConfigGroup message and an Android Parcel. Building from a
 * ConfigGroup stores its detail as source and derives bounds and flags through applySpec. It then
 * wraps the entries as Trips only if their number lies within those bounds. toRequest goes the
 * other way.
 */
package app.proto;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Config;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class RouteSelection implements Parcelable {
    public Config.Size source;
    public List<Integer> flags;
    public List<Trip> items;
    public int minValue;
    public int maxValue;

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public List<Integer> getFlags() {
        return flags;
    }

    public List<Trip> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }

        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Width serves as the minimum and height as the maximum. Flags are recomputed only when both
     * are positive and max is at least min; otherwise they keep their earlier value, and a null
     * spec changes nothing.
     */
    public final void applySpec(Config.Size spec) {
        if (spec != null) {
            int min = spec.width;
            minValue = min;
            int max = spec.height;
            maxValue = max;
            if ((min > 0 && max > 0) && max >= min) {
                flags = splitBits(spec);
            }
        }
    }

    // Splits the mask into its single set bits, looking at the lowest 15 bits only.
    public final List<Integer> splitBits(Config.Size spec) {
        // Example: a depth of 11 (binary 1011) yields [1, 2, 8]; a depth of 0 yields null rather
        // than an empty list.
        int all = spec.depth;
        List<Integer> result = null;

        if (all != 0) {
            result = new LinkedList<>();
            for (int i = 0; i < 15; ++i) {
                int bit = 1 << i;
                if ((all & bit) != 0) {
                    result.add(bit);
                }
            }
        }

        return result;
    }

    public Config.ConfigGroup toRequest() {
        Config.ConfigGroup result = null;

        List<Trip> datum = items;
        // Returns null when there are no items. Example: 5 items, 2 of them of kind 2, give an
        // array of 3 built from items 0 to 2 by position.
        if ((datum != null) && !datum.isEmpty()) {
            result = new Config.ConfigGroup();

            int all = datum.size();
            int lock = 0;

            // Items of kind 2 shorten the array; the leading items fill it.
            for (Trip item : datum) {
                if (item.getKind() == 2) {
                    ++lock;
                }
            }

            result.enabled = true;
            result.detail = source;
            result.items = new Config[all - lock];

            for (int i = 0; i < result.items.length; ++i) {
                result.items[i] = datum.get(i).toProto();
            }
        }

        return result;
    }

    public final List<Trip> fromRequest(Config.ConfigGroup protoBuf) {
        final Config[] datum = protoBuf.items;
        final int actual = datum.length;
        List<Trip> result = null;

        // The bounds come from applySpec, so it must run first; a count outside [min, max] gives
        // null, and each Trip receives this selection.
        if ((actual >= getMinValue()) && (actual <= getMaxValue())) {
            result = new LinkedList<>();
            for (Config datum1 : datum) result.add(new Trip(datum1, this));
        }

        return result;
    }

    // Returns one more than the highest count among the items.
    public int maxDepth() {
        // Example: counts 0 and 3 give 4, and with no items the result is 1.
        int result = 0;
        for (Trip item : items) result = Math.max(result, item.getCount());

        ++result;
        return result;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in the Parcel constructor: min, max, source,
        // flag count and flags, then items.
        out.writeInt(minValue);
        out.writeInt(maxValue);
        out.writeParcelable(source, 0);

        if (this.flags != null) {
            out.writeInt(this.flags.size());
            for (Integer bit : this.flags) out.writeInt(bit);
        } else {
            // A null flag list is written as a count of 0, so it is read back as an empty list,
            // not null.
            out.writeInt(0);
        }

        out.writeTypedList(items);
    }

    public RouteSelection(Parcel in) {
        minValue = in.readInt();
        maxValue = in.readInt();
        source = in.readParcelable(Config.Size.class.getClassLoader());

        int all = in.readInt();
        flags = new ArrayList<>();

        for (int i = 0; i < all; ++i) {
            flags.add(in.readInt());
        }

        items = in.createTypedArrayList(Trip.CREATOR);
    }

    public RouteSelection() {
    }

    public RouteSelection(Config.ConfigGroup protoBuf) {
        // source is assigned before applySpec, so minValue and maxValue are set before fromRequest
        // checks the entry count.
        applySpec(source = protoBuf.detail);
        items = fromRequest(protoBuf);
    }

    public static final Creator<RouteSelection> CREATOR = new Creator<RouteSelection>() {
        @Override
        public RouteSelection createFromParcel(Parcel in) {
            return new RouteSelection(in);
        }

        @Override
        public RouteSelection[] newArray(int size) {
            return new RouteSelection[size];
        }
    };
}
