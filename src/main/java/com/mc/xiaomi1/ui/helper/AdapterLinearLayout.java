/*
 * Lays out one child view per adapter item in a vertical LinearLayout, with no recycling or
 * scrolling. setAdapter stores the adapter, registers a DataSetObserver and calls populate.
 * populate removes all children and asks the adapter for a fresh view for each position. Each
 * onChanged notification repeats populate. The observer is registered again on attach and removed
 * on detach, and the registered flag tracks which state it is in.
 */
package com.mc.xiaomi1.ui.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public class AdapterLinearLayout extends LinearLayout {

    public Adapter adapter;
    /**
     * Keeps attaching after setAdapter from registering the same observer twice; it stays true if
     * unregistering throws.
     */
    public boolean registered;
    public AdapterView.OnItemClickListener onItemClickListener;
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onDataChanged();
        }
    };

    public AdapterLinearLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AdapterLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null && !registered) {
            adapter.registerDataSetObserver(dataSetObserver);
            registered = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null && registered) {
            // DataSetObservable, as used by BaseAdapter, throws IllegalStateException for an
            // observer it does not hold; here that error is only printed.
            try {
                adapter.unregisterDataSetObserver(dataSetObserver);
                registered = false;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    private void onDataChanged() {
        populate();
    }

    public final void populate() {
        this.removeAllViews();

        if (adapter == null)
            return;

        int count = adapter.getCount();
        for (int position = 0; position < count; position++) {
            // convertView is always null, so every rebuild creates new views. A null result is
            // skipped, but positions still count, so a click reports the adapter position rather
            // than the child index.
            View view = adapter.getView(position, null, this);
            if (view != null) {

                // The listener is read at populate time, so a listener set later only takes effect
                // on the next rebuild; clicks pass a null AdapterView and id 0.
                if (onItemClickListener != null) {
                    final int clickedPosition = position;
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(null, v, clickedPosition, 0);
                        }
                    });
                }

                this.addView(view);
            }
        }

        this.requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        // Passing the current adapter does nothing, not even a rebuild; passing null clears all
        // children through populate.
        if (this.adapter == adapter) {
            return;
        }

        this.adapter = adapter;

        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            registered=true;
        }

        populate();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
