/*
 * DisplayItem that carries a fixed text and an int type, plus static helpers that search
 * DisplayItem lists by label or by type.
 */
package com.mc.xiaomi1.ui.helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TextItem implements DisplayItem {
    public final int type;
    public final String text;

    public TextItem(String text, int type) {
        this.text = text;
        this.type = type;
    }

    /**
     * Exact, case-sensitive match on each item's label; an empty list gives false.
     */
    public static boolean containsText(Context context, String tex, ArrayList<DisplayItem> items) {
        for (DisplayItem anItem : items) {
            if (anItem.getLabel(context).equals(tex)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the label of the first item with the given type, or "" when none matches.
     */
    public static String findTextByType(Context context, List<DisplayItem> items, int type) {
        for (DisplayItem anItem : items) {
            if (anItem.getType() == type) {
                return anItem.getLabel(context);
            }
        }
        return "";
    }


    @Override
    public String getLabel(Context context) {
        return text;
    }

    @Override
    public CharSequence getSummary() {
        return "";
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean isHighlighted() {
        return false;
    }

    @Override
    public String toString() {
        return text;
    }

}
