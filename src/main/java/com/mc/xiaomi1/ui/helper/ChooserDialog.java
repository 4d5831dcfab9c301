/*
 * Builds a material dialog that lays the given items out as a three-column grid of image and title
 * tiles and reports the tapped item to an OnItemChosenListener. When the remember box is checked,
 * a tap stores the item's id in SharedPrefs under the given key. A later construction with the
 * same key finds that id again and calls the listener at once, during the constructor. The
 * constructor does all view setup, so the items and the listener must be ready before it is
 * called.
 */
package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;

import java.util.List;

import app.analytics.SharedPrefs;

public class ChooserDialog extends MaterialAlertDialogBuilder {
    public final List<ChooserItem> items;
    public final OnItemChosenListener listener;
    public final String key;
    public final boolean showTint;
    public CompoundButton rememberCheckBox;

    public ChooserDialog(Context context, List<ChooserItem> items, String key, boolean tint, OnItemChosenListener listener) {
        super(context);
        this.items = items;
        this.key = key;
        this.showTint = tint;
        this.listener = listener;
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_chooser_pictures, null);

        GridLayout containerG = view.findViewById(R.id.containerGrid);
        // Starts at -1 because it is incremented at the top of each pass, so the first item gets
        // index 0.
        int idx = -1;
        for (ChooserItem item : items) {
            idx++;
            View itemView = inflater.inflate(R.layout.dialog_chooser_picture_item, null);
            ImageView imageView = itemView.findViewById(R.id.imageViewItem);
            TextView textView = itemView.findViewById(R.id.textViewItem);
            bindItem(imageView, textView, item);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Index to cell: item 4 goes to row 4/3 = 1 and column 4%3 = 1. Width 0 with column
            // weight 1 splits the row evenly across the three columns.
            params.rowSpec = GridLayout.spec(idx/3, 1);
            params.columnSpec = GridLayout.spec(idx%3, 1, 1f);
            params.width = 0;
            containerG.addView(itemView, params);
        }
        rememberCheckBox = view.findViewById(R.id.checkBoxRemember);

        setTitle(getContext().getString(R.string.choose));
        setView(view);
        setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        // A stored value of 0 or less, including the -1 default when nothing is saved, never picks
        // an item. A stored id that no longer matches any item is ignored, and the dialog is built
        // as usual.
        int value = SharedPrefs.getInstance().getIntWithDefault(getContext(), key, -1);
        if (value > 0) {
            ChooserItem item = findItemById(value);
            if (item != null) {
                listener.onItemChosen(item);
                return;
            }
        }
    }

    /**
     * Linear scan that returns the first item with a matching id, or null if none matches.
     */
    public ChooserItem findItemById(int id) {
        for (ChooserItem item : items) {
            if (item.getId() == id)
                return item;
        }
        return null;
    }


    /**
     * The image and the text share one title. Only the image gets the click listener, so tapping
     * the text alone does nothing.
     */
    public void bindItem(ImageView holderImageView, TextView holderTextView, final ChooserItem item) {
        holderImageView.setTag(item);
        holderTextView.setText(item.getTitle(getContext()));
        Glide.
                with(getContext())
                .load(item.getImageUrl(getContext())).
                into(holderImageView);
        holderImageView.setContentDescription(item.getTitle(getContext()));
        holderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is saved only while the box is checked; unchecking it later does not
                // clear a value that was already stored.
                if (rememberCheckBox.isChecked()) {
                    SharedPrefs.getInstance().putInt(getContext(), key, item.getId());
                }
                listener.onItemChosen(item);
            }
        });
        if (showTint)
            ImageViewCompat.setImageTintList(holderImageView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.drawableTintColorLowContrast)));

    }

    public interface OnItemChosenListener {
        void onItemChosen(ChooserItem item);
    }

    /**
     * getId doubles as the value kept in SharedPrefs, so only items with positive, distinct ids
     * can be remembered and found again.
     */
    public static abstract class ChooserItem {
        public abstract int getId();

        public abstract String getImageUrl(Context context);

        public abstract String getTitle(Context context);
    }
}
