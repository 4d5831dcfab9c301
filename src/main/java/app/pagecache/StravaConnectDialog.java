/*
 * Builds a Material alert dialog with a Strava button and a cancel button. The Strava button
 * closes the dialog and opens StravaOauthActivity. The AlertDialog is created once in the
 * constructor and kept, so callers show the instance from getDialog instead of calling create
 * again.
 */
package app.pagecache;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.externalSync.StravaOauthActivity;

public class StravaConnectDialog extends MaterialAlertDialogBuilder {
    /**
     * Assigned at the end of the constructor. The click listener reads it only on a click, by
     * which time it is set.
     */
    public final AlertDialog dialog;

    public StravaConnectDialog(Context context) {
        super(context);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_strava_connect, null);
        inflate.findViewById(R.id.btnStrava).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = StravaConnectDialog.this.getContext();
                if (context == null) {
                    return;
                }
                // Any exception from dismiss is swallowed so the OAuth activity is still launched.
                if (StravaConnectDialog.dialogOf(StravaConnectDialog.this) != null) {
                    try {
                        StravaConnectDialog.dialogOf(StravaConnectDialog.this).dismiss();
                    } catch (Exception ex) {
                    }
                }
                Intent autoSynchCommand = new Intent(context, StravaOauthActivity.class);
                if (!(context instanceof Activity)) {
                    // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
                    autoSynchCommand.setFlags(268435456);
                }
                context.startActivity(autoSynchCommand);
            }
        });
        setTitle(StravaConnectDialog.this.getContext().getString(R.string.strava_oauth));
        setView((View) inflate);
        setNegativeButton(StravaConnectDialog.this.getContext().getString(android.R.string.cancel), (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog = (AlertDialog) create();
    }

    /**
     * A static accessor returning the same field as getDialog, which the anonymous click listener
     * uses.
     */
    public static AlertDialog dialogOf(StravaConnectDialog stravaConnectDialog) {
        return stravaConnectDialog.dialog;
    }

    public AlertDialog getDialog() {
        return this.dialog;
    }
}
