/*
 * Reports on the UI thread how one smart alarm scheduling request turned out, once
 * AlarmResultWaiter has finished waiting. It reads the fragment's operationSucceeded flag. On
 * success it shows an enabled or disabled notice, chosen by the waiter's enabled value. On failure
 * it shows a failure notice, marks the alarm's record as not synced, saves preferences and asks
 * the fragment to redraw its alarm rows.
 */
package app.alarms;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.AlarmHelper;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.UserPreferences;

public class AlarmResultNotifier implements Runnable
{
    public final AlarmResultWaiter waiter;

    public AlarmResultNotifier(AlarmResultWaiter waiter)
    {
        this.waiter = waiter;
    }

    @Override
    public void run()
    {
        // The flag is true only if alarmResultReceiver got its broadcast before the waiter's wait
        // ended.
        if(AlarmsFragment.isOperationSucceeded(waiter.fragment))
        {
            if(waiter.enabled)
            {
                if (AlarmsFragment.getCallbacks(waiter.fragment) != null)
                    AlarmsFragment.getCallbacks(waiter.fragment).showNotice(waiter.fragment.getString(R.string.alarm_enabled), 0);
            }
            else
            {
                if (AlarmsFragment.getCallbacks(waiter.fragment) != null)
                    AlarmsFragment.getCallbacks(waiter.fragment).showNotice(waiter.fragment.getString(R.string.alarm_disabled), 0);
            }
        }
        else
        {
            if (AlarmsFragment.getCallbacks(waiter.fragment) != null)
                AlarmsFragment.getCallbacks(waiter.fragment).showNotice(waiter.fragment.getString(R.string.alarm_failed), 0);

            UserPreferences cfg = UserPreferences.getInstance(waiter.fragment.getContext());
            if (cfg != null)
            {
                AlarmRecord alarmConfig = AlarmHelper.getInstance().getAlarmByType(cfg, waiter.alarmNumber);
                if (alarmConfig != null) alarmConfig.setSynced(false);
                cfg.save(waiter.fragment.getContext());
                waiter.fragment.handleAlarmAction("48d27c2f-e3df-4f54-9386-1cef69bb0d9f");
            }
        }
    }
}
