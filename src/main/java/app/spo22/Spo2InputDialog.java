/*
 * Shows a dialog where the user picks one of four oxygen saturation levels and a date and time,
 * then hands a fixed SpO2 value and the chosen time to a listener when OK is pressed. The
 * constructor inflates the layout and wires all buttons at once through setupViews. The timestamp
 * field is the shared state. It starts at construction time, the date picker callback overwrites
 * it and then refreshes the label through refreshDateView and updateDateText, and the OK handler
 * reads it last.
 */
package app.spo22;

import android.content.Context;
import app.plugin.AppUtils;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.reflect3.DateTimePickerDialog;
import com.mc.xiaomi1.ui.helper.CheckableGroup;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;

import java.util.Date;

public class Spo2InputDialog extends MaterialAlertDialogBuilder {
	public final Spo2ResultListener listener;
	/**
	 * Epoch milliseconds. It holds the creation time until the user picks another date, so
	 * pressing OK straight away reports "now".
	 */
	public long timestamp = new Date().getTime();
	
	public interface Spo2ResultListener {
		void onResult(long timeStamp, int spo2);
	}
	
	public Spo2InputDialog(Context context, Spo2ResultListener listener) {
		super(context);
		this.listener = listener;
		
		setupViews();
	}
	
	public static class DateTimeClickListener implements View.OnClickListener {
		private final Spo2InputDialog dialog;
		private final View view;
		
		public DateTimeClickListener(Spo2InputDialog dialog, View view) {
			this.dialog = dialog;
			this.view = view;
		}
		
		@Override
		public void onClick(View v) {
			// The picker opens at the current timestamp, so reopening it shows the last chosen
			// value instead of resetting to now.
			DateTimePickerDialog picker = new DateTimePickerDialog(dialog.getContext(), new DateSelectedListener(this), dialog.timestamp);
			picker.show();
		}
		
		public static class DateSelectedListener implements DateTimePickerDialog.OnDateTimeSetListener {
			private final DateTimeClickListener listener;
			
			public DateSelectedListener(DateTimeClickListener listener) {
				this.listener = listener;
			}
			@Override
			public void onDateTimeSet(long selectedDateTimeInMillis) {
				// The new time is stored first and the label refreshed second, so the text always
				// matches what OK will report.
				listener.dialog.timestamp = selectedDateTimeInMillis;
				refreshDateView(listener.dialog, listener.view);
			}
		}
	}
	
	/**
	 * Needs the inflated dialog view, because the label is looked up inside it on every call.
	 */
	public final void updateDateText(View view) {
		TextView textView = view.findViewById(R.id.textViewDateTime);
		textView.setText(AppUtils.formatDateWithTime(getContext(), timestamp));
	}
	
	private void setupViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_spo2_new, null);
		CompoundButton radioNormal = view.findViewById(R.id.radioNormal);
		CompoundButton radioMild = view.findViewById(R.id.radioMild);
		CompoundButton radioModerate = view.findViewById(R.id.radioModerate);
		CompoundButton radioHypoxic = view.findViewById(R.id.radioHypoxic);
		CheckableGroup group = new CheckableGroup(new CompoundButton[] {radioNormal, radioMild, radioModerate, radioHypoxic});
		view.findViewById(R.id.textViewDateTime).setOnClickListener(new DateTimeClickListener(this, view));
		updateDateText(view);
		
		setTitle(getContext().getString(R.string.spo2));
		setView(view);
		setPositiveButton(getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int spo2;
				// The first checked button in the order mild, moderate, hypoxic decides the value:
				// 94, 89 or 84. Normal, or no button checked at all, falls through to 100.
				if (radioMild.isChecked()) {
					spo2 = 94;
				}
				else if (radioModerate.isChecked()) {
					spo2 = 89;
				}
				else if (radioHypoxic.isChecked()) {
					spo2 = 84;
				}
				else {
					spo2 = 100;
				}
				
				// With a null listener the choice is dropped silently, but the dialog still
				// closes.
				if (listener != null) {
					listener.onResult(timestamp, spo2);
				}
			}
		});
		
		// No extra work on cancel, so the chosen values are simply discarded.
		setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		view.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	/**
	 * A static bridge so the nested static listener classes can refresh the label without holding
	 * their own reference to the text view.
	 */
	public static void refreshDateView(Spo2InputDialog dialog, View view) {
		dialog.updateDateText(view);
	}
}
