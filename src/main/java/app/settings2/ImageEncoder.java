/*
 * Writes encrypted bitmaps into a pack buffer at positions found by searching for the cipher
 * header followed by two encoded ids. compose finds the main marker first, writes a random device
 * code and name into fixed offsets, then writes the main bitmap there and at a second occurrence.
 * It then optionally writes the inset-sized aux bitmap at a separate marker. writeSegment works in
 * place and returns the same array, so every result aliases the input buffer.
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
import app.wearable2.DeviceModel;

/**
 * Encoder that writes encrypted bitmaps into a pack buffer at the
 * positions marked by the cipher header followed by two ids.
 *
 * Segment layout written by writeSegment:
 *   offset +0      key header (cipher.getHeader())
 *   offset +4      bitmap width
 *   offset +6      bitmap height
 *   offset +8      encrypted payload length
 *   offset +12..   encrypted payload
 */
public class ImageEncoder extends NavImageRenderer {

    public ImageEncoder(boolean debugMode, UserPreferences prefs) {
        // Builds the screen profile from preferences and then uses the profile constructor.
        this(debugMode, ScreenProfile.fromPreferences(prefs));
    }

    public ImageEncoder(boolean debugMode, ScreenProfile profile) {
        super(profile);
        this.debugMode = debugMode;
    }

    /**
     * Device code: fixed prefix "19049" followed by a random four-digit suffix.
     */
    public static String randomCode(){
        return "19049"+ AppUtils.randomInt(1000,9999);
    }

    @Override
    public byte[] compose(byte[] packBuffer, Bitmap mainBitmap, int mode,
                          Bitmap auxBitmap) {
        byte[] prefixId = ByteCodec.encodeShort((short) getFirstId());
        byte[] suffixId = ByteCodec.encodeShort((short) getSecondId());
        CipherKey keyHeader = CipherFactory.create(screen.deviceModel, false);
        byte[] endMarker = AppUtils.concat(keyHeader.getHeader(), prefixId, suffixId);
        int primaryOffset = AppUtils.indexOf(packBuffer, endMarker);
        // A match at offset 0 is treated the same as no match, and null is returned without the
        // buffer being changed.
        if (primaryOffset <= 0) return null;

        UserPreferences.getInstance(ApplicationMC.getInstance().getApplicationContext());
        // device code at offset 40, zero-terminated name at offset 104
        String populatedDeviceCode=ImageEncoder.randomCode();
        // These writes change the caller's array directly before any segment is attempted, so they
        // stay even if a later step returns null.
        ByteUtils.writeString(packBuffer,40,populatedDeviceCode);
        byte[] naturalLen = ("Notify"+AppUtils.randomInt(100,999)).getBytes();
        naturalLen = AppUtils.append(naturalLen, new byte[]{0});
        ByteWriter.writeBytes(packBuffer,104,naturalLen);

        byte[] result;
        try {
            result = writeSegment(packBuffer, primaryOffset, mainBitmap, false, false);
            // The second search starts at primaryOffset + 8, past the header and the two ids of
            // the first match, so the same occurrence is not found twice.
            int auxOffset = AppUtils.indexOfFrom(result, endMarker, primaryOffset + 8);
            if (auxOffset > 0) {
                result = writeSegment(result, auxOffset, mainBitmap, false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // A failure while writing the aux bitmap is only logged, and the buffer that already holds
        // the main segments is still returned.
        if (mode >= 2 && auxBitmap != null) {
            byte[] detailH = ByteCodec.encodeShort((short) screen.insetX);
            byte[] detailV = ByteCodec.encodeShort((short) screen.insetY);
            byte[] detailMarker = AppUtils.concat(keyHeader.getHeader(), detailH, detailV);
            int detailOffset = AppUtils.indexOf(result, detailMarker);
            if (detailOffset > 0) {
                // The aux bitmap is fitted to the inset size, so the width and height written
                // match the ids in its marker. The fitted bitmap is recycled after the write.
                Bitmap aux = fitToCanvas(auxBitmap, screen.insetX, screen.insetY);
                try {
                    result = writeSegment(result, detailOffset, aux, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try { aux.recycle(); } catch (Exception e) { e.printStackTrace(); }
            }
        }

        return result;
    }

    /**
     * Converts the bitmap with toDeviceBytes, encrypts it with the key chosen by altKey, and
     * writes the header, size, length and payload. For example, at pos 100 with a 2000-byte
     * payload, the length goes at 108 and the payload at 112 through 2111.
     */
    public byte[] writeSegment(byte[] packBuffer, int pos, Bitmap bitmap,
                               boolean altKey, boolean allowOverwrite) {
        byte[] output = packBuffer;
        DeviceModel model = screen.deviceModel;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        byte[] align = toDeviceBytes(bitmap, screen.deviceModel);
        CipherKey keyBlock = CipherFactory.create(model, altKey);
        byte[] encrypted = keyBlock.encrypt(align);

        // The fit check is made only when allowOverwrite is true, and it compares pos plus the
        // payload length with the buffer length.
        if (allowOverwrite && (pos + encrypted.length > output.length)) {
            return packBuffer;
        }
        ByteWriter.writeBytes(output, pos + 0, keyBlock.getHeader());
        ByteWriter.writeShort(output, pos + 4, width);
        ByteWriter.writeShort(output, pos + 6, height);
        ByteWriter.writeInt(output, pos + 8, encrypted.length);
        ByteWriter.writeBytes(output, pos + 12, encrypted);
        return packBuffer;
    }
}
