/*
 * Checks which scale band a body index value falls in, for WeightIndexRange built on a Weight and
 * for WeightIndexSmallRange built on null, comparing the results with the app's string and colour
 * resources. A band must include its minimum and exclude its maximum. A value past the last band
 * falls back to the first band. The scale ends at the top of the last band: 38 for the full range
 * and 25 for the small one.
 */
package app.codec2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Weight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scale bands a body index is shown in, with the app's labels and colours.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightIndexRangeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The range is held as WeightRangeBase, so getRange and getMaxValue are checked through the
     * base type.
     */
    private final WeightRangeBase bmi = new WeightIndexRange(new Weight(0L, 0, 70));

    @Test
    public void bandsTakeTheirMinimumButNotTheirMaximum() {
        assertEquals(context.getString(R.string.weight_result_insufficient), bmi.getRange(context, 14f).getLabel());
        // 14 is not normal but 18 is, so 18 is the normal band's own minimum and is included.
        assertEquals(context.getString(R.string.weight_result_normal), bmi.getRange(context, 18f).getLabel());
        assertEquals(context.getString(R.string.weight_result_normal), bmi.getRange(context, 24.9f).getLabel());
        assertEquals(ContextCompat.getColor(context, R.color.weight_result_yellow), bmi.getRange(context, 26f).getColor());
    }

    @Test
    public void valueAboveEveryBandFallsBackToTheFirstBand() {
        // 38 is the scale maximum checked below, so it lies inside no band and the lookup returns
        // the first band, with minimum 0 and the red colour.
        WeightRange top = bmi.getRange(context, 38f);
        assertEquals(0f, top.getMin(), 0f);
        assertEquals(ContextCompat.getColor(context, R.color.weight_result_red), top.getColor());
        // 25 is the small range's maximum, so it also falls back to that range's first band,
        // labelled good.
        assertEquals(context.getString(R.string.weight_result_good), new WeightIndexSmallRange(null).getRange(context, 25f).getLabel());
    }

    @Test
    public void scaleEndsAtTheTopOfTheLastBand() {
        assertEquals(38f, bmi.getMaxValue(context), 0f);
        assertEquals(25f, new WeightIndexSmallRange(null).getMaxValue(context), 0f);
    }
}
