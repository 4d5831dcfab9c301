/*
 * Maps a Locale to one of two fixed LatLngPoint constants, a primary one and a secondary one, with
 * a pair for each supported locale. getCenter and getSecondaryCenter read the JVM default locale
 * and pass it to the ForLocale variants. Those variants run the same ordered chain of checks and
 * return null when nothing matches. The two chains must list the same locales in step, or a locale
 * would get a primary point without a secondary one.
 */
package app.lookup14;

import java.util.Locale;

/**
 * Every member is static, and being abstract keeps the class from being instantiated directly.
 */
public abstract class CountryCenters {
    public static final LatLngPoint usCenter = new LatLngPoint(16.1327850000, -168.3727600000);
    public static final LatLngPoint usSecondaryCenter = new LatLngPoint(72.3446430000, -47.5989950000);
    public static final LatLngPoint ukCenter = new LatLngPoint(49.4954630000, -8.3922450000);
    public static final LatLngPoint ukSecondaryCenter = new LatLngPoint(59.4090060000, 2.6525970000);
    public static final LatLngPoint franceCenter = new LatLngPoint(42.2785890000, -5.6313260000);
    public static final LatLngPoint franceSecondaryCenter = new LatLngPoint(51.4192460000, 9.4195590000);
    public static final LatLngPoint italyCenter = new LatLngPoint(36.0726020000, 6.3442870000);
    public static final LatLngPoint italySecondaryCenter = new LatLngPoint(47.2555000000, 19.2091330000);
    public static final LatLngPoint germanyCenter = new LatLngPoint(47.1038800000, 5.5562030000);
    public static final LatLngPoint germanySecondaryCenter = new LatLngPoint(55.2043200000, 15.4538160000);
    public static final LatLngPoint germanCenter = new LatLngPoint(45.8758340000, 6.2357830000);
    public static final LatLngPoint germanSecondaryCenter = new LatLngPoint(55.1309760000, 16.9225890000);
    public static final LatLngPoint arabCenter = new LatLngPoint(22.5231230000, 51.5137180000);
    public static final LatLngPoint arabSecondaryCenter = new LatLngPoint(26.1885230000, 56.5686920000);
    public static final LatLngPoint indiaCenter = new LatLngPoint(5.4456400000, 67.4877990000);
    public static final LatLngPoint indiaSecondaryCenter = new LatLngPoint(37.6912250000, 90.4130550000);
    public static final LatLngPoint spainCenter = new LatLngPoint(26.5254670000, -18.9103660000);
    public static final LatLngPoint spainSecondaryCenter = new LatLngPoint(43.9062710000, 5.3941970000);

    /**
     * The result depends on the default locale at call time. A device set to en_GB gets ukCenter,
     * and one set to a locale missing from the chain gets null, so callers must handle null.
     */
    public static LatLngPoint getCenter() {
        Locale locale = Locale.getDefault();
        return getCenterForLocale(locale);
    }

    public static LatLngPoint getSecondaryCenter() {
        Locale locale = Locale.getDefault();
        return getSecondaryCenterForLocale(locale);
    }

    public static LatLngPoint getCenterForLocale(Locale locale) {
        // The Locale constants compare by equals, which needs language, country and variant to
        // match, so Locale.US matches en_US only. Locale.GERMAN has no country, so it matches bare
        // de only, and de_AT falls through to null.
        if (Locale.US.equals(locale)) {
            return usCenter;
        } else if (Locale.UK.equals(locale)) {
            return ukCenter;
        } else if (Locale.FRANCE.equals(locale)) {
            return franceCenter;
        } else if (Locale.ITALY.equals(locale)) {
            return italyCenter;
        } else if (Locale.GERMANY.equals(locale)) {
            return germanyCenter;
        } else if (Locale.GERMAN.equals(locale)) {
            return germanCenter;
        } else if (locale.toString().equalsIgnoreCase("ar_ae")) {
            return arabCenter;
        } else if (locale.toString().equalsIgnoreCase("en_in")) {
            return indiaCenter;
        } else if (locale.toString().equalsIgnoreCase("es_es")) {
            return spainCenter;
        }
        return null;
    }

    public static LatLngPoint getSecondaryCenterForLocale(Locale locale) {
        if (Locale.US.equals(locale)) {
            return usSecondaryCenter;
        } else if (Locale.UK.equals(locale)) {
            return ukSecondaryCenter;
        } else if (Locale.FRANCE.equals(locale)) {
            return franceSecondaryCenter;
        } else if (Locale.ITALY.equals(locale)) {
            return italySecondaryCenter;
        } else if (Locale.GERMANY.equals(locale)) {
            return germanySecondaryCenter;
        } else if (Locale.GERMAN.equals(locale)) {
            return germanSecondaryCenter;
        } else if (locale.toString().equalsIgnoreCase("ar_ae")) {
            return arabSecondaryCenter;
        } else if (locale.toString().equalsIgnoreCase("en_in")) {
            return indiaSecondaryCenter;
        } else if (locale.toString().equalsIgnoreCase("es_es")) {
            return spainSecondaryCenter;
        }
        return null;
    }
}
