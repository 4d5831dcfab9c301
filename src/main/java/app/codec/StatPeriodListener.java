/*
 * Period-change callbacks the host activity must implement before any of the statistics fragments
 * can attach.
 */
package app.codec;

public interface StatPeriodListener {

    void onDayChanged(long time);

    void onWeekChanged(long time);

    void onMonthChanged(long time);

}
