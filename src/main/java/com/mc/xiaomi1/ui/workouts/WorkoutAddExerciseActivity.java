/*
 * Builds a form in code, with no layout file, over a SessionItem fetched from the shared transient
 * store by the key in the intent, then writes the edited fields back into that same object.
 * onCreate must find the item before any field is built, because every field starts from it or
 * from the intent's extras. saveExercise copies the four fields into the item and returns only the
 * key, not the values.
 */
package com.mc.xiaomi1.ui.workouts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.workout.SessionItem;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

/**
 * Adds an exercise to the running workout. It edits the SessionItem handed over under
 * "exercise" (a putTransientObject key): its title, its duration (seconds, "duration" given as
 * the time since the last exercise), its resting time and the weight used; "start" and "end"
 * are its time window. Saving answers RESULT_OK with the same key; back answers nothing.
 */
public class WorkoutAddExerciseActivity extends InsetsBaseActivity {
    public SessionItem exercise;
    public String exerciseKey;
    public EditText editTitle;
    public EditText editDuration;
    public EditText editRest;
    public EditText editWeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        exerciseKey = intent == null ? null : intent.getStringExtra("exercise");
        Object item = UserPreferences.getInstance(getApplicationContext()).getTransientObject(exerciseKey);
        // Without a SessionItem under the key there is nothing to edit, so the screen closes at
        // once and sets no result.
        if (!(item instanceof SessionItem)) {
            finish();
            return;
        }
        exercise = (SessionItem) item;
        // An absent start or end extra sets that time to 0.
        exercise.setStartTime(intent.getLongExtra("start", 0L));
        exercise.setEndTime(intent.getLongExtra("end", 0L));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        editTitle = addField(root, getString(R.string.title), InputType.TYPE_CLASS_TEXT, exercise.getTitle());
        // The duration extra is a float shown as whole seconds, cut rather than rounded: 95.7
        // appears as 95.
        editDuration = addField(root, getString(R.string.workouts_exercises_title) + " (s)", InputType.TYPE_CLASS_NUMBER,
                String.valueOf((int) intent.getFloatExtra("duration", 0f)));
        // Rest and weight start empty, and saveExercise reads empty text as 0.
        editRest = addField(root, "0 s", InputType.TYPE_CLASS_NUMBER, "");
        editWeight = addField(root, getString(R.string.main_tab_weight), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "");
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> saveExercise());
        root.addView(save);
        setContentView(root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.workouts_exercises_title));
        }
    }

    /**
     * Each field is added below the previous one at full width, so the order of the calls in
     * onCreate is the order on screen.
     */
    public final EditText addField(LinearLayout root, String hint, int inputType, String value) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setText(value);
        root.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    /**
     * Title, duration, rest and weight go to setTitle, setRatio, setOffset and setScore. The title
     * is trimmed, so spaces alone give an empty title.
     */
    public final void saveExercise() {
        exercise.setTitle(editTitle.getText().toString().trim());
        exercise.setRatio(readFloat(editDuration));
        exercise.setOffset(readFloat(editRest));
        exercise.setScore(readFloat(editWeight));
        Intent result = new Intent();
        result.putExtra("exercise", exerciseKey);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    public static float readFloat(EditText editText) {
        try {
            // A decimal comma is accepted, so "12,5" becomes 12.5. Empty or unparsable text gives
            // 0 instead of an exception.
            return Float.parseFloat(editText.getText().toString().trim().replace(',', '.'));
        } catch (Exception e) {
            return 0f;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen like back, without a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
