/*
 * Builds an alert dialog for entering a step count at a chosen moment and handing both to an
 * OnStepSavedListener. The time starts as the construction moment in timestamp. Tapping the date
 * label opens a DateTimePickerDialog, whose result replaces timestamp and re-runs updateViews
 * through refresh. The OK button parses the number field and passes timestamp and the count to the
 * listener, and every button path hides the keyboard.
 */
package app.tables13;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.plugin.AppUtils;
import app.reflect3.DateTimePickerDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelXHelper.SettingsStore;

import java.util.Date;

public class AddStepDialog extends MaterialAlertDialogBuilder {

    public interface OnStepSavedListener{
        void onStepSaved(long time, int steps);
    }

    /**
     * Set to the current time when the builder is created and changed only by the date-time
     * picker; OK reads it at click time, so the saved time is whatever was last picked.
     */
    public long timestamp = new Date().getTime();
    public final OnStepSavedListener listener;


    public AddStepDialog(Context context, OnStepSavedListener listener) {
        super(context);
        this.listener = listener;
        initView();
    }

    private void initView(){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_step_new, null);
        view.findViewById(R.id.textViewDateTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the picker, and the picker
                // opens at the current timestamp rather than the current clock.
                AppUtils.hideKeyboardFor(getContext(), view.findViewById(R.id.editTextValue));
                DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(getContext(),
                        new DateTimePickerDialog.OnDateTimeSetListener() {
                            @Override
                            public void onDateTimeSet(long selectedTime) {
                                timestamp = selectedTime;
                                refresh(AddStepDialog.this, view);
                            }
                        },
                        timestamp);

                dateTimePickerDialog.show();
            }
        });
        // Fills the label and the warning before setView, so the first showing already reflects
        // the initial timestamp.
        updateViews(view);
        setTitle(getContext().getString(R.string.steps_add_new));
        setView(view);
        setPositiveButton(getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                EditText value = (EditText) view.findViewById(R.id.editTextValue);
                // Empty or non-numeric input, or a number outside int range, makes parseInt throw,
                // so the listener then receives 0 steps.
                int intValue = 0;
                try{
                    intValue = Integer.parseInt(value.getText().toString());
                }catch(Exception ex){
                    //ignore
                }
                if(getListener(AddStepDialog.this) != null){
                    getListener(AddStepDialog.this).onStepSaved(timestamp, intValue);
                }

                AppUtils.hideKeyboardFor(getContext(), view.findViewById(R.id.editTextValue));
            }
        });
        setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AppUtils.hideKeyboardFor(getContext(), view.findViewById(R.id.editTextValue));
            }
        });
        // Posted so that focus and the forced soft keyboard are requested once the view is in a
        // window rather than during construction.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.editTextValue).requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

    }

    public static void refresh(AddStepDialog addStepDialog, View view) {
        addStepDialog.updateViews(view);
    }

    private void updateViews(View view){
        TextView dateTimeView =
                (TextView) view.findViewById(R.id.textViewDateTime);
        dateTimeView.setText(AppUtils.formatDateWithTime(getContext(), timestamp));

        long mainTimestamp = SettingsStore.instance.getMainTime();
        TextView stepsSyncWarning =
                (TextView) view.findViewById(R.id.textViewStepsSyncWarning);
        // The warning shows only for a time strictly later than the stored main time; an equal
        // time hides it.
        if(timestamp > mainTimestamp){
            stepsSyncWarning.setVisibility(View.VISIBLE);
        }else{
            stepsSyncWarning.setVisibility(View.GONE);
        }
    }

    public static OnStepSavedListener getListener(AddStepDialog addStepDialog) {
        return addStepDialog.listener;
    }

}
