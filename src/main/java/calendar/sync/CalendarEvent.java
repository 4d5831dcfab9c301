/*
 * Plain holder for one calendar event instance read from the calendar provider, with times in
 * epoch milliseconds. The eight-argument constructor fills the fields the sync reads. isInvalid
 * screens out rows that lack an id, calendar name or title, and buildKey yields the string that
 * links an instance to the reminder created for it.
 */
package calendar.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarEvent {
    public String organizer;
    public String location;
    public int priority;
    public String eventId;
    /**
     * Instance start in epoch milliseconds, taken from the provider's begin column; it also forms
     * the first half of buildKey.
     */
    public long startMillis;
    /**
     * Instance end in epoch milliseconds; it may be derived from the duration column when the
     * provider reports zero.
     */
    public long endMillis;
    public String title;
    public String description;
    /**
     * Raw recurrence rule text as stored by the provider; it is kept but not parsed here.
     */
    public String rrule;
    public String calendarName;
    public String key;
    public boolean allDay;
    public String recurrenceNote;
    public List attendees = new ArrayList();
    public long rowId;
    public String subtitle;

    public CalendarEvent() {
    }

    public long getStartMillis() {
        return this.startMillis;
    }

    public String getKey() {
        return this.key;
    }

    public String getLocation() {
        return this.location;
    }

    public String getCalendarName() {
        return this.calendarName;
    }

    public String getOrganizer() {
        return this.organizer;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getDescription() {
        return this.description;
    }

    public long getEndMillis() {
        return this.endMillis;
    }

    // Identifies an event instance by its start time and calendar
    public String buildKey() {
        // Two instances of the same recurring event get distinct keys because their starts differ;
        // for example, start 5000 in calendar Work gives 5000_Work.
        return String.valueOf(this.startMillis) + "_" + this.calendarName;
    }

    public long getRowId() {
        return this.rowId;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public List getAttendees() {
        return attendees;
    }

    public String getRecurrenceNote() {
        return recurrenceNote;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isAllDay() {
        return this.allDay;
    }

    public boolean isInvalid() {
        // TextUtils.isEmpty treats null and an empty string alike, so any of the three fields
        // being either marks the event invalid.
        return TextUtils.isEmpty(this.eventId) || TextUtils.isEmpty(this.calendarName) || TextUtils.isEmpty(this.title);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Fields not passed here, such as location, organizer, priority, key and subtitle, keep their
     * defaults of null or zero.
     */
    public CalendarEvent(String eventIdTmp, long startMillisTmp, long endMillisTmp, String titleTmp, String descriptionTmp, String calendarNameTmp, boolean allDayTmp, String rruleTmp) {
        this.eventId = eventIdTmp;
        this.startMillis = startMillisTmp;
        this.endMillis = endMillisTmp;
        this.title = titleTmp;
        this.description = descriptionTmp;
        this.calendarName = calendarNameTmp;
        this.allDay = allDayTmp;
        this.rrule = rruleTmp;
    }
}
