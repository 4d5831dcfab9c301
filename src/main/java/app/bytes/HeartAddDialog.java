/*
 * Builds an alert dialog for entering one heart rate reading with its date and time. The
 * constructor applies the saved locale, seeds timestamp with the current time and calls
 * setUpViews, which inflates the layout and wires the date label, the OK and Cancel buttons and
 * the initial keyboard focus. Tapping the date label opens a picker whose result overwrites
 * timestamp and refreshes the label. OK parses the typed number and passes timestamp and value to
 * valueListener. Both buttons then hide the keyboard and run onDone when it is set.
 */
package app.bytes;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import common.ActivityUtils;
import app.reflect3.DateTimePickerDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;

import java.util.Date;

public class HeartAddDialog  extends MaterialAlertDialogBuilder {
    public final ValueListener valueListener;
    public final Runnable onDone;
    /**
     * Epoch milliseconds. It starts as the construction time and is replaced by each picker
     * result, so OK reports the latest choice.
     */
    public long timestamp;

    public HeartAddDialog(Context context, ValueListener valueListener, Runnable onDone) {
        super(context);
        ActivityUtils.applySavedLocale(context);
        timestamp = new Date().getTime();
        this.valueListener = valueListener;
        this.onDone = onDone;
        setUpViews();
    }

    public final void setUpViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_heart_new, null);

        view.findViewById(R.id.textViewDateTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first because the value field may still hold focus. The
                // picker is seeded with the current time on every open, not with timestamp.
                ActivityUtils.hideKeyboardFor(getContext(), view.findViewById(R.id.editTextValue));
                DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(getContext(), new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long value) {
                        timestamp = value;
                        updateDateText(view);
                    }
                }, new Date().getTime());

                dateTimePickerDialog.show();
            }
        });
        // Shows the construction time in the label before any date is picked.
        updateDateText(view);

        setTitle(getContext().getString(R.string.heart_add_new));
        setView(view);

        setPositiveButton(getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editTextValue = view.findViewById(R.id.editTextValue);
                // Empty or non-numeric text makes parseInt throw, and the reading is then reported
                // as 0.
                int value = 0;
                try {
                    value = Integer.parseInt(editTextValue.getText().toString());
                } catch (Exception ex) {
                }

                if(valueListener != null) {
                    valueListener.onValueSet(timestamp, value);
                }
                ActivityUtils.hideKeyboardFor(getContext(), view.findViewById(R.id.editTextValue));
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
        setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityUtils.hideKeyboardFor(getContext(), view.findViewById(R.id.editTextValue));
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
        //set keyboard focus edittext
        view.post(new Runnable() {

            // Posting defers this until the view is attached, so the field can take focus.
            // SHOW_FORCED then opens the soft keyboard. getSystemService may return null, hence
            // the check.
            @Override
            public void run() {
                EditText editTextValue = view.findViewById(R.id.editTextValue);
                editTextValue.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imgr != null) {
                    imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
    }

    /**
     * Writes timestamp, formatted with date and time, into the date label of the given dialog
     * view. It is called at build time and after each pick.
     */
    public final void updateDateText(final View view) {
        TextView viewById = (TextView)view.findViewById(R.id.textViewDateTime);
        viewById.setText(ActivityUtils.formatDateWithTime(getContext(), timestamp));
    }

    /**
     * Receives the chosen time in epoch milliseconds and the parsed value, which is 0 when the
     * text did not parse.
     */
    public interface ValueListener{
        void onValueSet(long timestapm, int value);
    }
}
