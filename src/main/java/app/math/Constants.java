/*
 * Holds one shared numeric tolerance, 3e-06, which is assigned once when the class initializes.
 */
package app.math;

public class Constants
{
    public static final double TOLERANCE;
    
    static {
        TOLERANCE = new Double("3e-06");
    }
}
