/*
 * Builds a Material alert dialog for logging a stress reading, with four stress choices, a
 * date-time row and OK/Cancel buttons. The chosen time lives in selectedTime, which the date row's
 * click listener and its TimeSetCallback update before refreshing the text; OK maps the checked
 * choice to a level and hands it, with selectedTime, to the listener.
 */
package stress;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import common.ActivityUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.CheckableGroup;

import java.util.Date;

public class StressDialog extends MaterialAlertDialogBuilder {
    public final OnStressSelectedListener listener;
    /**
     * Starts as the time this dialog object was built, in epoch milliseconds, and is replaced when
     * the picker reports a new time.
     */
    public long selectedTime = new Date().getTime();

    public interface OnStressSelectedListener {
        void onStressSelected(long time, int stressLevel);
    }

    public StressDialog(Context context, OnStressSelectedListener listener) {
        super(context);
        this.listener = listener;
        setupView();
    }

    public static OnStressSelectedListener getListener(StressDialog dialog) {
        return dialog.listener;
    }

    private void setupView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_stress_new, null);

        final CompoundButton radioRelaxed = view.findViewById(R.id.radioRelaxed);
        final CompoundButton radioMild = view.findViewById(R.id.radioMild);
        final CompoundButton radioModerate = view.findViewById(R.id.radioModerate);
        final CompoundButton radioHigh = view.findViewById(R.id.radioHigh);

        new CheckableGroup(new CompoundButton[] {radioRelaxed, radioMild, radioModerate, radioHigh});

        // Date/time picker
        View timeLayout = view.findViewById(R.id.textViewDateTime);
        timeLayout.setOnClickListener(new DateClickListener(this, view));
        updateDateText(view);

        setTitle(getContext().getString(R.string.settings_miband_stress));
        setView(view);

        setPositiveButton(getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Relaxed, or no checked choice, yields 30; the levels 30, 50, 70 and 110 fall in
                // StressLevelClassifier zones 0, 1, 2 and 3.
                int stressLevel = 30;
                if (radioMild.isChecked()) {
                    stressLevel = 50;
                } else if (radioModerate.isChecked()) {
                    stressLevel = 70;
                } else if (radioHigh.isChecked()) {
                    stressLevel = 110;
                }

                // With a null listener, OK just closes the dialog.
                if (StressDialog.this.listener != null) {
                    StressDialog.this.listener.onStressSelected(selectedTime, stressLevel);
                }
            }
        });

        setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });

        view.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Static entry point that TimeSetCallback uses to redraw the date after a pick.
     */
    public static void refreshDateFromClick(StressDialog dialog, View clickView) {
        dialog.updateDateText(clickView);
    }

    private void updateDateText(View view) {
        TextView dateText = view.findViewById(R.id.textViewDateTime);
        dateText.setText(ActivityUtils.formatDateWithTime(getContext(), selectedTime));
    }
}
