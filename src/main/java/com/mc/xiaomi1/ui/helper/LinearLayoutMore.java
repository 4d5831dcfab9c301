/*
 * Lets two independent callers control the visibility of the same layout. setVisibility and
 * setVisibilityMore each store their own value, and the View's actual visibility is the
 * combination from calcVisibility. After every change, forceVisibility also sets the layout
 * height: 0 when gone and WRAP_CONTENT otherwise, replacing any height given in XML.
 */
package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LinearLayoutMore extends LinearLayout {

    // If either one is hidden, the view hides
    int visibilityView = VISIBLE;
    int visibilityMore = VISIBLE;

    public LinearLayoutMore(Context context) {
        super(context);
    }

    public LinearLayoutMore(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinearLayoutMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int calcVisibility() {
        // GONE wins over INVISIBLE, which wins over VISIBLE: VISIBLE with INVISIBLE gives
        // INVISIBLE, and INVISIBLE with GONE gives GONE.
        if (visibilityView == View.GONE || visibilityMore == View.GONE)
            return View.GONE;
        if (visibilityView == View.INVISIBLE || visibilityMore == View.INVISIBLE)
            return View.INVISIBLE;
        return View.VISIBLE;
    }

    public void forceVisibility() {
        if (super.getVisibility() == View.GONE) {
            // getLayoutParams must return non-null here, so the view needs a parent or assigned
            // params before either setter runs.
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = 0;
            setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
        }
    }

    @Override
    public int getVisibility() {
        return visibilityView;
    }

    public int getVisibilityMore() {
        return visibilityMore;
    }

    @Override
    public void setVisibility(int visibility) {
        visibilityView = visibility;
        super.setVisibility(calcVisibility());
        forceVisibility();
    }

    public void setVisibilityMore(int visibility) {
        visibilityMore = visibility;
        super.setVisibility(calcVisibility());
        forceVisibility();
    }
}
