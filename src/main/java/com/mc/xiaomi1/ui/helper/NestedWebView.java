/*
 * A WebView that takes part in nested scrolling as a child, so a scrolling parent can move along
 * with vertical drags on the page. onTouchEvent works on a copy of each event. ACTION_DOWN starts
 * a vertical nested scroll, each ACTION_MOVE offers the drag distance to the parent before and
 * after WebView handles it, and ACTION_UP or ACTION_CANCEL stops it. The NestedScrollingChild
 * methods forward to a NestedScrollingChildHelper, which holds the enabled flag and the current
 * parent.
 */
package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedWebView extends WebView implements NestedScrollingChild {

    /**
     * Filled by the helper: scrollOffset gets how far this view moved in the window and
     * scrollConsumed gets what the parent took; index 1 is the y axis.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] scrollConsumed = new int[2];
    public int lastMotionY;
    /**
     * Sum of window shifts during the current gesture. It is added to each event so WebView sees
     * coordinates as if the view had not moved, and it is reset on ACTION_DOWN.
     */
    public int nestedYOffset;
    public NestedScrollingChildHelper childHelper;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created before setNestedScrollingEnabled because that override calls into the helper.
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean returnValue = false;

        MotionEvent event = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }
        // eventY is read before any offset is applied, so lastMotionY stays in raw view
        // coordinates.
        int eventY = (int) event.getY();
        event.offsetLocation(0, nestedYOffset);
        // Other actions, such as a second pointer going down, are not passed to WebView and return
        // false.
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // total offset applied to the event during this move
                int offsetY = 0;
                // Positive when the finger moves up: last y 500 and current y 480 give 20. If the
                // parent consumes 15, deltaY drops to 5, which is later reported as unconsumed.
                int deltaY = lastMotionY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    offsetY = scrollOffset[1];
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                returnValue = super.onTouchEvent(event);
                if (dispatchNestedScroll(0, scrollOffset[1], 0, deltaY,
                        scrollOffset)) {
                    offsetY += scrollOffset[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                    lastMotionY -= scrollOffset[1];
                }
                // offsetY is the net window shift from both dispatches, so the next move is
                // measured from the finger's position relative to the moved view.
                lastMotionY = eventY - offsetY;
                break;
            case MotionEvent.ACTION_DOWN:
                returnValue = super.onTouchEvent(event);
                lastMotionY = eventY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                returnValue = super.onTouchEvent(event);
                stopNestedScroll();
                break;
        }
        return returnValue;
    }

    // Nested Scroll implements

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float v, float v1, boolean b) {
        return childHelper.dispatchNestedFling(v, v1, b);
    }

    @Override
    public boolean dispatchNestedPreFling(float v, float v1) {
        return childHelper.dispatchNestedPreFling(v, v1);
    }
}
