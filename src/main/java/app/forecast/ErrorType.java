/*
 * Lists the error kinds that ErrorReport and StatusReport encode.
 */
package app.forecast;

public enum ErrorType {
    NETWORK_ERROR,
    GPS_PERMISSION_ERROR,
    WEATHER_DISABLED;

    public static ErrorType[] allValues() {
        return new ErrorType[]{NETWORK_ERROR, GPS_PERMISSION_ERROR, WEATHER_DISABLED};
    }

    /**
     * Codes follow declaration order, 0 through 2. The default branch throws, and no constant
     * reaches it.
     */
    public static byte codeOf(ErrorType value) {
        switch (value) {
            case NETWORK_ERROR:
                return 0;
            case GPS_PERMISSION_ERROR:
                return 1;
            case WEATHER_DISABLED:
                return 2;
            default:
                throw new RuntimeException();
        }
    }
}
