package parcelling;

import android.os.Parcel;

import java.util.Calendar;

/**
 * Writes a Calendar to a Parcel as util.CalendarParcels reads it back: a presence flag, then the
 * time in milliseconds and the time zone id.
 */
public class ParcelHelper {

    public static void writeCalendar(Parcel dest, Calendar calendar) {
        if (calendar == null) {
            dest.writeByte((byte) 0);
            return;
        }
        dest.writeByte((byte) 1);
        dest.writeLong(calendar.getTimeInMillis());
        dest.writeString(calendar.getTimeZone().getID());
    }
}
