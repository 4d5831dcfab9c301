/*
 * Turns raw workout numbers into display strings: counts, distances, yards, pace as
 * minutes'seconds and speed, using DecimalFormat2 for rounding and UnitConverter for miles.
 * Several formatters show "--" for zero or negative input, while pace falls back to a zero
 * minutes'seconds string.
 */
package app.tables21;

import java.math.BigDecimal;

public class PaceFormat {

    public static String formatCount(int value) {
        if (value <= 0) {
            return "--";
        }
        return String.valueOf(value);
    }

    public static String formatDistance(double distance, boolean isMetric, int[] precision) {

        if (distance <= 0) {
            return "--";
        }
        // The input is divided by 1000, and when isMetric is true the result is then multiplied by
        // the mile factor. Precision follows size: under 100 gives two decimals, under 1000 gives
        // one, and anything larger gives none. For example, 1500 without conversion gives "1.50"
        // under the default truncating mode.
        distance = distance / 1000;
        if (isMetric) {
            distance = UnitConverter.kmToMiles(distance);
        }
        int decimalPrecision = 0;
        if (distance < 100) {
            decimalPrecision = 2;
        } else if (distance < 1000) {
            decimalPrecision = 1;
        }
        return DecimalFormat2.formatDecimal(distance, decimalPrecision, precision);
    }

    public static String formatYards(int distance) {
        if (distance <= 0) {
            return "--";
        }
        // Metres to yards, truncated: 100 gives 109.
        double distanceYard = distance / 0.9144;

        return String.valueOf((int) distanceYard);
    }

    public static String formatPace(float minutesPerKm) {
        // The float times 1000 is cast to whole seconds, truncating, so 0.3 becomes 300 and prints
        // 05'00".
        long paceSec = (long) (minutesPerKm * 1000);
        return formatMinutesSeconds(paceSec);
    }

    public static String formatPaceConverted(float minutesPerKm, boolean isMetric) {


        float paceSec = minutesPerKm * 1000;
        if (isMetric) {
            paceSec = paceSec / 0.621371f;
        }
        return formatMinutesSeconds((long) paceSec);
    }

    public static String formatSpeed(float kmh, boolean isMetric) {
        double speedKmH = kmh * 1000.0;
        if (speedKmH <= 0) {
            return "--";
        }
        // 3600 is divided by the scaled value, so an input of 0.36 scales to about 360 and prints
        // "10.00" after half-up rounding.
        speedKmH = 3600 / speedKmH;

        if (isMetric) {
            speedKmH = UnitConverter.kmToMiles(speedKmH);
        }

        return DecimalFormat2.formatDecimal(speedKmH, 2, new int[]{BigDecimal.ROUND_HALF_UP});
    }


    public static String formatMinutesSeconds(long totalSeconds) {
        if (totalSeconds <= 0) {
            return "00" + '\u202A' + "'00\"";
        }
        // Hours fold into minutes, so 3725 seconds gives 62'05". Each part is zero-padded to two
        // digits, and the Unicode left-to-right embedding character precedes the apostrophe.
        long minutes = (totalSeconds % 3600) / 60 + ((totalSeconds / 3600) * 60);
        long seconds = totalSeconds % 60;
        StringBuilder builder = new StringBuilder();
        if (minutes <= 0) {
            builder.append("00");
            builder.append('\u202A');
            builder.append('\'');
        } else if (minutes < 10) {
            builder.append('0');
            builder.append(minutes);
            builder.append('\u202A');
            builder.append('\'');
        } else {
            builder.append(minutes);
            builder.append('\u202A');
            builder.append('\'');
        }
        if (seconds <= 0) {
            builder.append("00\"");
        } else if (seconds < 10) {
            builder.append('0');
            builder.append(seconds);
            builder.append('\"');
        } else {
            builder.append(seconds);
            builder.append('\"');
        }

        return builder.toString();
    }

}
