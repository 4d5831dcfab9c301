/*
 * Turns 14 shifted int constants into a string in toString and records the seed constant on the
 * instance.
 */
package app.config2;

public class TextConstantY2 {
    public int seed;

    @Override
    public String toString() {
        seed = -432257258;
        // The final entry shifts the seed constant right by 21 to supply the last byte.
        return new String(new byte[]{
                (byte) (576246136 >>> 14), (byte) (1562099863 >>> 14), (byte) (114710096 >>> 20), (byte) (1270489717 >>> 22),
                (byte) (1339773891 >>> 14), (byte) (1019682659 >>> 17), (byte) (1109286034 >>> 9), (byte) (-1957231909 >>> 1),
                (byte) (1515189050 >>> 22), (byte) (1659000333 >>> 24), (byte) (401158358 >>> 7), (byte) (-2032113576 >>> 20),
                (byte) (1258211649 >>> 9), (byte) (-432257258 >>> 21)
        });
    }
}
