/*
 * Shows a Material alert dialog built from the dialog_privacy_ai_use layout, with a cancel and an
 * agree button. A tap on the layout's link text calls onLearnMore, the cancel button calls
 * onDecline, and the agree button calls onAgree, each on the listener set through setListener.
 * With no listener set, the link does nothing and the buttons only close the dialog.
 */
package app.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;

public class PrivacyAiDialog extends DialogFragment {
    /**
     * The listener is held only in this field, not in the fragment arguments, so a fragment the
     * system recreates has no listener until setListener is called again.
     */
    public PrivacyDialogListener listener;

    public static PrivacyAiDialog newInstance() {
        return new PrivacyAiDialog();
    }

    public final void onLinkClick(View v) {
        PrivacyDialogListener privacyDialogListener = this.listener;
        if (privacyDialogListener != null) {
            privacyDialogListener.onLearnMore();
        }
    }

    public final void onDeclineClick(DialogInterface dialog, int which) {
        PrivacyDialogListener privacyDialogListener = this.listener;
        if (privacyDialogListener != null) {
            privacyDialogListener.onDecline();
        }
    }

    public final void onAgreeClick(DialogInterface dialog, int which) {
        PrivacyDialogListener privacyDialogListener = this.listener;
        if (privacyDialogListener != null) {
            privacyDialogListener.onAgree();
        }
    }

    public void setListener(PrivacyDialogListener listener2) {
        this.listener = listener2;
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        // The layout is inflated with no parent because the alert dialog supplies its own
        // container through setView.
        View view = getLayoutInflater().inflate(R.layout.dialog_privacy_ai_use, null, false);
        ((TextView) view.findViewById(R.id.link)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                PrivacyAiDialog.this.onLinkClick(view2);
            }
        });
        // AlertDialog buttons dismiss the dialog after their callback runs. The link is a plain
        // view click, so onLearnMore runs while the dialog stays open.
        return new MaterialAlertDialogBuilder(context).setTitle(getString(R.string.privacy_policy_keyword_same)).setView(view).setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                PrivacyAiDialog.this.onDeclineClick(dialogInterface, i);
            }
        }).setPositiveButton(getString(R.string.btn_i_agree), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                PrivacyAiDialog.this.onAgreeClick(dialogInterface, i);
            }
        }).create();
    }

    public interface PrivacyDialogListener {
        void onAgree();

        void onDecline();

        void onLearnMore();
    }
}
