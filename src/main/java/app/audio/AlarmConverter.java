/*
 * Converts a Reminder into a Detail.DetailA record. The start time is first shifted by
 * toLocalTime, then split into a calendar date and an hour and minute. The reminder's repeat type
 * is mapped to a different numeric code, and weekly repeats also get a weekday bitmask.
 */
package app.audio;

import com.mc.xiaomi1.model.Reminder;

import app.proto.Counters;
import app.proto.Detail;
import app.proto.RangeMessage;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmConverter {
    public static Detail.DetailA toReminderSettings(Reminder c){
        Calendar calendar = Calendar.getInstance();

        // toLocalTime has already subtracted the zone and DST offset, and the calendar then reads
        // the fields back in the default zone.
        calendar.setTimeInMillis(toLocalTime(c.getStartTime()));
        Counters date = new Counters();


        date.year=calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12.
        date.month=(calendar.get(Calendar.MONTH)+1);
        date.day=calendar.get(Calendar.DAY_OF_MONTH);


        RangeMessage time = new RangeMessage();

        time.hour=calendar.get(Calendar.HOUR_OF_DAY);
        time.minute=calendar.get(Calendar.MINUTE);

        int type=0;
        // days stays 64 unless the repeat type is 3. A repeat type outside 1 to 5 keeps type 0,
        // the same code as repeat type 1.
        int days=64;


        if(c.getRepeatType() == 1){
            type=0;
        }
        else if(c.getRepeatType() == 2){
            type=1;
        }
        else if(c.getRepeatType() == 3){
            type=5;
            ArrayList<Integer> rep = new ArrayList();
            if(c.isMonday()){
                rep.add(1);
            }
            if(c.isTuesday()){
                rep.add(2);

            }
            if(c.isWednesday()){
                rep.add(3);

            }
            if(c.isThursday()){
                rep.add(4);

            }
            if(c.isFriday()){
                rep.add(5);

            }
            if(c.isSaturday()){
                rep.add(6);

            }
            if(c.isSunday()){
                rep.add(7);

            }
            int mask = 0;
            for (Integer day : rep) {
                // Monday is bit 0 and Sunday is bit 6. Monday and Wednesday give 1|4 = 5, all
                // seven days give 127, and no day set gives 0. Sunday alone gives 64, the same as
                // the default.
                mask|= (1 << (day - 1));
            }
            days= mask;
        }
        else if(c.getRepeatType() == 4){
            type=7;
        }
        else if(c.getRepeatType() == 5){
            type=8;
        }

        Detail.DetailA cDetailA = new Detail.DetailA();
        cDetailA.enabled=c.isEnabled();
        cDetailA.date=date;
        cDetailA.time=time;
        cDetailA.repeatType=type;
        cDetailA.days=days;
        return cDetailA;
    }

    public static long toLocalTime(long l){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(l);
        // A zone at UTC+2 with no DST gives an offset of 7200000, so the returned instant is two
        // hours earlier than the input.
        int offset=calendar.get(Calendar.ZONE_OFFSET)+calendar.get(Calendar.DST_OFFSET);
        if(offset!=0) calendar.add(Calendar.MILLISECOND,-offset);
        return calendar.getTimeInMillis();
    }
}
