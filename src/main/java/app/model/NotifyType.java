/*
 * Notification categories, each with a numeric code. The eight constants given an explicit code
 * use 1 to 8 once each, and the other six get -1 through the no-argument constructor.
 */
package app.model;

public enum NotifyType {
    APP_NOTIFY(4),
    INCOMING_CALL(1),
    SMS(6),
    EMAIL,
    SPORT_REACH_GOAL(7),
    ALARM(3),
    LONG_SIT(5),
    DISCONNECT,
    EVENT_REMIND(2),
    FIND_BAND,
    TODO,
    COUNT_DOWN,
    SCHEDULE(8),
    INVALID;

    public final int code;

    NotifyType(int code) {
        this.code = code;
    }

    NotifyType() {
        this(-1);
    }

    public int getCode() {
        return code;
    }

    /**
     * Builds a new array in declaration order on each call, so a caller may change it.
     */
    public static NotifyType[] all() {
        return new NotifyType[] {
                APP_NOTIFY, INCOMING_CALL, SMS, EMAIL,
                SPORT_REACH_GOAL, ALARM, LONG_SIT, DISCONNECT,
                EVENT_REMIND, FIND_BAND, TODO, COUNT_DOWN,
                SCHEDULE, INVALID
        };
    }
}
