/*
 * Lists the supported sports, each with a numeric code, a string resource for its name and a
 * drawable for its icon. SegmentColumns.columnsForSport switches on these codes, and isCustomCode
 * marks the 1001 to 1999 range that columnsForSport maps back by subtracting 1000.
 */
package app.tables21;

import com.mc.xiaomi1.R;

public enum SportType {
    OUTDOOR(1, R.string.fit_running, R.drawable.f_running),
    STRIDES(6, R.string.fit_walking, R.drawable.f_walking),
    BIKE(9, R.string.fit_biking, R.drawable.f_biking),
    SWIM_INDOOR(14, R.string.fit_swimming, R.drawable.f_swimming),
    SWIM_OPEN(15, R.string.fit_swimming, R.drawable.f_swimming),
    INDOOR(8, R.string.fit_treadmill, R.drawable.f_treadmill),
    BIKE_INDOOR_RIDE(10, R.string.fit_biking_stationary, R.drawable.f_stationary_biking),
    ELLIPTICAL_TRAINER(12, R.string.fit_elliptical, R.drawable.f_eliptica),
    HIKING(22, R.string.fit_hiking, R.drawable.f_hiking),
    MOUNTAINEERING(13, R.string.fit_mountaineering, R.drawable.f_mountaineering),
    CROSSCOUNTRY(7, R.string.fit_cross_country, R.drawable.f_crosscountry),
    TRIATHLON(2001, R.string.fit_triathlon, R.drawable.f_triathlon),
    SKIING(11, R.string.fit_skiing, R.drawable.f_skiing),
    TENNIS(17, R.string.fit_tennis, R.drawable.f_tennis),
    SOCCER(18, R.string.fit_soccer, R.drawable.f_soccer),
    MULTISPORT(2002, R.string.fit_hiit, R.drawable.f_hiit),
    ROPE_SKIPPING(21, R.string.fit_jumpingrope, R.drawable.f_jumpingrope),
    ROWING(23, R.string.fit_rowing, R.drawable.f_rowing),
    INDOOR_FITNESS(24, R.string.fit_gymnastics, R.drawable.f_gymnastics);

    /**
     * TRIATHLON and MULTISPORT use 2001 and 2002, which lie outside the isCustomCode range and get
     * an empty list from columnsForSport.
     */
    public int code;
    public int nameRes;
    public int iconRes;

    SportType(int code, int nameRes, int icon) {
        this.code = code;
        this.nameRes = nameRes;
        iconRes = icon;
    }

    /**
     * Builds a new array on each call, in declaration order, so callers can change it without
     * affecting later calls.
     */
    public static SportType[] all() {
        return new SportType[]{OUTDOOR, STRIDES, BIKE, SWIM_INDOOR, SWIM_OPEN, INDOOR, BIKE_INDOOR_RIDE, ELLIPTICAL_TRAINER, HIKING, MOUNTAINEERING, CROSSCOUNTRY, TRIATHLON, SKIING, TENNIS, SOCCER, MULTISPORT, ROPE_SKIPPING, ROWING, INDOOR_FITNESS};

    }

    /**
     * Both bounds are exclusive: 1001 and 1999 are custom, while 1000 and 2000 are not.
     */
    public static boolean isCustomCode(int code) {
        return code > 1000 && code < 2000;
    }
}
