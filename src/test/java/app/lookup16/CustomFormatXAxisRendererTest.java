/*
 * Renders the X axis of a 1000 × 400 chart whose x runs from 0 to 300 minutes, with exactly four
 * labels. An overridden drawLabel captures each label's text, and the texts are compared with what
 * DateTimeAxisFormatter gives for the full-hour positions. The default time zone is set to UTC for
 * the check and restored afterwards.
 */
package app.lookup16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.RuntimeEnvironment;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The renderer hands the time formatter the label positions, so the labels land on full hours. */
@RunWith(RobolectricTestRunner.class)
public class CustomFormatXAxisRendererTest {

    // 2024-01-01 10:17 UTC; one x unit is a minute.
    static final long START = 1704104220000L;

    @Test
    public void labelsOfAFiveHourChartAreAlignedToFullHours() {
        TimeZone zone = TimeZone.getDefault();
        // With UTC, the full hours fall at 43, 163 and 283 minutes from START whatever the
        // machine's zone. The finally block restores the zone even when an assertion fails, so
        // later tests keep it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            checkLabels();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    void checkLabels() {
        Context context = RuntimeEnvironment.getApplication();
        // The formatter spans 300 minutes from START, with 60000 ms per x unit.
        DateTimeAxisFormatter formatter = new DateTimeAxisFormatter(context, START, START + 300 * 60000L, 60000, true, false, false);

        ViewPortHandler handler = new ViewPortHandler();
        handler.setChartDimens(1000f, 400f);
        Transformer transformer = new Transformer(handler);
        // Maps x from 0 over a width of 300 and y from 0 over a height of 100 onto the chart's
        // pixels.
        transformer.prepareMatrixValuePx(0f, 300f, 100f, 0f);
        XAxis xAxis = new XAxis();
        // Forcing four labels places them at evenly spaced values 0, 100, 200 and 300.
        xAxis.setLabelCount(4, true);
        xAxis.setValueFormatter(formatter);

        final List<String> labels = new ArrayList<>();
        // Recording the text instead of drawing it lets the labels be compared as strings.
        CustomFormatXAxisRenderer renderer = new CustomFormatXAxisRenderer(handler, xAxis, transformer) {
            @Override
            protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
                labels.add(formattedLabel);
            }
        };
        // Computes the axis entries that renderAxisLabels draws; without this call there would be
        // no entries to draw.
        renderer.computeAxis(0f, 300f, false);
        renderer.renderAxisLabels(new Canvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888)));

        // Values 0, 100, 200, 300 are 10:17, 11:57, 13:37, 15:17; over 240 minutes they go down to
        // the full hour, which are the times at 43, 163 and 283 minutes from the start.
        assertEquals(4, labels.size());
        // The first label is not compared.
        assertEquals(formatter.getFormattedValue(43f, xAxis), labels.get(1));
        assertEquals(formatter.getFormattedValue(163f, xAxis), labels.get(2));
        assertEquals(formatter.getFormattedValue(283f, xAxis), labels.get(3));
        // The plain formatter call keeps the exact time.
        assertNotEquals(formatter.getFormattedValue(100f, xAxis), labels.get(1));
    }
}
