/*
 * Fragment-bound click handler that turns clicks away while no device is paired, showing a notice
 * dialog instead; a paired state lets the click reach handleClick. The dialog's first action calls
 * BraveNia.openShopForBuy, and its pair action asks the hosting MainBaseActivity to open its
 * welcome flow.
 */
package com.mc.xiaomi1.ui.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.MainBaseActivity;
import bravenia.BraveNia;

public abstract class ActivityClickHandler extends ClickHandler {
    public final Fragment activity;

    public ActivityClickHandler(Fragment activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean canClick() {
        Context context = activity.getContext();
        // Returning false makes ClickHandler.onClick skip handleClick, so the dialog is the only
        // response the user sees.
        if (UserPreferences.getInstance(context).hasNoPairedDevice()) {
            DialogViewHelper.getInstance().showAlertWithButtons(context, context.getString(R.string.notice_alert_title), context.getString(R.string.no_smartwatch_paired), new Runnable() {

                @Override
                public void run() {
                    BraveNia.openShopForBuy(context);
                }
            }, true, context.getString(R.string.tools_pair), new Runnable() {

                @Override
                public void run() {
                    FragmentActivity fragment = activity.getActivity();
                    // The pair action does something only when the fragment's host is a
                    // MainBaseActivity; if the fragment is detached, getActivity returns null, the
                    // instanceof test fails and the button has no effect.
                    if (fragment instanceof MainBaseActivity) {
                        MainBaseActivity o = (MainBaseActivity) fragment;
                        o.openWelcome(true);
                    }
                }
            });
            return false;
        } else {
            return true;
        }
    }
}
