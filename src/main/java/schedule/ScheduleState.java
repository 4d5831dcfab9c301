package schedule;

/**
 * The state of the profile schedules the service keeps while it runs.
 */
public class ScheduleState {
}
