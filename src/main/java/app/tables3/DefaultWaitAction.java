/*
 * WaitAction with the given duration in milliseconds and no added behavior.
 */
package app.tables3;

public class DefaultWaitAction extends WaitAction {
    public DefaultWaitAction(long durationMillis) {
        super(durationMillis);
    }
}
