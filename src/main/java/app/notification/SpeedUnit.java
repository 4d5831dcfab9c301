/*
 * Lists two speed units; allUnits returns a new array in declaration order.
 */
package app.notification;

public enum SpeedUnit
{
    MPH, 
    KPH;
    
    public static SpeedUnit[] allUnits() {
        return new SpeedUnit[] { MPH, KPH };
    }
}
