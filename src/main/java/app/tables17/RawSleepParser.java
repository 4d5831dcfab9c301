/*
 * Contract for turning raw sleep bytes plus a second byte array into sleep data.
 */
package app.tables17;

import android.content.Context;

import sleep.data.SleepData;

public interface RawSleepParser {
    SleepData parse(Context context, byte[] data, byte[] extra);
}
