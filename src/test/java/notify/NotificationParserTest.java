package notify;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The maps icon is recoloured: pixels near its green become the target colour, the rest clear. */
@RunWith(RobolectricTestRunner.class)
public class NotificationParserTest {

    @Test
    public void pixelsWithinTheThresholdTakeTheTargetAndOthersTurnTransparent() {
        int green = Color.parseColor("#4F850D");
        Bitmap icon = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        icon.setPixel(0, 0, green);
        // every channel 17 away from the green: still within 24
        icon.setPixel(1, 0, Color.rgb(0x60, 0x85 + 17, 0x0D + 17));
        // blue 25 away: outside
        icon.setPixel(2, 0, Color.rgb(0x4F, 0x85, 0x0D + 25));
        icon.setPixel(3, 0, Color.BLACK);

        NotificationParser.getInstance().replaceColor(null, icon, green, Color.WHITE, 24, false);

        assertEquals(Color.WHITE, icon.getPixel(0, 0));
        assertEquals(Color.WHITE, icon.getPixel(1, 0));
        assertEquals(Color.TRANSPARENT, icon.getPixel(2, 0));
        assertEquals(Color.TRANSPARENT, icon.getPixel(3, 0));
    }
}
