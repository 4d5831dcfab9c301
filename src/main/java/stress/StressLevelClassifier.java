/*
 * Zones: below 40 is 0, 40–59 is 1, 60–79 is 2, 80–999 is 3, and 1000 or more falls back to 0.
 */
package stress;

public abstract class StressLevelClassifier {
    public int getZone(int value) {
        if (value < 40) {
            return 0;
        }
        if (value < 60) {
            return 1;
        }
        if (value < 80) {
            return 2;
        }
        if (value < 1000) {
            return 3;
        }
        return 0;
    }
}
