package util;

import android.os.Parcel;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Reads a Calendar that parcelling.ParcelHelper.writeCalendar wrote; null when none was written.
 */
public class CalendarParcels {

    public static Calendar read(Parcel in) {
        if (in.readByte() == 0) {
            return null;
        }
        long millis = in.readLong();
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(in.readString()));
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
