/*
 * Declares read-only figures: active and ready flags, daily counts, time-of-day parts, a progress
 * ratio, scores and minutes until a given timestamp.
 */
package com.mc.xiaomi1.model;

public interface StatsProvider {
    boolean isActive();
    boolean isReady();
    int getDayCount();

    int getCalories();

    int getSteps();
    int getWeekday();
    int getMinutesUntil(long endTimestamp);

    int getHourOfDay();

    int getMinuteOfHour();
    double getProgressRatio();

    int getScore();
    int getLevel();
    int getStatus();

    int getTotal();
}
