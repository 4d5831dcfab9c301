/*
 * Builds an alert dialog with two optional integer bounds, a minimum and a maximum, each enabled
 * by its own checkbox. The constructor inflates the layout, hides both number fields and ties each
 * field's visibility to its checkbox. setMinValue and setMaxValue preload a bound and tick its
 * box. getMinValue and getMaxValue read a bound back, with -1 meaning the box is unticked.
 * validate checks that each ticked field holds a parseable integer and should run before the
 * getters, which parse without catching errors.
 */
package app.bytes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import common.ActivityUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;

public class RangeFilterDialog extends MaterialAlertDialogBuilder {
    /**
     * Inflated once in the constructor; every accessor looks up its widgets in this view.
     */
    public View dialogView;

    public RangeFilterDialog(Context context, int themeResId) {
        super(context);
        ActivityUtils.applySavedLocale(context);
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.content_filter_range_selection, null);
        setTitle(getContext().getString(R.string.heart_monitor_range_title));
        setView(dialogView);
        // The fields start hidden and appear only while their checkbox is ticked.
        dialogView.findViewById(R.id.editTextMinValue).setVisibility(View.GONE);
        ((CheckBox)dialogView.findViewById(R.id.checkboxFilterMin)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dialogView.findViewById(R.id.editTextMinValue).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        dialogView.findViewById(R.id.editTextMaxValue).setVisibility(View.GONE);
        ((CheckBox)dialogView.findViewById(R.id.checkboxFilterMax)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dialogView.findViewById(R.id.editTextMaxValue).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Returns -1 when the max box is unticked. Otherwise it parses the field, and Integer.parseInt
     * throws NumberFormatException on empty or non-numeric text, so validate() should pass first.
     */
    public int getMaxValue() {
        if(dialogView == null)
        {
            return -1;
        }
        if(!((CheckBox)dialogView.findViewById(R.id.checkboxFilterMax)).isChecked()) {
            return -1;
        }
        return Integer.parseInt(((EditText)dialogView.findViewById(R.id.editTextMaxValue)).getText().toString());
    }

    /**
     * Follows the same rules as getMaxValue, for the min checkbox and field.
     */
    public int getMinValue() {
        if(dialogView == null)
        {
            return -1;
        }
        if(!((CheckBox)dialogView.findViewById(R.id.checkboxFilterMin)).isChecked()) {
            return -1;
        }
        return Integer.parseInt(((EditText)dialogView.findViewById(R.id.editTextMinValue)).getText().toString());
    }

    /**
     * Ticking the box also makes the field visible, through the listener set in the constructor.
     */
    public void setMaxValue(int val) {
        if(dialogView == null)
        {
            return;
        }
        ((CheckBox)dialogView.findViewById(R.id.checkboxFilterMax)).setChecked(true);
        ((EditText)dialogView.findViewById(R.id.editTextMaxValue)).setText(String.valueOf(val));
    }

    /**
     * Ticks the min box, which shows its field, and writes the value as decimal text.
     */
    public void setMinValue(int val) {
        if(dialogView == null)
        {
            return;
        }
        ((CheckBox)dialogView.findViewById(R.id.checkboxFilterMin)).setChecked(true);
        ((EditText)dialogView.findViewById(R.id.editTextMinValue)).setText(String.valueOf(val));
    }

    /**
     * Checks the min field first, then the max field. On the first ticked field that is empty or
     * not an int, it shows a toast and returns false. Unticked fields are not examined. Example:
     * min ticked with "abc" returns false; min unticked and max ticked with "120" returns true.
     */
    public boolean validate() {
        if(((CheckBox)dialogView.findViewById(R.id.checkboxFilterMin)).isChecked()) {
            EditText editText = ((EditText)dialogView.findViewById(R.id.editTextMinValue));
            try {
                if (editText.getText().toString().isEmpty()) {
                    throw new Exception("Invalid");
                }
                Integer.parseInt(editText.getText().toString());
            } catch (Exception ex) {
                Toast.makeText(getContext(), "Invalid number!", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        if(((CheckBox)dialogView.findViewById(R.id.checkboxFilterMax)).isChecked()) {
            EditText editText = ((EditText)dialogView.findViewById(R.id.editTextMaxValue));
            try {
                if (editText.getText().toString().isEmpty()) {
                    throw new Exception("Invalid");
                }
                Integer.parseInt(editText.getText().toString());
            } catch (Exception ex) {
                Toast.makeText(getContext(), "Invalid number!", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }
}
