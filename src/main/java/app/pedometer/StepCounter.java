/*
 * Tracks the hardware step counter. Each reading goes into offset, and flushSteps writes it to
 * StepDatabase once it has grown by more than 50 since the last save or an hour has passed. A
 * day's total is that day's stored baseline plus the counter, as computeSteps returns it. When
 * UserPreferences enables the phone counter, each save also updates today's Day and the current
 * slot's Record and queues the Day for sync.
 */
package app.pedometer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.core.content.ContextCompat;

import app.plugin.AppUtils;
import app.sync.SyncManager;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.modelXHelper.RecordStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.receiver.RemindReceiver;

import java.util.List;

public class StepCounter implements SensorEventListener {
    public final BleConnectionManager host;
    public final BroadcastReceiver shutdownReceiver = new ShutdownReceiver();
    /**
     * Latest cumulative sensor reading. It stays zero until the first event; while it is zero,
     * computeSteps takes the stored counter row instead.
     */
    public int offset;
    public int baseSteps;
    /**
     * Starts at 0, so the first nonzero offset passes the hour check and is saved at once.
     */
    public long lastSaveTime;

    public StepCounter(BleConnectionManager host) {
        this.host = host;
        registerShutdownReceiver();
        scheduleUpdates();
    }

    public final Context getContext() {
        return host.getAppContext();
    }

    /**
     * Adds today's baseline to offset, for example -1000 + 1300 = 300. A missing today row reads
     * as Integer.MIN_VALUE; its sum with a non-negative offset is negative, so the result clamps
     * to 0.
     */
    public final int computeSteps() {
        StepDatabase db = StepDatabase.getInstance(getContext());
        int value = db.getStepsForDate(PedometerChecker.getTodayDate());
        if (offset == 0) {
            offset = db.getTodaySteps();
        }
        db.close();
        return Math.max(0, value + offset);
    }

    /**
     * Uses the same request code, action and target on every call, so the cancel in stopTracking
     * matches the alarm set in scheduleUpdates.
     */
    public final PendingIntent createReminderIntent(Context context) {
        Intent intent = AppUtils.createIntent(context, RemindReceiver.class);
        intent.putExtra("type", 57);
        intent.setAction("c92e59af-2d25-4ffa-92e6-274ccf35da7b");
        return PendingIntent.getBroadcast(context, 57, intent, AppUtils.getPendingIntentFlags());
    }

    public void scheduleUpdates() {
        registerSensor();
        // A failed flush is logged and the singleton is dropped, so the next getInstance builds a
        // fresh helper.
        try {
            flushSteps();
        } catch (Throwable t) {
            t.printStackTrace();
            StepDatabase.reset();
        }
        long time = Math.min(PedometerChecker.getNextAlarmTime(),
                System.currentTimeMillis() + 3600000L);
        AppUtils.setAlarm(getContext(), time, createReminderIntent(getContext()));
    }

    public void stopTracking() {
        try{
            SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            getContext().unregisterReceiver(shutdownReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.cancelAlarm(getContext(), createReminderIntent(getContext()));
    }

    public final void registerSensor() {
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Unregistering first stops repeated calls from stacking registrations. The listener is
        // then registered with sampling setting 3 (SENSOR_DELAY_NORMAL) and up to 300 s of
        // batching.
        try{
            sensorManager.unregisterListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // 19 = step counter sensor
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(19),
                3, 300000000);
    }

    public final void registerShutdownReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.ACTION_SHUTDOWN");
        androidx.core.content.ContextCompat.registerReceiver(getContext(), shutdownReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    public final boolean flushSteps() {
        boolean saved = false;
        // Saves when offset exceeds baseSteps by more than 50 (1000 to 1051 saves, 1040 waits), or
        // when a nonzero offset has gone an hour unsaved.
        if (offset > baseSteps + 50 ||
                (offset > 0 && System.currentTimeMillis() > lastSaveTime + 3600000L)) {
            StepDatabase db = StepDatabase.getInstance(getContext());
            // First save of a new day. With a stored preference of 1000 and offset 1200,
            // todayOffset is 200 and insertDate gets 1000, making today's total -1000 + 1200 =
            // 200. With no stored value, insertDate gets offset itself and the preference stays
            // unset.
            if(Integer.MIN_VALUE == db.getStepsForDate(PedometerChecker.getTodayDate())) {
                int todayOffset = offset;
                SharedPreferences p = StepDatabase.getPrefs(getContext());
                todayOffset -= p.getInt("d6fe2a28-9006-4c52-be23-ddee0bf67dee", offset);
                db.insertDate(PedometerChecker.getTodayDate(), offset - todayOffset);
                if (todayOffset > 0) {
                    StepDatabase.getPrefs(getContext()).edit()
                            .putInt("d6fe2a28-9006-4c52-be23-ddee0bf67dee", offset).apply();
                }
            }
            db.updateTodaySteps(offset);
            db.close();
            baseSteps = offset;
            lastSaveTime = System.currentTimeMillis();
            saved = true;

            UserPreferences session = UserPreferences.getInstance(getContext());
            if(session.usePhoneStepCounter()) {
                StatsRepository statsRepo = StatsRepository.instance;
                Day save = statsRepo.getTodayDay();
                save.steps = computeSteps();
                NotifyDb.getInstance().getDayDao().insert(save);
                SyncManager.getInstance().queueSync(save);
                // Sums the records from day start up to one minute before the current slot; the
                // current slot's Record gets the rest of the day total, for example 300 - 250 =
                // 50.
                List<Record> r = NotifyDb.getInstance().getRecordDao().getRecords(AppUtils.getDayStart(System.currentTimeMillis()), AppUtils.getSlotStart(System.currentTimeMillis()) - 1000*60);
                int sumSteps = DayStore.INSTANCE.sumSteps(r);
                Record record = RecordStore.INSTANCE.getRecordForTime(System.currentTimeMillis());
                record.steps = computeSteps() - sumSteps;
                NotifyDb.getInstance().getRecordDao().insert(record);
            }
        }

        return saved;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null) {
            float[] values = event.values;
            if (values != null && values.length != 0 && !(values[0] > 2.1474836E9f)) {
                // values[0] is the count since boot. Readings above Integer.MAX_VALUE are dropped
                // so the int cast cannot saturate.
                offset = (int) event.values[0];
                try {
                    flushSteps();
                } catch (Throwable t) {
                    t.printStackTrace();
                    StepDatabase.reset();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
