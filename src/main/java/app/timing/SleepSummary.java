/*
 * Mutable summary of one sleep session that holds start and end times, minutes, a score, a count
 * and a raw list of segments. The constructor fills segments from ListFactory.newList(), so
 * getSegments returns that list until setSegments replaces it. count is the only field with a
 * setter and no getter.
 */
package app.timing;

import java.util.List;

import com.xiaomi.helper.ListFactory;

public final class SleepSummary
{

    public int count;
    public int minutes;
    public long startTime;
    public int score;
    public List segments;
    public long endTime;

    public final int getMinutes()
    {
        return minutes;
    }

    public final long getStartTime()
    {
        return startTime;
    }

    public final int getScore()
    {
        return score;
    }

    public final List getSegments()
    {
        return segments;
    }

    public final long getEndTime()
    {
        return endTime;
    }

    public final void setCount(int i)
    {
        count = i;
    }

    public final void setMinutes(int i)
    {
        minutes = i;
    }

    public final void setStartTime(long l)
    {
        startTime = l;
    }

    public final void setScore(int i)
    {
        score = i;
    }

    /**
     * The list reference is stored as given, so later changes made through the caller's list show
     * up through getSegments.
     */
    public final void setSegments(@SuppressWarnings("rawtypes") List list)
    {
        segments = list;
    }

    public final void setEndTime(long l)
    {
        endTime = l;
    }

    public String toString()
    {
        return super.toString();
    }

    public SleepSummary()
    {
        segments = ListFactory.newList();
    }
}
