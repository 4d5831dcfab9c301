/*
 * Waits on a background thread for the result of one scheduling request started by
 * AlarmsFragment.scheduleSmartAlarm, then hands itself to AlarmResultNotifier on the UI thread.
 */
package app.alarms;

import java.util.concurrent.TimeUnit;

public class AlarmResultWaiter implements Runnable
{
    public final AlarmsFragment fragment;
    public final boolean enabled;
    public final int alarmNumber;

    public AlarmResultWaiter(AlarmsFragment fragment, boolean enabled, int alarmNumber)
    {
        this.fragment = fragment;
        this.enabled = enabled;
        this.alarmNumber = alarmNumber;
    }

    @Override
    public void run()
    {
        // Waits up to five seconds for the confirmation broadcast
        try
        {
            AlarmsFragment.getLatch(fragment).await(5L, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
        }

        // The notifier runs after a timeout or interrupt as well; once the fragment has no
        // activity, no notice is shown.
        if (fragment.getActivity() != null)
        {
            fragment.getActivity().runOnUiThread(new AlarmResultNotifier(this));
        }
    }
}
