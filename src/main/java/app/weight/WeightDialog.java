/*
 * Builds the add or edit weight dialog: it inflates the entry form, prefills it from an existing
 * Weight and keeps the entry time in timeMillis. Tapping the date label goes through
 * DateClickListener and DatePickedListener, which write the picked time back with the static
 * helpers and redraw the label. OK parses the five fields and hands them with timeMillis to
 * SaveListener; both buttons hide the keyboard and then run onDone. The constructor only
 * configures the builder, so the caller must call show().
 */
package app.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.plugin.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Weight;

import java.util.Date;

public class WeightDialog extends MaterialAlertDialogBuilder {

    public final SaveListener callback;

    public final Weight weight;

    public final Runnable onDone;

    /**
     * Receives the raw numbers typed in, with 0 for any field that was empty or did not parse; no
     * range or unit checks are applied.
     */
    public interface SaveListener {
        void onSave(long ts,
                    double weightKilograms,
                    double bodyWater,
                    double bodyFat,
                    double bodyBone,
                    double bodyMuscle);
    }

    /**
     * Entry time sent on save. It defaults to construction time and is replaced by the weight's
     * time when editing and by picker results.
     */
    public long timeMillis = new Date().getTime();

    public WeightDialog(Context context, Weight weight, SaveListener callback, Runnable onDone) {
        super(context);

        // Applied before buildDialog, which reads localized strings and formats the date.
        AppUtils.applySavedLocale(context);

        this.callback = callback;
        this.onDone = onDone;
        this.weight = weight;

        // A null weight means a new entry at the current time with no prefilled values.
        if (weight != null)
            this.timeMillis = weight.getTime();

        // Must come after the fields are set, because buildDialog reads weight and timeMillis.
        buildDialog();
    }

    /**
     * Used by DatePickedListener: setTimeMillis changes the time that OK will save, and
     * refreshDateView only redraws the label.
     */
    public static void setTimeMillis(WeightDialog dialog, long timeMillis) {
        dialog.timeMillis = timeMillis;
    }

    public static void refreshDateView(WeightDialog dialog, View view) {
        dialog.setDateText(view);
    }

    private void buildDialog() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.dialog_weight_new, null);

        view.findViewById(R.id.textViewDateTime).setOnClickListener(new DateClickListener(this, view));
        setDateText(view);

        UserPreferences preferences = UserPreferences.getInstance(getContext());

        // If no preferences object is returned, the unit label keeps its layout text.
        if (preferences != null) {
            TextView unit = view.findViewById(R.id.textViewWeightUnit);
            unit.setText(
                    String.valueOf(
                            preferences.getMassUnitLabel(getContext())
                    )
            );
        }

        final EditText weightValue = view.findViewById(R.id.editTextValue);
        final TextView bodyWaterValue = view.findViewById(R.id.editTextBodyWaterValue);
        final TextView bodyFatValue = view.findViewById(R.id.editTextBodyFatValue);
        final TextView bodyBoneValue = view.findViewById(R.id.editTextBodyBoneValue);
        final TextView bodyMuscleValue = view.findViewById(R.id.editTextBodyMuscleValue);

        // Fields are filled from the stored values as they are, including zeros.
        if (weight != null) {
            weightValue.setText(String.valueOf(weight.getKilogramsFloat()));
            bodyWaterValue.setText(String.valueOf(weight.getMetrics().getBodyWater()));
            bodyFatValue.setText(String.valueOf(weight.getMetrics().getBodyFat()));
            bodyBoneValue.setText(String.valueOf(weight.getMetrics().getBodyMass()));
            bodyMuscleValue.setText(String.valueOf(weight.getMetrics().getBodyMuscle()));
        }

        setTitle(getContext().getString(R.string.weight_add_new));
        setView(view);
        setPositiveButton(getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText weightValue = view.findViewById(R.id.editTextValue);
                EditText bodyWaterValue = view.findViewById(R.id.editTextBodyWaterValue);
                EditText bodyFatValue = view.findViewById(R.id.editTextBodyFatValue);
                EditText bodyBoneValue = view.findViewById(R.id.editTextBodyBoneValue);
                EditText bodyMuscleValue = view.findViewById(R.id.editTextBodyMuscleValue);

                double value = 0.0;
                double waterValue = 0.0;
                double fatValue = 0.0;
                double boneValue = 0.0;
                double muscleValue = 0.0;

                // Unparsable or empty fields are treated as 0
                try {
                    // A comma decimal separator is accepted, so "72,5" parses as 72.5.
                    value = Double.parseDouble(weightValue.getText().toString().replace(",", "."));
                } catch (Exception e) {

                }

                try {
                    waterValue = Double.parseDouble(bodyWaterValue.getText().toString().replace(",", "."));
                } catch (Exception e) {

                }

                try {
                    fatValue = Double.parseDouble(bodyFatValue.getText().toString().replace(",", "."));
                } catch (Exception e) {

                }

                try {
                    boneValue = Double.parseDouble(bodyBoneValue.getText().toString().replace(",", "."));
                } catch (Exception e) {

                }

                try {
                    muscleValue = Double.parseDouble(bodyMuscleValue.getText().toString().replace(",", "."));
                } catch (Exception e) {

                }

                // With no callback nothing is saved, but the keyboard is still hidden and onDone
                // still runs.
                if (callback != null)
                    callback.onSave(timeMillis, value, waterValue, fatValue, boneValue, muscleValue);

                AppUtils.hideKeyboardFor(getContext(), view.findViewById(R.id.editTextValue));

                if (onDone != null)
                    onDone.run();
            }
        });
        setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.hideKeyboardFor(getContext(), view.findViewById(R.id.editTextValue));

                if (onDone != null)
                    onDone.run();
            }
        });

        // Posted so that the focus request and the forced keyboard happen after the view is
        // attached, once the dialog is shown.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.editTextValue).requestFocus();

                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                }
            }
        });
    }

    /**
     * Reads timeMillis, so call it after any change to that field.
     */
    public final void setDateText(View view) {
        TextView textView = view.findViewById(R.id.textViewDateTime);

        textView.setText(AppUtils.formatDateWithTime(getContext(), timeMillis));
    }
}
