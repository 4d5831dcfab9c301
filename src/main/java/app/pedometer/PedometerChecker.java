package app.pedometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.Calendar;

/**
 * Whether the phone can count steps itself, and the day boundaries of the step database: each
 * day's row is keyed by that day's local midnight in milliseconds.
 */
public class PedometerChecker {

    /** The phone has a step counter sensor, the one StepCounter listens to. */
    public static boolean isAvailable(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }

    /** Today's local midnight, the key of today's row. */
    public static long getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The next local midnight, when a new day's row is due. */
    public static long getNextAlarmTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayDate());
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTimeInMillis();
    }
}
