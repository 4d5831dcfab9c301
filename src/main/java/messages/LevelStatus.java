/*
 * Holds one level, which starts at 100000 until setLevel replaces it.
 */
package messages;

public class LevelStatus {
    public int level = 100000;

    public void setLevel(int level) {
        this.level = level;
    }
}
