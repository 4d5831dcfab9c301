/*
 * Callback contract for command messages carrying workout data and for activity records.
 */
package app.tables2;

public interface MessageListener
{
	void onCommand(MessageType type, WorkoutRecord data);
	void onRecord(ActivityRecord data);
}
