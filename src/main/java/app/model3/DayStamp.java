/*
 * Records its creation moment in getCurrentDay units so that its age can be tested later.
 */
package app.model3;

public class DayStamp {
    public final int createdDay;
    public final int windowDays;

    public DayStamp(int windowDays) {
        this.createdDay = getCurrentDay();
        this.windowDays = windowDays;
    }

    public boolean isOlderThan(int days) {
        // Both values come from getCurrentDay, so days is compared in the same seconds units; a
        // difference exactly equal to days does not count as older.
        return getCurrentDay() - createdDay > days;
    }

    // seconds elapsed since 2019-01-01 00:00 UTC
    public final int getCurrentDay() {
        return (int) (System.currentTimeMillis() / 1000L - 1546300800L);
    }
}
