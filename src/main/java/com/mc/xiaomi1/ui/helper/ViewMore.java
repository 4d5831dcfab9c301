/*
 * Divider whose real visibility combines two requests, one for the view itself and one called
 * "more". It also sets its height to 0 when the combined result is GONE and restores it otherwise,
 * so the layout frees the space. Each of the two setters stores its request, applies the combined
 * value to the base view and then adjusts the height.
 */
package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.divider.MaterialDivider;

public class ViewMore extends MaterialDivider {
    int visibilityView = View.VISIBLE;
    int visibilityMore = View.VISIBLE;
    int initialHeight = -1;
    public ViewMore(Context context) {
        super(context);
    }

    public ViewMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * GONE wins over INVISIBLE, and INVISIBLE wins over VISIBLE. Example: view VISIBLE and more
     * GONE gives GONE; view INVISIBLE and more VISIBLE gives INVISIBLE.
     */
    public int calcVisibility() {
        if (visibilityView == View.GONE|| visibilityMore == View.GONE)
            return View.GONE;
        if (visibilityView == View.INVISIBLE || visibilityMore == View.INVISIBLE)
            return View.INVISIBLE;
        return View.VISIBLE;
    }
    /**
     * Reads the combined value from the base view. When it is visible, the height goes back to
     * initialHeight, or to WRAP_CONTENT while initialHeight is still -1. Layout params must
     * already exist.
     */
    public void forceVisibility()
    {
        int visibility = super.getVisibility();
        if (visibility == View.GONE)
        {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = 0;
            setLayoutParams(params);
        }else {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (initialHeight == -1) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = initialHeight;
            }
            setLayoutParams(params);
        }
    }

    public int getInitialHeight() {
        return initialHeight;
    }

    // Reports the visibility requested for the view itself, not the combined one
    @Override
    public int getVisibility() {
        return visibilityView;
    }

    public int getVisibilityMore() {
        return visibilityMore;
    }
    public void setInitialHeight(int initialHeight) {
        this.initialHeight = initialHeight;
    }

    @Override
    public void setVisibility(int visibility) {
        this.visibilityView = visibility;
        super.setVisibility(calcVisibility());
        forceVisibility();
    }
    public void setVisibilityMore(int visibilityMore) {
        this.visibilityMore = visibilityMore;
        super.setVisibility(calcVisibility());
        forceVisibility();
    }

}
