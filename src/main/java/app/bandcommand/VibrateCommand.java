package app.bandcommand;

import app.lookup3.VibrationPatterns;
import app.tables3.ActionTask;
import app.tables3.WrapperAction;

/**
 * One vibration pulse: on for the given milliseconds, then off, repeated; the session runs it
 * on its own thread.
 */
public class VibrateCommand {
    public static WrapperAction create(final int onMillis, final int offMillis, final int repeat) {
        return new WrapperAction(new ActionTask() {
            @Override
            public void run() {
                int[] pattern = new int[repeat * 2];
                for (int i = 0; i < repeat; i++) {
                    pattern[i * 2] = onMillis;
                    pattern[i * 2 + 1] = offMillis;
                }
                VibrationPatterns.playPattern(pattern, 0);
            }
        });
    }
}
