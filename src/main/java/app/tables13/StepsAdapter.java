/*
 * Feeds a list of WorkoutRecord step entries into a list view, showing only the first visibleCount
 * rows and widening that window by 20 through showMore. Each row shows steps, goal progress, a
 * time, distance and calories. The time is either a duration since startTime or a date whose style
 * computeTimeFormat picks from the span of the list. Unless hideMoreButton is set, tapping a row
 * opens an action menu whose choices edit the count, remove the record, remove a range or share a
 * report, delegated to StepsHelper or AppUtils.
 */
package app.tables13;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.plugin.AppUtils;
import app.reflect3.DateTimeRangeDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.WorkoutRecord;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.helper.CircleProgressView;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.xiaomi.helper.StepsHelper;
import com.xiaomi.helper.SafeRunnable;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StepsAdapter extends ArrayAdapter {
    
    public final List<WorkoutRecord> items;
    public final int layoutRes;
    /**
     * Number of rows exposed through getCount; it starts at 1, so a fresh adapter shows a single
     * row until showMore is called.
     */
    public int visibleCount;
    public final int goalSteps;
    public final boolean hideMoreButton;
    public final Workout workout;
    /**
     * Held weakly so the adapter does not keep the activity alive; get() returns null once the
     * activity is gone, which the share action checks.
     */
    public final WeakReference activityRef;
    /**
     * Zero, as passed by the six-argument constructor, means rows show dates; any positive value
     * makes every row show a duration since this time.
     */
    public final long startTime;
    /**
     * Holds 0 or 1 as chosen by computeTimeFormat; with a null or empty list it keeps the Java
     * default of 0.
     */
    public int timeFormat;

    public StepsAdapter(Activity context, int layoutRes, List<WorkoutRecord> items, boolean hideMoreButton, int goalSteps,  Workout workout) {
        this(context, layoutRes, items, 0,  hideMoreButton, goalSteps, workout);
    }

    public StepsAdapter(Activity context, int layoutRes, List<WorkoutRecord> items,
                        long startTime, boolean hideMoreButton, int goalSteps, Workout workout) {
        super(context, layoutRes, items);
        this.items = items;
        this.layoutRes = layoutRes;
        this.visibleCount = 1;
        this.goalSteps=goalSteps;
        this.hideMoreButton = hideMoreButton;
        this.workout=workout;
        activityRef = new WeakReference(context);
        this.startTime = startTime;
        // Runs only here, so a list changed later keeps the format chosen at construction unless
        // computeTimeFormat is called again.
        computeTimeFormat();
    }

    @Override
    public WorkoutRecord getItem(int index) {
        return items.get(index);
    }

    public void setVisibleCount(int count){
        this.visibleCount = count;
    }

    // records spanning less than 25 hours use format 0, longer spans format 1
    public final void computeTimeFormat() {
        if(items!=null && items.size()>0){
            // Compares the first and last entries by absolute difference, so the result holds
            // whether the list is ascending or descending; entries in between are not looked at.
            if(Math.abs(items.get(0).getTime() - items.get(items.size()-1).getTime()) < (90000000)){
                timeFormat = 0;
            }else{
                timeFormat = 1;
            }
        }
    }


    /**
     * Widens the window by 20 and reports whether rows remain hidden: with 30 items and
     * visibleCount 1, the first call gives 21 and returns true, and the second gives 41 and
     * returns false.
     */
    public boolean showMore() {
        visibleCount += 20;
        notifyDataSetChanged();
        return items.size() > visibleCount;
    }

    @Override
    public int getCount() {
        // Capping at items.size() keeps getView from being asked for positions past the list even
        // when visibleCount has grown beyond it.
        return Math.min(visibleCount, items.size());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is and its fields are rewritten for the new position;
        // because hideMoreButton is final, every row takes the same branch for the click listener.
        if (view == null) {
            view = LayoutInflater.from(getContext())
                    .inflate(layoutRes, parent, false);
        }

        // Any exception while filling the row is caught and printed, and the partly filled view is
        // still returned so the list keeps drawing.
        try {
            UserPreferences userPreferences = UserPreferences.getInstance(getContext());
            // The progress below is the record's steps as a percentage of goalSteps, truncated to
            // int: 4500 steps against a goal of 10000 gives 45, and values above 100 are passed on
            // unchanged.
            final WorkoutRecord currentItem = items.get(position);
            ((CircleProgressView) view.findViewById(R.id.stepsProgress)).setProgress((int) (currentItem.getSteps() * 100.0 / goalSteps));
            ((TextView) view.findViewById(R.id.textViewSteps)).setText(String.valueOf(currentItem.getSteps()));
            TextView dateView = view.findViewById(R.id.textViewDateTime);
            // A positive startTime takes priority over timeFormat, so in that case the span of the
            // list plays no part.
            if(startTime > 0){
                dateView.setText(AppUtils.formatDuration(getContext(), currentItem.getTime() - startTime));
            }else if(timeFormat==0){
                dateView.setText(String.valueOf(currentItem.getFullDateTime(getContext())));
            }else if(timeFormat==1){
                dateView.setText(String.valueOf(currentItem.formatDateTime(getContext())));
            }
            // With no workout the record is scored against the user preferences alone; with one,
            // the workout is passed in as well, and the result feeds the distance text.
            int scoreForWorkout = workout == null ? currentItem.scoreFor(UserPreferences.getInstance(getContext())) :
                                    currentItem.scoreForWorkout(UserPreferences.getInstance(getContext()), workout);

            ((TextView) view.findViewById(R.id.textViewDistance)).setText(
                    String.valueOf(AppUtils.formatDistanceValue(scoreForWorkout, UserPreferences.getInstance(getContext()).getSteps(), getContext(), Locale.getDefault())));
            ((TextView) view.findViewById(R.id.textViewCalories)).setText(String.valueOf(
                    app.plugin.AppUtils.formatPlainValue(currentItem.getCalories(getContext(), userPreferences.isCaloriesEnabled()), getContext())));

            ImageView moreButton;
            // The more button is only hidden here; when it is not hidden, the whole row becomes
            // the click target instead.
            if (hideMoreButton) {
                moreButton = ((ImageView) view.findViewById(R.id.buttonMore));
                moreButton.setVisibility(View.GONE);
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                        builder.setTitle(getContext().getString(R.string.main_choose_action));
                        // The order of these four add calls fixes the which index checked below: 0
                        // edit, 1 remove, 2 remove range, 3 share.
                        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.select_dialog_item_compact);
                        adapter.add(getContext().getString(R.string.main_edit_value));
                        adapter.add(getContext().getString(R.string.main_heart_monitor_remove));
                        adapter.add(getContext().getString(R.string.main_data_remove_range));
                        adapter.add(getContext().getString(R.string.share));
                        builder.setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The start and end of the record's day are computed for every
                                // choice but are used only as the initial range for choice 2.
                                final Date from = new Date();
                                from.setTime(AppUtils.startOfDay(currentItem.getTime()));
                                final Date until = new Date();
                                until.setTime(AppUtils.endOfDay(currentItem.getTime()));
                                if (which == 0) {
                                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                                    builder.setTitle(getContext().getString(R.string.main_edit_value));
                                    final EditText text = DialogViewHelper.newEditText(getContext(), String.valueOf(currentItem.getSteps()));
                                    text.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    builder.setView(DialogViewHelper.wrapInCenteredPadding(getContext(), text));
                                    builder.setPositiveButton(getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String value = text.getText().toString();
                                            // Starts at the current count, so an empty or
                                            // unparsable entry saves the existing value rather
                                            // than 0.
                                            int intValue = currentItem.getSteps();
                                            try {
                                                intValue = Integer.parseInt(value);
                                            } catch (Exception ex) {
                                                //ignore
                                            }

                                            StepsHelper.getInstance().setRecordSteps(currentItem, intValue, getContext());
                                        }
                                    });
                                    builder.setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                                    Dialog editDialog = builder.create();
                                    // Focus, cursor placement at the end of the prefilled number
                                    // and the keyboard are handled once the dialog is shown, with
                                    // the keyboard toggle delayed 100 ms after that.
                                    editDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialog) {
                                            text.requestFocus();
                                            text.setSelection(text.getText().length());
                                            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                                                    Context.INPUT_METHOD_SERVICE);

                                            if (imm != null) {
                                                text.postDelayed(new SafeRunnable() {
                                                    @Override
                                                    public void execute() {
                                                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                                                    }
                                                }, 100);
                                            }
                                        }
                                    });
                                    editDialog.show();
                                    // The action menu closes after the edit dialog is opened,
                                    // leaving only the edit dialog on screen.
                                    dialog.dismiss();
                                } else if (which == 1) {
                                    // Removal happens at once, with no confirmation step.
                                    StepsHelper.getInstance().removeRecordSteps(getContext(), currentItem);
                                    dialog.dismiss();
                                } else if (which == 2){
                                    DateTimeRangeDialog dateTimeRangeDialog = new DateTimeRangeDialog(getContext(), R.style.AppThemeNotify, from, until);
                                    dateTimeRangeDialog.setOkListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Reads from and until when OK is pressed and passes
                                            // their millisecond values to StepsHelper.
                                            StepsHelper.getInstance().removeRecordsInRange(getContext(), from.getTime(), until.getTime());
                                        }
                                    });
                                    dateTimeRangeDialog.show();
                                    dialog.dismiss();
                                }else if(which == 3){
                                    // When the activity has been collected nothing happens and the
                                    // menu stays open, since dismiss is called only inside this
                                    // branch.
                                    if(activityRef.get() != null) {
                                        Toast.makeText(getContext(),
                                                getContext().getString(R.string.send_app_logreport_generating),
                                                Toast.LENGTH_SHORT).show();
                                        // The report is built from the containerStepsList view
                                        // looked up in the activity, so that activity's layout
                                        // must contain it.
                                        AppUtils.sendLogReport((ViewGroup)((Activity) activityRef.get()).findViewById(R.id.containerStepsList),
                                                (Activity) activityRef.get());
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });
                        builder.show();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

}
