/*
 * A horizontal LinearLayoutManager that shrinks, and optionally fades, items the farther their
 * centre sits from the middle of the list, giving a picker-wheel look. The effect is applied only
 * inside scrollHorizontallyBy, so items keep their previous scale until the first horizontal
 * scroll.
 */
package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PickerLayoutManager extends LinearLayoutManager {

    public float scaleFactor = 0.66f;
    public float falloffRatio = 0.9f;
    public boolean fadeEnabled = true;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setFalloffRatio(float falloffRatio) {
        this.falloffRatio = falloffRatio;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }


    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == RecyclerView.HORIZONTAL) {
            int orientationHelper = super.scrollHorizontallyBy(dx, recycler, state);
            float mid = getWidth() / 2.0f;
            // Items farther than dec from the middle get the minimum size. With width 1000 and
            // falloffRatio 0.9, dec is 450. An item centred at 500 gets scale 1, one at 275 gets 1
            // - 0.5*0.66 = 0.67, and one at 950 or farther gets 0.34, which is also its alpha when
            // fading is on.
            float dec = mid * falloffRatio;
            for (int i = 0, len = getChildCount(); i < len; i++) {
                View view = getChildAt(i);
                float childMid = (getDecoratedLeft(view) + getDecoratedRight(view)) / 2.0f;
                float delta = Math.min(dec, Math.abs(mid - childMid));
                float deltaRatio = -1 * (delta / dec);
                float scale = deltaRatio * scaleFactor + 1.0f;
                view.setScaleX(scale);
                view.setScaleY(scale);
                if (fadeEnabled) view.setAlpha(scale);
            }
            return orientationHelper;
        }
        return 0;
    }
}
