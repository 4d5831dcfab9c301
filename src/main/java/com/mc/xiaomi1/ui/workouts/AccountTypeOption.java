package com.mc.xiaomi1.ui.workouts;

import android.content.Context;

import com.mc.xiaomi1.ui.helper.DisplayItem;

/**
 * An account type offered by the licence login screen: its type code, its label and a summary
 * line (empty when there is none).
 */
public class AccountTypeOption implements DisplayItem {
    public final int type;
    public final String label;
    public final String summary;

    public AccountTypeOption(int type, String label, String summary) {
        this.type = type;
        this.label = label;
        this.summary = summary;
    }

    @Override
    public String toString() {
        return label;
    }

    @Override
    public String getLabel(Context context) {
        return label;
    }

    @Override
    public CharSequence getSummary() {
        return summary;
    }

    @Override
    public boolean isHighlighted() {
        return false;
    }

    @Override
    public int getType() {
        return type;
    }
}
