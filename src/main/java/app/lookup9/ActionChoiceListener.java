/*
 * Handles the five entries of the per-sleep action menu, choosing by list position. Positions 0
 * and 1 open SleepEditDialog with true or false. Position 2 opens a Yes/No confirmation whose Yes
 * goes to DeleteConfirmListener. Position 3 passes the adapter's SleepGroup to its DataLoader, and
 * position 4 shares an image of the activity's sleep details view. The adapter and the sleep both
 * come from the SleepItemClickListener that built the menu, and the activity comes through the
 * adapter's weak reference.
 */
package app.lookup9;

import android.app.Activity;
import app.plugin.AppUtils;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Toast;


import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

/**
 * Kept in itemListener so that DeleteConfirmListener can reach the same sleep and adapter through
 * this instance.
 */
public class ActionChoiceListener implements DialogInterface.OnClickListener {
    public final SleepItemClickListener itemListener;

    public ActionChoiceListener(SleepItemClickListener sleepItemClickListener) {
        this.itemListener = sleepItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positions follow the order in which SleepItemClickListener.onClick adds the menu labels,
        // so reordering those labels means changing these branches too.
        if (which == 0) {
            dialog.dismiss();
            new SleepEditDialog(itemListener.adapter.getContext(), itemListener.sleep, true).show();
        } else if (which == 1) {
            dialog.dismiss();
            new SleepEditDialog(itemListener.adapter.getContext(), itemListener.sleep, false).show();
        } else if (which == 2) {
            // The confirmation dialog is built on the adapter's context, and the menu is dismissed
            // only after the confirmation is shown.
            MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(itemListener.adapter.getContext());
            builder1.setTitle(itemListener.adapter.getContext().getString(R.string.delete_confirm));
            builder1.setPositiveButton(itemListener.adapter.getContext().getString(android.R.string.yes), new DeleteConfirmListener(this));
            builder1.setNegativeButton(itemListener.adapter.getContext().getString(android.R.string.no), null);
            builder1.show();
            dialog.dismiss();
        } else if (which == 3) {
            // For positions 3 and 4, dismiss sits inside this check, so if the activity has been
            // collected nothing happens and the menu stays open.
            if (SleepListAdapter.getActivityRef(itemListener.adapter).get() != null) {
                Context context = (Activity) SleepListAdapter.getActivityRef(itemListener.adapter).get();
                if (context != null) {
                    // Without a DataLoader the user sees a not-available notice instead of a
                    // recalculation.
                    if (SleepListAdapter.getActionHandler(itemListener.adapter) != null) {
                        SleepListAdapter.getActionHandler(itemListener.adapter).loadData(context, SleepListAdapter.getSource(itemListener.adapter));
                    } else {
                        DialogViewHelper.getInstance().showNoticeAlert(context, context.getString(R.string.not_available_yet));
                    }
                }
                dialog.dismiss();
            }
        } else {
            if (which == 4) {
                if (SleepListAdapter.getActivityRef(itemListener.adapter).get() != null) {
                    Toast.makeText(itemListener.adapter.getContext(), itemListener.adapter.getContext().getString(R.string.send_app_logreport_generating), Toast.LENGTH_SHORT).show();
                    // The view to capture is looked up by the sleepDetailsRoot id in the live
                    // activity, which is also passed as the host for sharing.
                    AppUtils.shareViewImage((ViewGroup) ((Activity)SleepListAdapter.getActivityRef(itemListener.adapter).get()).findViewById(R.id.sleepDetailsRoot), true, (Activity)SleepListAdapter.getActivityRef(itemListener.adapter).get());
                    dialog.dismiss();
                }
            }
        }
    }
}
