/*
 * Contract for obtaining sleep data given a context, a force flag, a clock source and session
 * state.
 */
package app.tables17;

import android.content.Context;

import app.brasator.ClockSource;
import app.model4.SessionState;

import sleep.data.SleepData;

public interface SleepProvider {
    SleepData fetch(Context context, boolean force, ClockSource clockSource, SessionState sessionState);
}
