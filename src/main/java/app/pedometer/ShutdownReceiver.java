/*
 * On a shutdown broadcast, sets the flag that StepDatabase.migrate checks, then folds the saved
 * sensor counter into the step rows. If today has no row, insertDate creates one; otherwise
 * addSteps adds the counter to the latest-dated row.
 */
package app.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShutdownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        StepDatabase.getPrefs(context).edit()
                .putBoolean("fae8b826-7c80-4b1a-a8ae-5e5cc8f0e29b", Boolean.TRUE).apply();
        StepDatabase db = StepDatabase.getInstance(context);
        if(Integer.MIN_VALUE == db.getStepsForDate(PedometerChecker.getTodayDate())){
            int count = db.getTodaySteps();
            db.insertDate(PedometerChecker.getTodayDate(), count);
        }else{
            db.addSteps(db.getTodaySteps());
        }
        db.close();
    }
}
