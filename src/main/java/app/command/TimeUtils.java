/*
 * Converts between seconds and time-zone offsets. It reads the default zone's offset at a given
 * time, builds a fixed GMT±h:mm zone from an offset, and finds the start of the day in that zone.
 * Times are epoch seconds throughout, except in offsetMillisAt, which works in milliseconds.
 */
package app.command;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtils 
{
    public static final long secondsPerDay = TimeUnit.DAYS.toSeconds(1);

	public static final long dayLengthSeconds()
	{
        return secondsPerDay;
    }

    public static final int quarterHoursToSeconds(int quarters)
    {
        // Example: 4 quarters gives 60 minutes, which is 3600 seconds.
        return (int) TimeUnit.MINUTES.toSeconds(15 * quarters);
    }

    public static final int currentOffsetSeconds() 
    {
        return (int) offsetSecondsAt(System.currentTimeMillis() / 1000);
    }

    public static final long offsetSecondsAt(long time) 
    {
        return TimeUnit.MILLISECONDS.toSeconds(offsetMillisAt(time * 1000));
    }

    public static final long offsetMillisAt(long timeMillis) 
    {
        return TimeZone.getDefault().getOffset(timeMillis);
    }

    public static long startOfDay(long timeSeconds, int offsetSeconds) 
    {
        Calendar calendar = Calendar.getInstance(timeZoneForOffset(offsetSeconds));

        calendar.setTimeInMillis(timeSeconds * 1000);
        // Milliseconds need no reset, because timeSeconds*1000 carries none.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTimeInMillis() / 1000;
    }

    public static TimeZone timeZoneForOffset(int offsetSeconds)
    {
        // Leftover seconds are dropped. Example: -19800 gives 330 minutes and the id GMT-5:30, and
        // an offset of 0 gives GMT+0:00.
        int minutes = (int)TimeUnit.MINUTES.convert(Math.abs(offsetSeconds), TimeUnit.SECONDS);
        String sign = offsetSeconds >= 0 ? "+" : "-";
        String hours = "" + (minutes / 60);
        String minutesStr;

        minutes = minutes % 60;

        if (minutes < 10) 
        {
            minutesStr = "0" + minutes;
        } 
        else
        {
            minutesStr = "" + minutes;
        }

        String tzId = "GMT" + sign + hours + ":" + minutesStr;

        return TimeZone.getTimeZone(tzId);
    }
}
