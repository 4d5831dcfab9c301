/*
 * Holds one long, shared program-wide through a static field.
 */
package app.text;

public class SharedLong {

    public static long value;

}
