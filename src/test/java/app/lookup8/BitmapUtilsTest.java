/*
 * Checks BitmapUtils with native graphics, so PNG encoding and decoding work on real pixels. A
 * black bitmap written by toPngBytes decodes back with its size and black pixels. downloadBitmap
 * loads a PNG through a file URI. TemporaryFolder deletes the written file after the test.
 */
package app.lookup8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void blackBackgroundSurvivesThePngRoundTrip() {
        byte[] png = BitmapUtils.toPngBytes(BitmapUtils.createBlackBitmap(4, 3));
        // PNG signature.
        assertEquals((byte) 0x89, png[0]);
        // 0x89 followed by 'P' opens the standard 8-byte PNG signature.
        assertEquals('P', png[1]);
        Bitmap back = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(4, back.getWidth());
        assertEquals(3, back.getHeight());
        // An inner pixel is checked, not just the size, so the colour is shown to survive
        // encoding.
        assertEquals(Color.BLACK, back.getPixel(2, 1));
    }

    @Test
    public void imageIsReadFromItsAddress() throws Exception {
        File file = folder.newFile("face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(BitmapUtils.toPngBytes(BitmapUtils.createBlackBitmap(5, 2)));
        }
        // toURI gives a file: URI, so the image is read from local disk.
        Bitmap bitmap = BitmapUtils.downloadBitmap(file.toURI().toString());
        assertNotNull(bitmap);
        assertEquals(5, bitmap.getWidth());
    }
}
