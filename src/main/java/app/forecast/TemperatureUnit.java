/*
 * Two units, coded 1 for Fahrenheit and 0 otherwise, so a null unit also encodes as 0.
 */
package app.forecast;

public enum TemperatureUnit {
    CELSIUS,
    FAHRENHEIT;

    public static TemperatureUnit[] allValues() {
        return new TemperatureUnit[]{CELSIUS, FAHRENHEIT};
    }

    public static byte codeOf(TemperatureUnit value) {
        if (value == FAHRENHEIT) {
            return 1;
        }
        return 0;
    }
}
