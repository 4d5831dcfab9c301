package ui.scrollsync;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cellview.ScrollRecyclerView;
import table.ScrollSyncTable;

/**
 * Keeps the horizontal scroll of the column header and every visible cell row in step. It is
 * registered as a scroll listener only while a gesture or fling is in progress, and it is removed
 * again when scrolling settles.
 */
public class ColumnScrollSync extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {

    // Reference to the column header RecyclerView
    public ScrollRecyclerView columnHeaderRecyclerView;

    // Reference to the layout manager of the cell RecyclerView
    public RecyclerView.LayoutManager cellLayoutManager;

    // Reference to RowScrollSync
    public RowScrollSync rowScrollSync;

    //Keep reference of the first visible position of the recycler view
    public int firstVisibleItem;

    // Keep the offset of the current scrollview bounds
    public int firstVisibleOffset = 0;

    // Has the user moved while touching the item
    public boolean moved;

    // This backup the scroll position when the TouchRecyclerView action is pressed
    public int scrolledX;

    // Keep reference to which recyclerview is currently moved
    public RecyclerView activeRecyclerView;

    // This is to keep reference to which recyclerivew that is currently been interacted by the user
    public RecyclerView touchedRecyclerView = null;

    public ColumnScrollSync(ScrollSyncTable scrollSyncTable) {
        // Initialize reference to the column header and the cell layout manager
        columnHeaderRecyclerView = scrollSyncTable.getColumnHeaderRecyclerView();
        cellLayoutManager =  scrollSyncTable.getCellRecyclerView().getLayoutManager();

        // Store referencte to rowscrollsync
        rowScrollSync = scrollSyncTable.getVerticalRecyclerViewListener();
    }

    //Used for scrolling the all RecyclerView's accordingly
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The header drives every cell row. A scrolling cell row drives only the other rows,
        // because it has already moved itself.
        if (recyclerView == columnHeaderRecyclerView) {
            super.onScrolled(recyclerView, dx, dy);

            // Column header is scrolled, scroll every cell row by the same amount
            for (int i = 0; i < cellLayoutManager.getChildCount(); i++) {
                // Only rows currently laid out are children, so rows recycled later are not moved
                // here.
                RecyclerView r = (ScrollRecyclerView)cellLayoutManager.getChildAt(i);
                r.scrollBy(dx, 0);
            }
        } else {
            super.onScrolled(recyclerView, dx, dy);

            // A cell row is scrolled, scroll the other cell rows along
            for (int i = 0; i < cellLayoutManager.getChildCount(); i++) {
                RecyclerView r = (ScrollRecyclerView) cellLayoutManager.getChildAt(i);
                if (r != recyclerView) {
                    r.scrollBy(dx, 0);
                }
            }
        }
    }

    /**
     * Returns -1 when the view is not a visible child of the cell layout manager.
     */
    public final int indexOfCellView(RecyclerView recyclerView) {
        for(int x = 0; x < cellLayoutManager.getChildCount(); x++) {
            if (cellLayoutManager.getChildAt(x) == recyclerView) {
                return x;
            }
        }
        return -1;
    }

    public int getFirstVisibleItem() {
        return this.firstVisibleItem;
    }

    public int getFirstVisibleOffset() {
        return this.firstVisibleOffset;
    }

    /**
     * Stores an anchor item and its left edge so the position can be restored later. For example,
     * an item at position 3 whose left edge is -40 is saved as (3, -40).
     */
    public final void saveScrollPosition(RecyclerView recyclerView) {
        LinearLayoutManager l = (LinearLayoutManager)recyclerView.getLayoutManager();

        // Get the visible item on the recyclerview, use CompletelyVisibleItem first
        this.firstVisibleItem = l.findFirstCompletelyVisibleItemPosition();

        // If no item is completely visible, then use the normal visible item (not completely visible)
        if (this.firstVisibleItem == -1) {
            // If the start is not the end, then move to the next item
            this.firstVisibleItem = l.findFirstVisibleItemPosition();
            // When only a partly visible item exists and more follow it, the next item is
            // preferred. Its left edge is then at or after the viewport start.
            if (this.firstVisibleItem != l.findLastVisibleItemPosition()) {
                this.firstVisibleItem++;
            }
        }

        // Get the offset of the corresponding visible item
        View v = l.findViewByPosition(this.firstVisibleItem);
        // This throws if no item is laid out, for example when the list is empty and the position
        // is -1.
        this.firstVisibleOffset = v.getLeft();
    }

    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    public void setFirstVisibleOffset(int firstVisibleOffset) {
        this.firstVisibleOffset = firstVisibleOffset;
    }

    /**
     * Returns true to swallow touches on every other view while one view owns the gesture, so two
     * rows never drag at once.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // If touchedRecyclerView is set and different from the current RecyclerView, intercept the event
        if (touchedRecyclerView != null && recyclerView != touchedRecyclerView)
            return true;

        // On touch down, a previous fling on a different view is stopped so that only one view
        // moves the others.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchedRecyclerView = recyclerView;
            // Only one recyclerview moving at one time
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                // if Active Moving
                if (activeRecyclerView != null) {
                    // Stop the previously active view if it is another one
                    if (recyclerView != activeRecyclerView) {

                        // The listener is removed before stopScroll. Otherwise the stop would
                        // reach onScrollStateChanged here and save state for the wrong view.
                        if (activeRecyclerView == columnHeaderRecyclerView) {
                            // If the active is the columnheader
                            columnHeaderRecyclerView.removeOnScrollListener(this);
                            columnHeaderRecyclerView.stopScroll();
                        } else {
                            // If the active is on the cell, pass force stop to this index
                            // Only do this if the cell is not busy syncing
                            int index = indexOfCellView(activeRecyclerView);
                            // The index check guards against the active row having been recycled
                            // out of view (index -1).
                            if (index >= 0 && index < cellLayoutManager.getChildCount()) {
                                if (!((ScrollRecyclerView)activeRecyclerView).isSyncBusy()) {
                                    RecyclerView r;
                                    r = (RecyclerView) cellLayoutManager.getChildAt(index);
                                    r.removeOnScrollListener(this);

                                    r = (RecyclerView) cellLayoutManager.getChildAt(index);
                                    r.stopScroll();
                                }
                            }
                        }
                    }
                }

                // Remember the scroll position at touch down
                scrolledX = ((ScrollRecyclerView)recyclerView).getScrolledX();

                // The listener is attached only for this gesture and is detached on idle or
                // cancel.
                recyclerView.addOnScrollListener(this);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            touchedRecyclerView = recyclerView;
            moved = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            touchedRecyclerView = null;

            // Check if the scroll has change
            int tmp = ((ScrollRecyclerView)recyclerView).getScrolledX();
            // A tap with no drag and no change in X leaves nothing to sync, so the listener is
            // dropped at once.
            if (scrolledX == tmp) {
                // It has stopped (by pressing on the item), if there is a change, then it is still scrolling
                if (!moved) {
                    // If it does not move, then cancel any scroll
                    recyclerView.removeOnScrollListener(this);
                }
            }

            // The released view may keep flinging, so it is remembered as the one to stop on the
            // next touch.
            activeRecyclerView = recyclerView;
        }  else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // Save the current scroll position
            saveScrollPosition(recyclerView);

            // Force Stop automatically when it comes to a cancellation
            recyclerView.removeOnScrollListener(this);

            // Cancel ends the gesture without a fling, so all per-gesture state is cleared.
            moved = false;
            activeRecyclerView = recyclerView;
            touchedRecyclerView = null;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    /**
     * When scrolling settles, the position is saved, the listener is detached, and the vertical
     * sync is reset as well.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // When the scroll has settled, save the position and detach this listener
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Save the current scroll position
            saveScrollPosition(recyclerView);

            recyclerView.removeOnScrollListener(this);

            // Reset moved
            moved = false;

            // Stop the vertical sync, forcing it when a cell was the active view
            boolean force = (activeRecyclerView != columnHeaderRecyclerView);
            // The force flag is true unless the header was active, so a cell-driven scroll also
            // stops the cell list's vertical scroll.
            rowScrollSync.resetScrollSync(force);
        }
    }
}
