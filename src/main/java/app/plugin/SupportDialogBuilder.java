/*
 * Builds a dialog from dialog_support_app with radio options for supporting development. Pressing
 * OK maps the checked option to an int and hands it to the callback given to the constructor,
 * while Cancel only closes the dialog. The supportAds argument is never read in the code shown.
 */
package app.plugin;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.ValueCallback;

public class SupportDialogBuilder extends MaterialAlertDialogBuilder {
	/**
	 * Receives the OK result; it must be non-null, since OK calls it without a check.
	 */
	public final ValueCallback callback;

	public SupportDialogBuilder(Context context, boolean supportAds, ValueCallback callback) {
		super(context);

		this.callback = callback;
		setTitle(getContext().getString(R.string.action_support_app_development));
		final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_support_app, null);
		setView(dialogView);
		setPositiveButton(getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// value of the checked option, -1 when none is checked
				int selectedValue;
				// The buttons are checked in a fixed order, so the first checked one wins: ignore
				// gives -2, ads 0, then 2, 5 and 10. For example, radioButtonSupport5 yields 5.
				if (((RadioButton) dialogView.findViewById(R.id.radioButtonIgnore)).isChecked()) {
					selectedValue = -2;
				} else if (((RadioButton) dialogView.findViewById(R.id.radioButtonSupportAds)).isChecked()) {
					selectedValue = 0;
				} else if (((RadioButton) dialogView.findViewById(R.id.radioButtonSupport2)).isChecked()) {
					selectedValue = 2;
				} else if (((RadioButton) dialogView.findViewById(R.id.radioButtonSupport5)).isChecked()) {
					selectedValue = 5;
				} else if (((RadioButton) dialogView.findViewById(R.id.radioButtonSupport10)).isChecked()) {
					selectedValue = 10;
				} else {
					selectedValue = -1;
				}
				// Runs on every OK press, including -1 when nothing is checked; Cancel never calls
				// it.
				SupportDialogBuilder.this.callback.accept(selectedValue);
			}
		});
		setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
	}
}
