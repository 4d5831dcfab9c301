/*
 * A time span given by its start and end in milliseconds, implemented by Segment.
 */
package app.model3;

public interface TimeRange {
    long getStartMillis();

    long getEndMillis();
}
