/*
 * Checks BitmapUtils scaling, thumbnails and compression on bitmaps rendered with native graphics,
 * so sizes and encoded bytes are real rather than stubbed.
 */
package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Test
    public void scaleDownHalvesTheAreaUntilItFits() {
        Bitmap scaled = BitmapUtils.scaleDownToFit(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 300, 300);
        // 400x300 -> 283x212 -> 200x150 -> 141x106 -> 100x75: within the bounds after one step,
        // but only 100x75 (30000 bytes) holds at most 32768 bytes.
        assertEquals(100, scaled.getWidth());
        assertEquals(75, scaled.getHeight());
    }

    @Test
    public void thumbnailIs128Square() {
        // A 300x200 source still yields a 128x128 thumbnail, so the aspect ratio is not preserved.
        Bitmap thumb = BitmapUtils.createThumbnail(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        assertEquals(128, thumb.getWidth());
        assertEquals(128, thumb.getHeight());
    }

    @Test
    public void quality100IsPngOtherwiseJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Quality 100 gives PNG (first byte 0x89) and 80 gives JPEG (FF D8). The call passing
        // false runs first, and the bitmap reports recycled after the call passing true.
        byte[] png = BitmapUtils.compressBitmap(bitmap, 100, false);
        byte[] jpeg = BitmapUtils.compressBitmap(bitmap, 80, true);
        assertEquals((byte) 0x89, png[0]);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertTrue(bitmap.isRecycled());
        // The PNG decodes back to an 8-pixel-wide image, so the output is a complete, readable
        // file.
        assertEquals(8, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }
}
