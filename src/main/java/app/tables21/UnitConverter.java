/*
 * Converts kilometres to miles with the factor 0.621371.
 */
package app.tables21;

public class UnitConverter {

    public static double kmToMiles(double km) {
        return km * 0.621371;
    }
}
