/*
 * Builds a dialog showing a four-column grid of round swatches, one for each entry of COLORS, and
 * hands the tapped colour to the listener before closing the dialog. The swatch equal to
 * currentColor is drawn with a thicker ring. The click handler reaches the dialog through a
 * one-element array that is filled only once the dialog is shown.
 */
package app.tables9;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.mc.xiaomi1.R;

/**
 * A dialog to choose a colour from a grid of swatches; the chosen colour goes to the listener,
 * the current one is marked.
 */
public final class ColorPickerDialog {
    /**
     * Sixteen entries fill exactly four rows of four, in grid order from left to right and top to
     * bottom.
     */
    public static final int[] COLORS = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFF8BC34A, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};

    public interface ColorSelectedListener {
        void onColorSelected(int color);
    }

    private ColorPickerDialog() {
    }

    public static void showColorPicker(final Context context, final int currentColor, final ColorSelectedListener listener) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Swatch side of 48 density-independent pixels; at density 2.0 this is 96 px.
        final int size = (int) (48 * density);
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        // At density 2.0 this gives 32 px of padding and 16 px gaps between swatches.
        int padding = (int) (16 * density);
        grid.setPadding(padding, padding, padding, padding);
        grid.setVerticalSpacing(padding / 2);
        grid.setHorizontalSpacing(padding / 2);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return COLORS.length;
            }

            @Override
            public Object getItem(int position) {
                return COLORS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view may carry another position's colour and ring, so its size and
                // background are set again on every call.
                View swatch = convertView != null ? convertView : new View(context);
                swatch.setLayoutParams(new GridView.LayoutParams(size, size));
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(COLORS[position]);
                // The current colour gets a thick ring, the others a thin one so white shows.
                shape.setStroke(COLORS[position] == currentColor ? (int) (4 * density) : (int) density, Color.DKGRAY);
                swatch.setBackground(shape);
                return swatch;
            }
        });
        // A lambda cannot assign a local variable, so the array lets the click handler see the
        // dialog created after it.
        final DialogInterface[] dialog = new DialogInterface[1];
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener, a tap only closes the dialog.
            if (listener != null) {
                listener.onColorSelected(COLORS[position]);
            }
            if (dialog[0] != null) {
                dialog[0].dismiss();
            }
        });
        // The cancel button has no listener of its own and just closes the dialog without
        // reporting a colour.
        dialog[0] = new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.choose))
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
