/*
 * Narrows WatchfaceFile2 detection to its first signature and reports a match as WATCHFACE_APP.
 */
package app.tables5;

import static app.tables5.FirmwareType.*;

import app.lookup8.ArrayUtils;

public class WatchfaceAppFile
        extends WatchfaceFile2 {

    public WatchfaceAppFile(byte[] data, boolean strict) {
        super(data, strict);
    }

    /**
     * Called from the superclass constructor through init, so it must use only its argument and
     * static fields.
     */
    @Override
    public FirmwareType detectType(byte[] data) {
        if (data == null) {
            return INVALID;
        }
        if (ArrayUtils.startsWith(data, WatchfaceFile2.WATCHFACE_MAGIC_A)) {
            return WATCHFACE_APP;
        }
        return INVALID;
    }
}
