/*
 * Gson holder pairing a major string and a short minor value with a scheduleList of CalendarEvent
 * entries.
 */
package calendar;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 计划信息
public class ScheduleGroup {
    @SerializedName("major")
    public String major;
    @SerializedName("minor")
    public short minor;
    @SerializedName("scheduleList")
    public List<CalendarEvent> scheduleList;
}
