package timepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import mobi.upod.timedurationpicker.TimeDurationPicker;

/**
 * Extends {@link AlertDialog} to display and manage a duration picker dialog.
 * Upon setting a duration, a registered {@link DurationListener} will be called.
 *
 */
public class DurationPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface DurationListener {
        /**
         * Called when a duration has been set in the dialog.
         *
         * @param picker The time duration picker in the dialog box.
         * @param duration The chosen duration, in milliseconds.
         */
        void onDurationSet(TimeDurationPicker picker, long duration);
    }

    public final TimeDurationPicker picker;
    public final DurationListener listener;

    /**
     * The duration is in milliseconds and becomes the picker's starting value. The listener may be
     * null, in which case OK only closes the dialog.
     */
    public DurationPickerDialog(Context context, DurationListener listener, long duration) {
        super(context);
        this.listener = listener;

        final View view =
                LayoutInflater.from(context)
                        .inflate(timepicker.LayoutIds.time_duration_picker_dialog, null);

        setView(view);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);

        // The root of the inflated layout must itself be the TimeDurationPicker, or this cast
        // throws ClassCastException.
        picker = (TimeDurationPicker) view;
        picker.setDuration(duration);
    }

    public DurationPickerDialog(Context context, DurationListener listener, long duration,
                                int timeUnits) {
        this(context, listener, duration);
        // Applied after the base constructor has already set the duration.
        picker.setTimeUnits(timeUnits);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (listener != null) {
                    listener.onDurationSet(picker, picker.getDuration());
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Unlike a plain dismiss, cancel also notifies any registered cancel listener.
                cancel();
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key reads as 0, so a bundle without it resets the picker to zero.
        final long duration = savedInstanceState.getLong("duration");
        picker.setDuration(duration);
    }

    @Override
    public Bundle onSaveInstanceState() {
        final Bundle state = super.onSaveInstanceState();
        // Stored under the same key that onRestoreInstanceState reads.
        state.putLong("duration", picker.getDuration());
        return state;
    }
}
