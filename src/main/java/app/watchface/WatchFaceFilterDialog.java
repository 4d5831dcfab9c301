/*
 * Builds a dialog for choosing watch face colors and one category, and hands the choice back as a
 * Bundle through the ValueCallback. The constructor marks the initially selected colors, fills the
 * category field from the cached category list, then starts a FilterListLoader thread that may
 * fetch the list and replace the adapter. On OK the typed text is matched by position against the
 * display names, which line up one-to-one with the cached categories; Remove sends an empty
 * selection and Cancel sends nothing.
 */
package app.watchface;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.ralrenia.WatchfaceLabel;
import com.mc.xiaomi1.ui.helper.CircleView;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WatchFaceFilterDialog extends MaterialAlertDialogBuilder {
    /**
     * Color names taken from each swatch's content description; taps toggle membership and OK
     * sends the list as it stands.
     */
    public ArrayList selectedColors = new ArrayList();
    public String selectedCategory = "";
    public final ValueCallback callback;
    /**
     * Replaced from the loader thread once categories arrive, so OK reads it at click time rather
     * than keeping the first one.
     */
    public ArrayAdapter adapter;

    /**
     * Static accessors let the loader, the updater and the click listeners read and replace this
     * dialog's adapter and callback and build its display names.
     */
    public static ArrayAdapter getAdapter(WatchFaceFilterDialog dialog) {
        return dialog.adapter;
    }

    public static ValueCallback getCallback(WatchFaceFilterDialog dialog) {
        return dialog.callback;
    }

    public static void assignAdapter(WatchFaceFilterDialog dialog, ArrayAdapter adapter) {
        dialog.adapter = adapter;
    }

    public static String[] displayNames(WatchFaceFilterDialog dialog, List list) {
        return dialog.buildDisplayNames(list);
    }

    public WatchFaceFilterDialog(Context context, List<String> list, String str, ValueCallback callback) {
        super(context);
        this.callback = callback;
        if (list != null)
            selectedColors.addAll(list);
        if (str != null)
            selectedCategory = str;

        setTitle(getContext().getString(R.string.app_preference_tab_filters));
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_watchfacelist_filter, null);
        final List<View> colors = AppUtils.findViewsWithTag((ViewGroup) view.findViewById(R.id.containerColors), "containerColor");
        for (final View colorView : colors) {
            final String colorName = ((CircleView) colorView.findViewWithTag("color")).getContentDescription().toString();
            final View colorSelected = colorView.findViewWithTag("colorSelected");
            // Each swatch's check mark starts visible only if its name was among the initial
            // colors.
            colorSelected.setVisibility(selectedColors.contains(colorName) ? View.VISIBLE : View.GONE);
            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedColors.contains(colorName)) {
                        selectedColors.remove(colorName);
                    } else {
                        selectedColors.add(colorName);
                    }
                    colorSelected.setVisibility(selectedColors.contains(colorName) ?
                            View.VISIBLE : View.GONE);
                }
            });
        }

        // With no cached categories the field starts with an empty list until the loader replaces
        // the adapter.
        String[] arrayList = new String[0];
        final AutoCompleteTextView categoryInput = view.findViewById(R.id.autoCompleteTextCategory);
        List getCategories = ApplicationMC.categories;
        arrayList = getCategories != null ? buildDisplayNames(getCategories) : arrayList;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, arrayList);

        categoryInput.setText(selectedCategory);
        categoryInput.setAdapter(adapter);
        // Suggestions filter after one typed character, and focusing the field opens the full list
        // at once.
        categoryInput.setThreshold(1);
        categoryInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    categoryInput.showDropDown();
                }
            }
        });

        setView(view);
        setPositiveButton(getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cleared first so that text which does not resolve to a category sends an empty
                // category.
                selectedCategory = "";
                if (ApplicationMC.categories != null) {
                    String label = categoryInput.getText().toString();
                    // getPosition needs an exact match with a display name; for example "Clock
                    // (Sport)" at index 2 maps to the category at index 2, while partial text
                    // gives -1.
                    int item_position = getAdapter(WatchFaceFilterDialog.this).getPosition(label);
                    // The bounds check guards against the adapter and the cached list differing in
                    // size.
                    if (item_position >= 0 && item_position < ApplicationMC.categories.size()) {
                        WatchfaceLabel selectedLabel = (WatchfaceLabel) ApplicationMC.categories.get(item_position);
                        selectedCategory = selectedLabel.getTitle();
                    }
                }

                Bundle bundle = new Bundle();
                // The receiver reads the colors and the category under these two fixed keys, which
                // Remove reuses.
                bundle.putStringArrayList("10f501a8-799d-4504-bd0d-87c2a6c37e88", selectedColors);
                bundle.putString("47d9f997-9901-42ad-8251-e72d499df745", selectedCategory);
                getCallback(WatchFaceFilterDialog.this).accept(bundle);
            }
        });

        setNeutralButton(getContext().getString(R.string.wakeup_remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Bundle bundle = new Bundle();
                // Sends an empty list and an empty string under the same keys, clearing both
                // filters.
                bundle.putStringArrayList("10f501a8-799d-4504-bd0d-87c2a6c37e88", new ArrayList<>());
                bundle.putString("47d9f997-9901-42ad-8251-e72d499df745", "");
                getCallback(WatchFaceFilterDialog.this).accept(bundle);
            }
        });
        setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
            }
        });

        FilterListLoader loader = new FilterListLoader(this, context, categoryInput);
        (new Thread(loader)).start();
    }

    /**
     * Formats each category as its title plus its category in parentheses, e.g. title "Clock" and
     * category "Sport" give "Clock (Sport)"; output order matches the list, so positions map back
     * to entries. A null or empty list gives an empty array.
     */
    public final String[] buildDisplayNames(List list) {
        if (list != null && list.size() != 0) {
            String[] list2 = new String[list.size()];
            int i = 0;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                WatchfaceLabel label = (WatchfaceLabel) iterator.next();
                list2[i] = "" + label.getTitle() + " (" + label.getCategory() + ")";
                i++;
            }
            return list2;
        } else {
            return new String[0];
        }
    }
}
