/*
 * Splits the low eight bits of a flag value into booleans, with bitFlags[0] for bit value 128
 * through bitFlags[7] for 1; e.g. 0x81 sets the first and last.
 */
package app.data2;

public class CapabilityBase {
    public int[] bitValues = new int[]  {128, 64, 32, 16, 8, 4, 2, 1};
    public boolean[] bitFlags = new boolean[8];


    public CapabilityBase(int flags) {

        for (int i = 0; i < 8; i++) {
            if ((bitValues[i] & flags) == bitValues[i]) {
                bitFlags[i] = true;
            } else {
                bitFlags[i] = false;
            }
        }

    }
}
