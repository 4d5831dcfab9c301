/*
 * Gson data holder for one calendar event: each public field is read from or written to the JSON
 * key named in its SerializedName, so renaming a field keeps the wire format, while editing an
 * annotation changes it.
 */
package calendar;

import com.google.gson.annotations.SerializedName;

public class CalendarEvent {
    @SerializedName("account_name")
    public String accountName;

    @SerializedName("account_type")
    public String accountType;

    @SerializedName("all_day")
    public int allDay;

    @SerializedName("calendar_color")
    public int calendarColor;

    @SerializedName("calendar_displayName")
    public String calendarDisplayName;
    @SerializedName("calendar_id")
    public String calendarId;
    @SerializedName("description")
    public String description;
    /**
     * dtend and dtstart are primitive longs, so a missing key leaves them at 0 rather than null.
     */
    @SerializedName("dtend")
    public long dtend;
    @SerializedName("dtstart")
    public long dtstart;

    @SerializedName("event_id")
    public String eventId;

    @SerializedName("event_location")
    public String eventLocation;

    @SerializedName("event_uuid")
    public String eventUuid;

    @SerializedName("has_alarm")
    public int hasAlarm;

    @SerializedName("minutes")
    public String minutes;

    @SerializedName("operation")
    public int operation;

    @SerializedName("rrule")
    public String rrule;

    @SerializedName("state")
    public int state;

    @SerializedName("title")
    public String title;

    /**
     * Delegates to Object.toString, so it prints the class name and identity hash, not the field
     * values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
