/*
 * Lists five event kinds.
 */
package app.events;

public enum EventType {
    EVENT_MOVE,
    EVENT_SHOW,
    EVENT_HIDE,
    EVENT_EFFECT,
    EVENT_COLOR_CHANGE;

    /**
     * allEvents builds a new array on each call, in declaration order, so a caller may modify its
     * copy.
     */
    public static EventType[] allEvents() {
        return new EventType[]{
                EVENT_MOVE,
                EVENT_SHOW,
                EVENT_HIDE,
                EVENT_EFFECT,
                EVENT_COLOR_CHANGE
        };
    }
}
