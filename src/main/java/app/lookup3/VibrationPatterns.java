/*
 * Builds and plays vibration effects through timed-mode commands 2 and 1: either a fixed pulse
 * repeated a number of times, or an array read as alternating hold and gap times. The create
 * methods wrap an effect task and a length value in a one-item IndexQuery list. An effect's run
 * starts a chain in which each finished step starts the next from its callback.
 */
package app.lookup3;

import app.tables3.ActionTask;
import app.tables3.IndexQuery;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public class VibrationPatterns {

    public static class PulseEffect extends ActionTask {
        public final int duration;
        public final int interval;
        public final int repeatCount;

        public PulseEffect(int duration, int interval, int repeatCount) {
            this.duration = duration;
            this.interval = interval;
            this.repeatCount = repeatCount;
        }

        @Override
        public void run() {
            repeatPulse(repeatCount, duration, interval);
        }
    }

    public static class PatternEffect extends ActionTask {
        public final int[] pattern;

        public PatternEffect(int[] pattern) {
            this.pattern = pattern;
        }

        @Override
        public void run() {
            playPattern(pattern, 0);
        }
    }

    public static List createRepeatingPulse(int duration, int interval, int repeatCount) {
        List newList = new ArrayList();
        ActionTask vibration = new PulseEffect(duration, interval, repeatCount);
        // The length is (duration + interval) * repeatCount, so 200, 100, 3 gives 900; int
        // overflow is not checked.
        newList.add(new IndexQuery(vibration, (duration + interval) * repeatCount));
        return newList;
    }

    public static List createPattern(int[] pattern) {
        List newList = new ArrayList();
        ActionTask vibration = new PatternEffect(pattern);
        newList.add(new IndexQuery(vibration, TaskFactory.sumEvenIndices(pattern)));
        return newList;
    }

    /**
     * Even indices are hold times and odd indices are gaps. For {300, 200, 500} it holds 300, then
     * since 2 < 3 sleeps 200 and recurses at index 2, holds 500, and stops because 4 >= 3. A gap
     * after the last hold is never slept, as with {300, 200}.
     */
    public static void playPattern(final int[] pattern, final int index) {
        new PatternRunner(pattern, index).accept(new Runnable() {
            @Override
            public void run() {
                if (index + 2 >= pattern.length) {
                    return;
                }

                try {
                    Thread.sleep(pattern[index + 1]);
                } catch (InterruptedException e) {
                }

                playPattern(pattern, index + 2);
            }
        });
    }

    /**
     * One pulse is sent before count is checked, so a count of 0 or 1 each yields one pulse; a
     * count of 3 yields three pulses with interval ms between them.
     */
    public static void repeatPulse(final int count, final int duration, final int interval) {
        new ValueCallback() {
            @Override
            public void accept(Object o) {
                dispatch((Runnable) o);
            }

            public void dispatch(final Runnable followUp) {
                BleConnectionManager.getInstance().getTimedMode().sendCommand(BleConnectionManager.getInstance().getTimedMode().createCommand(2), new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(duration);
                        } catch (InterruptedException e) {
                        }
                        BleConnectionManager.getInstance().getTimedMode().sendCommand(BleConnectionManager.getInstance().getTimedMode().createCommand(1), followUp);
                    }
                });
            }
        }.accept(new Runnable() {
            @Override
            public void run() {
                if (count - 1 <= 0) {
                    return;
                }
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                }
                repeatPulse(count - 1, duration, interval);
            }
        });
    }
}
