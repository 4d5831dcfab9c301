/*
 * Holds one record's flags, counts, ratios, weights and a timestamp, and sorts records by
 * timestamp through compareTo, which calls timeDifference.
 */
package app.messages;

import java.io.Serializable;

public class TimedRecord implements Comparable, Serializable {

    public boolean enabled;
    public int countT;
    public int countW;



    public float ratioC;
    public float ratioQ;
    public float ratioU;
    public float ratioY;

    public double weightX;
    public double weightR;
    public double weightV;
    public double weightB2;
    public double weightB;

    public long timestamp;

    public long offsetZ;
    public static int totalCount;


    /**
     * Subtracts the other record's timestamp from this one and narrows the long result to int, so
     * 5000 minus 3000 gives 2000.
     */
    public int timeDifference(TimedRecord o){
        long diff = timestamp - o.timestamp;
        return (int)diff;
    }


    @Override
    public int compareTo(Object obj) {
        // The argument must be a TimedRecord, or the cast throws, and a positive difference sorts
        // this record after the other, giving ascending time order.
        TimedRecord b=(TimedRecord)obj;
        return timeDifference(b);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
