/*
 * Names the eight moon phases and maps an angle in degrees to a phase, and a phase to its one-byte
 * code.
 */
package app.forecast;

public enum MoonPhase {
    NEW_MOON,
    WAXING_CRESCENT,
    FIRST_QUARTER,
    WAXING_GIBBOUS,
    FULL_MOON,
    WANING_GIBBOUS,
    THIRD_QUARTER,
    WANING_CRESCENT;

    public static MoonPhase[] allValues() {
        return new MoonPhase[]{NEW_MOON, WAXING_CRESCENT, FIRST_QUARTER, WAXING_GIBBOUS, FULL_MOON, WANING_GIBBOUS, THIRD_QUARTER, WANING_CRESCENT};
    }

    /**
     * Accepts 0–360 and returns null otherwise. New moon covers 354–360 and 0–6, first quarter
     * 90–96, full moon 174–186 and third quarter 264–276, and the crescent and gibbous phases fill
     * the gaps. For example, 100 gives WAXING_GIBBOUS.
     */
    public static MoonPhase fromAngle(int degrees) {
        if (degrees < 0 || degrees > 360) {
            return null;
        }
        if (degrees >= 354 || degrees <= 6) {
            return NEW_MOON;
        }
        if (degrees < 90) {
            return WAXING_CRESCENT;
        }
        if (degrees <= 96) {
            return FIRST_QUARTER;
        }
        if (degrees < 174) {
            return WAXING_GIBBOUS;
        }
        if (degrees <= 186) {
            return FULL_MOON;
        }
        if (degrees < 264) {
            return WANING_GIBBOUS;
        }
        if (degrees <= 276) {
            return THIRD_QUARTER;
        }
        return WANING_CRESCENT;
    }

    /**
     * Codes run 1 to 8 in declaration order. -1 comes only from the default branch, which no
     * constant reaches.
     */
    public static byte codeOf(MoonPhase value) {
        switch (value) {
            case NEW_MOON:
                return 1;
            case WAXING_CRESCENT:
                return 2;
            case FIRST_QUARTER:
                return 3;
            case WAXING_GIBBOUS:
                return 4;
            case FULL_MOON:
                return 5;
            case WANING_GIBBOUS:
                return 6;
            case THIRD_QUARTER:
                return 7;
            case WANING_CRESCENT:
                return 8;
            default:
                return -1;
        }
    }
}
