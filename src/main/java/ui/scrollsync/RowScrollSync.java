package ui.scrollsync;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import cellview.ScrollRecyclerView;
import table.ScrollSyncTable;

/**
 * Keeps the row header and the cell list vertically aligned. It follows the same attach-on-touch
 * and detach-on-idle pattern as the column sync.
 */
public class RowScrollSync extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {
    //Reference to RowHeader RecyclerView
    public ScrollRecyclerView rowHeaderRecyclerView;

    //Reference to Cell recylerView
    public ScrollRecyclerView cellRecyclerView;

    // Keep the reference to which recyclerview is been pressed
    public RecyclerView touchedRecyclerView = null;

    // Keep reference to which recyclerview is currently moved
    public RecyclerView activeRecyclerView;

    // This backup the scroll position when the TouchRecyclerView action is pressed
    public int scrollYAtTouch;

    // Has the user moved while touching the item
    public boolean moved;

    // Keep reference to the prev Touch
    public float lastTouchX = 0f;

    public float lastTouchY = 0f;

    public RowScrollSync(ScrollSyncTable scrollSyncTable) {
        rowHeaderRecyclerView = scrollSyncTable.getRowHeaderRecyclerView();
        cellRecyclerView = scrollSyncTable.getCellRecyclerView();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only header scrolls are forwarded. Cell scrolls are not pushed back to the header here.
        if (recyclerView == cellRecyclerView) {
            super.onScrolled(recyclerView, dx, dy);
        } else if (recyclerView == rowHeaderRecyclerView) {
            super.onScrolled(recyclerView, dx, dy);
            cellRecyclerView.scrollBy(0, dy);
        }
    }

    /**
     * Detaches from and stops whichever view is no longer active. If the header was active,
     * forceAbort also stops the cell list.
     */
    public void resetScrollSync(boolean forceAbort) {
        // Take the recyclerview that is not active anymore
        if (activeRecyclerView == cellRecyclerView) {
            // This recyclerview has stopped
            cellRecyclerView.removeOnScrollListener(this);
            cellRecyclerView.stopScroll();
        } else {
            rowHeaderRecyclerView.removeOnScrollListener(this);
            rowHeaderRecyclerView.stopScroll();

            if (forceAbort) {
                // Also stop the cell view
                cellRecyclerView.removeOnScrollListener(this);
                cellRecyclerView.stopScroll();

            }
        }
    }

    /**
     * Compares movement since the previous MOVE. Mostly horizontal moves return false so
     * horizontal sync can take them. Every non-MOVE action counts as vertical.
     */
    public final boolean isVerticalGesture(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Zero means no previous sample. A real coordinate of exactly 0 is treated the same
            // way.
            if (lastTouchX == 0)
                lastTouchX = ev.getX();

            if (lastTouchY == 0)
                lastTouchY = ev.getY();

            float diffX = Math.abs(lastTouchX - ev.getX());
            float diffY = Math.abs(lastTouchY - ev.getY());

            lastTouchX = ev.getX();
            lastTouchY = ev.getY();

            if (diffX > diffY)
                return false;

        }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Horizontal moves release ownership so the column sync can handle them.
        if (!isVerticalGesture(motionEvent)) {
            touchedRecyclerView = null;
            return false;
        }

        // If touchedRecyclerView is set and different from the current RecyclerView, intercept the event
        if (touchedRecyclerView != null && recyclerView != touchedRecyclerView)
            return true;

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchedRecyclerView = recyclerView;

            // Only one recyclerview moving at one time
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                if (activeRecyclerView != null) {
                    if (recyclerView != activeRecyclerView)
                        resetScrollSync(false);
                }

                // The Y position is saved so ACTION_UP can tell a plain tap from a scroll.
                scrollYAtTouch = ((ScrollRecyclerView)recyclerView).getScrolledY();
                recyclerView.addOnScrollListener(this);

                // Reset moved
                moved = false;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            touchedRecyclerView = recyclerView;
            moved = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            touchedRecyclerView = null;

            // Remove the scroll listener only if nothing moved and the view is idle
            int tmp = ((ScrollRecyclerView)recyclerView).getScrolledY();
            // The listener stays attached while a fling is running, so it is removed only for an
            // idle tap.
            if (scrollYAtTouch == tmp && !moved
                    && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this);
            }

            activeRecyclerView = recyclerView;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeOnScrollListener(this);
            moved = false;
            touchedRecyclerView = null;
        }
    }
}
