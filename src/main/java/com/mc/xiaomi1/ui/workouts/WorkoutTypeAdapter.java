/*
 * Binds a list of WorkoutTypeRef entries to rows of one layout, used both for the collapsed view
 * and for the dropdown list, so the two look the same. Each row gets the entry's label as text and
 * an image loaded through Glide. The image is tinted with a color resource that defaults to
 * drawableTintColor.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.mc.xiaomi1.R;

import java.util.List;

public class WorkoutTypeAdapter extends ArrayAdapter {
    /**
     * The same list handed to the ArrayAdapter superclass; getItem and bindRow index this
     * reference directly.
     */
    public final List items;
    public final int layoutResId;
    public final boolean iconsVisible;
    public final int tintColorRes;

    public WorkoutTypeAdapter(Context context, int layoutResId, List<WorkoutTypeRef> items, boolean iconsVisible) {
        this(context, layoutResId, items, iconsVisible, R.color.drawableTintColor);
    }

    public WorkoutTypeAdapter(Context context, int layoutResId, List<WorkoutTypeRef> items, boolean iconsVisible, int tintColorRes) {
        super(context, layoutResId, items);
        this.items = items;
        this.layoutResId = layoutResId;
        this.iconsVisible = iconsVisible;
        this.tintColorRes = tintColorRes;
    }

    /**
     * Reuses the recycled view when one is passed, otherwise inflates layoutResId without
     * attaching it to the parent, since the AdapterView adds the row itself. Any failure while
     * binding, such as a bad cast or a missing view id, is only logged. The row is then returned
     * with whatever content it already held, which may be left over from recycling.
     */
    public View bindRow(int i, View view, ViewGroup viewGroup) {
        View rowView;
        if (view == null) {
            rowView = LayoutInflater.from(getContext()).inflate(layoutResId, viewGroup, false);
        } else {
            rowView = view;
        }
        try {
            WorkoutTypeRef workoutTypeRef = (WorkoutTypeRef) items.get(i);
            ((TextView) rowView.findViewById(R.id.workoutTypeRowMain)).setText(String.valueOf(workoutTypeRef.getLabel(getContext())));
            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewIcon);
            // Glide loads the value returned by getLabelResId into the icon view asynchronously;
            // the tint below is set at once and applies to whatever image arrives.
            Glide.with(getContext()).load(workoutTypeRef.getLabelResId(getContext())).into(imageView);
            imageView.setColorFilter(ContextCompat.getColor(getContext(), tintColorRes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    @Override
    public WorkoutTypeRef getItem(int i) {
        return (WorkoutTypeRef) items.get(i);
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return bindRow(i, view, viewGroup);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return bindRow(i, view, viewGroup);
    }
}
