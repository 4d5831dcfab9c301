// Stand-in for CarouselLayoutManager (com.mig35.carousellayoutmanager), which no registry serves: lays
// out a RecyclerView's items in one row (or column), each the size of the first item, the item
// at the scroll position in the middle. Each laid-out child is passed, with its distance from
// the centre in items, to the post-layout listener (f_2, set with M), whose transformation
// (scale and shift) is applied to the child. Members carry the short names the callers use.
package com.mig35.carousellayoutmanager;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's carousel spaces items ever closer towards the edges, shows a limited number on
 * each side and reports centre-item selection to listeners; this stub places items evenly, one
 * item size apart, and has no selection listeners.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** Transforms each child after layout. */
    public interface f_2 {
        /** The transformation of a child that lies diff items from the centre. */
        ItemTransformation a(View child, float itemPositionToCenterDiff, int orientation);
    }

    private final int orientation;
    private f_2 postLayoutListener;
    private int scrollOffset;
    private int itemWidth;
    private int itemHeight;

    /**
     * Only the one-argument form exists here; the library also has a constructor with a
     * circular-layout flag, so this stub never wraps from the last item back to the first.
     */
    public CarouselLayoutManager(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation should be HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    /** Sets the post-layout listener. */
    public void M(f_2 listener) {
        postLayoutListener = listener;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL && getChildCount() > 0;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL && getChildCount() > 0;
    }

    private int itemSize() {
        return orientation == HORIZONTAL ? itemWidth : itemHeight;
    }

    private int maxScroll() {
        return Math.max(0, (getItemCount() - 1) * itemSize());
    }

    /** The position of the item nearest the centre. */
    public int getCenterItemPosition() {
        if (itemSize() == 0) {
            return 0;
        }
        return Math.round(scrollOffset / (float) itemSize());
    }

    /** The pixels to scroll so that the item nearest the centre is centred. */
    public int getOffsetToCenter() {
        return getCenterItemPosition() * itemSize() - scrollOffset;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (itemWidth == 0 || itemHeight == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            itemHeight = getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        fill(recycler);
    }

    /** Lays out the items that show, from the scroll position, and applies the transformations. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int size = itemSize();
        if (size > 0) {
            int extent = orientation == HORIZONTAL ? getWidth() : getHeight();
            int centerPx = extent / 2;
            float center = scrollOffset / (float) size;
            int span = extent / (2 * size) + 2;
            int first = Math.max(0, (int) Math.floor(center) - span);
            int last = Math.min(getItemCount() - 1, (int) Math.ceil(center) + span);
            for (int position = first; position <= last; position++) {
                View child = recycler.getViewForPosition(position);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                float diff = position - center;
                int width = getDecoratedMeasuredWidth(child);
                int height = getDecoratedMeasuredHeight(child);
                if (orientation == HORIZONTAL) {
                    int left = Math.round(centerPx + diff * size - width / 2f);
                    int top = (getHeight() - height) / 2;
                    layoutDecorated(child, left, top, left + width, top + height);
                } else {
                    int top = Math.round(centerPx + diff * size - height / 2f);
                    int left = (getWidth() - width) / 2;
                    layoutDecorated(child, left, top, left + width, top + height);
                }
                if (postLayoutListener != null) {
                    ItemTransformation t = postLayoutListener.a(child, diff, orientation);
                    child.setScaleX(t.mScaleX);
                    child.setScaleY(t.mScaleY);
                    child.setTranslationX(t.mTranslationX);
                    child.setTranslationY(t.mTranslationY);
                }
            }
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(scrollOffset + delta, maxScroll()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollOffset = Math.max(0, position) * itemSize();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return orientation == HORIZONTAL ? getCenterOffsetOf(view) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return orientation == VERTICAL ? getCenterOffsetOf(view) : 0;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /** Minus the pixels the view's item lies from the scroll position (the smooth scroller's sign). */
    private int getCenterOffsetOf(View view) {
        return -(getPosition(view) * itemSize() - scrollOffset);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        float direction = Math.signum(targetPosition * itemSize() - scrollOffset);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }
}
