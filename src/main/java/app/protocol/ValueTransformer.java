/*
 * Contract for deriving one TimeSlot from another and a string tag.
 */
package app.protocol;

public interface ValueTransformer
{
    TimeSlot transform(TimeSlot input, String tag);
}
