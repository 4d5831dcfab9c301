/*
 * Maps a single power-of-two flag to a rank from 4 down to 1. Anything else gives 0, including 0
 * itself and combined flags such as 3, because the cases are matched whole.
 */
package app.proto;

public class FlagUtil {
    public static int mapFlag(int flag) {
        switch (flag) {
            case 1: return 4;
            case 2: return 3;
            case 4:
            case 8:
            case 16:
            case 1024:
            case 2048:
                return 3;
            case 32:
            case 64:
            case 256:
            case 4096:
            case 8192:
                return 2;
            case 128:
            case 512:
            case 16384:
                return 1;
            default: return 0;
        }
    }
}
