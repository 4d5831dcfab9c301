package navhelper;

import android.content.Context;

import app.notification.NotificationInfoBuilder;
import app.notification.SpeedUnit;

import java.util.Locale;

/**
 * Reads the parts of a maps notification: the title gives the direction, and a distance given as
 * value and unit ("5.3", "km") is turned into metres.
 */
public class NavigationHelper {

    /** The title is the direction shown; an imperial distance in it selects miles per hour. */
    public static void applyTitle(Context context, NotificationInfoBuilder builder, String title) {
        builder.directionText = title;
        builder.timestamp = System.currentTimeMillis();
        String lower = title.toLowerCase(Locale.ROOT);
        builder.unit = lower.matches(".*\\d\\s*(mi|ft|yd)\\b.*") ? SpeedUnit.MPH : SpeedUnit.KPH;
    }

    /** Metres in the distance; a decimal comma is read as a point. Throws on an unknown unit. */
    public static double parseQuantity(String value, String unit) {
        double number = Double.parseDouble(value.replace(',', '.'));
        switch (unit.toLowerCase(Locale.ROOT)) {
            case "m":
                return number;
            case "km":
                return number * 1000.0;
            case "ft":
                return number * 0.3048;
            case "yd":
                return number * 0.9144;
            case "mi":
                return number * 1609.344;
            default:
                throw new IllegalArgumentException("Unknown unit: " + unit);
        }
    }
}
