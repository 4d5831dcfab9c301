package com.mc.xiaomi1.ui.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

/**
 * Simplified {@link android.widget.Adapter} layout with a vertical orientation and an optional separator
 * between the items. Every data change rebuilds the whole list of child views.
 */
public class AdapterVerticalLinearLayout extends LinearLayout {

    public int separatorResId;
    public Adapter adapter;
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onDataChanged();
        }
    };

    public AdapterVerticalLinearLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AdapterVerticalLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
    }

    public AdapterVerticalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null)
            adapter.unregisterDataSetObserver(dataSetObserver);
    }

    private void onDataChanged() {
        populate();
    }

    public final void populate() {
        // Adding separators grows the child count: 3 items with a separator give item, sep, item,
        // sep, item, which is 5 children.
        this.removeAllViews();

        if (adapter == null)
            return;

        int count = adapter.getCount();
        for (int position = 0; position < count; position++) {
            View view = adapter.getView(position, null, this);
            // A null item view is skipped, but the separator after it is still added because it
            // depends only on position.
            if (view != null)
                this.addView(view);
            // 0 means no separator. The position check keeps a separator from following the last
            // item.
            if (separatorResId != 0 && position < count - 1) {
                // Inflated without a parent, so the separator root's layout_* attributes are
                // dropped and addView applies default params.
                view = LayoutInflater.from(getContext()).inflate(separatorResId, null);
                this.addView(view);
            }
        }

        this.requestLayout();
    }

    /**
     * Set the resource ID for the separator that will be supplied between adapter elements
     */
    public void setSeparatorResId(int separatorResId) {
        // Takes effect on the next populate(); existing children are not rebuilt.
        this.separatorResId = separatorResId;
    }

    /**
     * Update the adapter and set the separator
     * @param adapter Adapter to extract data
     * @param separatorResId @LayoutRes Layout resource ID to set between the items
     */
    public void setAdapterWithSeparator(Adapter adapter, @LayoutRes int separatorResId) {
        // When the adapter is unchanged, this returns before the new separator id is stored.
        if (this.adapter == adapter) {
            return;
        }

        this.adapter = adapter;

        this.separatorResId = separatorResId;

        if (adapter != null)
            adapter.registerDataSetObserver(dataSetObserver);

        populate();
    }
}
