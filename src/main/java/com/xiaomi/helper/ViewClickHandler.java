package com.xiaomi.helper;

import android.view.View;

/**
 * A click listener for a group of choice buttons: handleTap marks the tapped view as the chosen
 * one (a null view clears the marks), onClick runs the choice.
 */
public abstract class ViewClickHandler implements View.OnClickListener {
    public abstract void handleTap(View v);
}
