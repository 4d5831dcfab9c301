/*
 * Provides a fixed three-band scale from 0 to 100 where higher is better: insufficient in orange
 * below 55, normal in green from 55 to below 65, and good in blue from 65 to below 100. No percent
 * text is set on these bands.
 */
package app.codec2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Weight;

import java.util.ArrayList;
import java.util.List;

public class WeightIndexSimpleRange extends WeightRangeBase
{
    public WeightIndexSimpleRange(Weight weight)
    {
        super(weight);
    }


    @Override
    public List getRanges(Context context)
    {
        List ranges= new ArrayList<>();

        ranges.add( new WeightRange( 0f,55f, context.getString(R.string.weight_result_insufficient), ContextCompat.getColor(context, R.color.weight_result_orange)) );
        ranges.add( new WeightRange( 55f,65f, context.getString(R.string.weight_result_normal), ContextCompat.getColor(context, R.color.weight_result_green)) );
        // Since max is exclusive, exactly 100 matches no band and resolves to the insufficient
        // band, while getMaxValue returns 100.
        ranges.add( new WeightRange( 65f,100f, context.getString(R.string.weight_result_good), ContextCompat.getColor(context, R.color.weight_result_blue)) );

        return ranges;
    }

}
