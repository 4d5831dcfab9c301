/*
 * Patches encrypted bitmaps into a pack buffer using the alternate cipher key throughout. It
 * writes the inset-sized aux segment first, then searches for the main marker past that point. It
 * also stamps a random device code and name before writing the main bitmap at the first and, if
 * present, second marker occurrence.
 */
package app.settings2;

import android.graphics.Bitmap;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;
import app.io.ByteUtils;
import app.wearable2.ByteCodec;
import app.wearable2.ByteWriter;
import app.wearable2.CipherFactory;
import app.wearable2.CipherKey;

/**
 * Variant of the image encoder that uses the alternate cipher key for
 * every segment and writes the secondary bitmap before the main one.
 */
public class ExtendedImageEncoder extends ImageEncoder {

    public ExtendedImageEncoder(boolean debugMode, UserPreferences prefs) {
        super(debugMode, prefs);
    }

    @Override
    public byte[] compose(byte[] packBuffer, Bitmap mainBitmap, int mode,
                          Bitmap auxBitmap) {
        // The header comes from the alternate key and is used in both search markers, so it must
        // match what writeSegment writes with altKey true.
        CipherKey keyHeader = CipherFactory.create(screen.deviceModel, true);

        int primaryOffset = 0;
        byte[] result = packBuffer;
        // The aux segment is written only for mode 2 or more with a bitmap; otherwise
        // primaryOffset stays 0 and the main search below starts at byte 8.
        if (mode >= 2 && auxBitmap != null) {
            byte[] detailH = ByteCodec.encodeShort((short) screen.insetX);
            byte[] detailV = ByteCodec.encodeShort((short) screen.insetY);
            byte[] detailMarker = AppUtils.concat(keyHeader.getHeader(), detailH, detailV);
            primaryOffset = AppUtils.indexOf(packBuffer, detailMarker);
            if (primaryOffset > 0) {
                Bitmap aux = fitToCanvas(auxBitmap, screen.insetX, screen.insetY);
                try {
                    result = writeSegment(result, primaryOffset, aux, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try { aux.recycle(); } catch (Exception e) { e.printStackTrace(); }
            }
        }

        byte[] endH = ByteCodec.encodeShort((short) getFirstId());
        byte[] endV = ByteCodec.encodeShort((short) getSecondId());
        byte[] endMarker = AppUtils.concat(keyHeader.getHeader(), endH, endV);
        // The search starts 8 bytes past the aux segment's start, so a match at that position
        // cannot be found again; a result of 0 or less means no marker, and null is returned.
        int endOffset = AppUtils.indexOfFrom(result, endMarker, primaryOffset + 8);
        if (endOffset <= 0) return null;

        UserPreferences.getInstance(ApplicationMC.getInstance().getApplicationContext());
        String populatedDeviceCode=ImageEncoder.randomCode();
        ByteUtils.writeString(result,40,populatedDeviceCode);
        // The name is "Notify" plus a number from randomInt(100,999) and a zero byte, for example
        // "Notify417" followed by 0, ten bytes written at offset 104.
        byte[] naturalLen = ("Notify"+ AppUtils.randomInt(100,999)).getBytes();
        naturalLen = AppUtils.append(naturalLen, new byte[]{0});
        ByteWriter.writeBytes(result,104,naturalLen);

        try {
            byte[] afterPrimary = writeSegment(result, endOffset, mainBitmap, true, false);
            int aux2Offset = AppUtils.indexOfFrom(afterPrimary, endMarker, endOffset + 8);
            if (aux2Offset > 0) {
                // The second occurrence is written with the overwrite flag set, so it is skipped
                // when the encrypted payload would run past the buffer end.
                afterPrimary = writeSegment(afterPrimary, aux2Offset, mainBitmap, true, true);
            }
            return afterPrimary;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
