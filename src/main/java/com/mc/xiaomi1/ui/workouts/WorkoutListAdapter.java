/*
 * Binds workouts to list rows and drives the per-row work that fills them in. Only the first
 * visibleCount entries of the shared workouts list are shown, growing by 20 through loadMore,
 * while getItem and the helper tasks read the full list. Each bound row shows title, start time,
 * minutes, heart rate, calories, distance and sport icon at once. A workout with no distance first
 * goes to WorkoutSaveTask on a new thread, whose main-thread follow-up calls loadStats. loadStats
 * either shows stored comparison figures or starts WorkoutComparisonTask, which then reaches
 * showDiffs on the main thread. Taps open the details screen, and long-press or the more button
 * open the action menu handled by ActionMenuListener.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;

import app.plugin.AppUtils;
import spans.StyledBuilder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class WorkoutListAdapter extends ArrayAdapter<Workout> {

    /**
     * Held weakly so the adapter does not keep the activity alive; ActionMenuListener checks it
     * before the share action.
     */
    public final WeakReference<FragmentActivity> fragmentRef;
    public final int layoutResId;
    /**
     * The same list passed to ArrayAdapter's constructor; the tasks and the recent-names builder
     * read it directly by index.
     */
    public final List<Workout> workouts;
    /**
     * Number of rows to show, starting at 4; getCount never reports more than the list holds.
     */
    public int visibleCount;

    public WorkoutListAdapter(FragmentActivity fragment, int layoutResourceId, List<Workout> workouts) {
        super(fragment, layoutResourceId, workouts);
        this.workouts = workouts;
        layoutResId = layoutResourceId;
        visibleCount = 4;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public WeakReference<FragmentActivity> getFragmentRef() {
        return fragmentRef;
    }

    public List<Workout> getWorkouts() {
        return workouts;
    }

    @Override
    public Workout getItem(int position) {
        // Reads the full list, so positions beyond getCount still resolve here.
        return workouts.get(position);
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    @Override
    public int getCount(){
        // With visibleCount 4, 10 workouts show 4 rows, while 2 workouts show 2.
        return Math.min(visibleCount, workouts.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            View rowView;
            // Inflate only when there is no recycled row; a reused row gets its fields and
            // listeners set again below.
            if (convertView == null) {
                rowView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            } else {
                rowView = convertView;
            }
            final UserPreferences userPref = UserPreferences.getInstance(getContext());
            // position indexes the full workouts list, which is also the list
            // WorkoutComparisonTask compares against.
            Workout workout = workouts.get(position);
            // A null entry leaves the row as it was, including old contents when the row was
            // recycled.
            if (workout == null) {
                return rowView;
            }
            rowView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent dialogIntent = new Intent(getContext(), WorkoutDetailsActivity.class);
                    String key = UserPreferences.getInstance(getContext()).putTransientObject(workout);
                    dialogIntent.putExtra("workout", key);
                    getContext().startActivity(dialogIntent);
                }
            });
            rowView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(final View v) {
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire.
                    showActionMenu(workout);
                    return true;
                }
            });
            final TextView textView = rowView.findViewById(R.id.textViewTitle);
            textView.setText(String.valueOf(workout.getDisplayName(getContext(), false)));
            TextView dateTextView = rowView.findViewById(R.id.textViewDateTimeStart);
            dateTextView.setText(workout.formatStartDate(getContext(), 3, true));
            ((TextView) rowView.findViewById(R.id.textViewTotalMinutes)).setText(AppUtils.formatMinutesSized(getContext(), workout.getDuration() / 60, 0.7F));
            ((TextView) rowView.findViewById(R.id.textViewAvgHeart)).setText(new StyledBuilder(String.valueOf(workout.getAvgHeartRate())).appendWithSpan(getContext().getString(R.string.heart_bpm), new RelativeSizeSpan(0.7F)));
            ((TextView) rowView.findViewById(R.id.textViewCalories)).setText(AppUtils.formatEnergyCompact(workout.getCalories(getContext()), getContext(), true, 0.7F));
            final TextView textViewDistance = rowView.findViewById(R.id.textViewDistance);
            textViewDistance.setText(AppUtils.formatDistanceSized((int) workout.getDistance(), userPref.getSteps(), getContext(), Locale.getDefault(), true, false, true, 0.7F));
            ImageView imageViewWorkoutType = rowView.findViewById(R.id.imageViewWorkoutType);
            // Glide loads the icon for the sport type, and the color filter then tints it with the
            // tint color resource.
            Glide.with(getContext()).load(Workout.getSportIconRes(getContext(), workout.getSportType())).into(imageViewWorkoutType);
            imageViewWorkoutType.setColorFilter(ContextCompat.getColor(getContext(), R.color.drawableTintColor));

            ImageView imageViewMore = rowView.findViewById(R.id.buttonMore);
            imageViewMore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showActionMenu(workout);
                }
            });
            // Rows lacking a distance get it computed and saved off the UI thread first; stats
            // loading then starts from DistanceTextUpdater rather than here.
            if (workout.hasNoDistance()) {
                new Thread(new WorkoutSaveTask(this, workout, textViewDistance, rowView, position)).start();
            } else {
                loadStats(rowView, getContext(), workout, position);
            }
            return rowView;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reuses stats already on the workout. Otherwise it computes them on a new thread, giving that
     * thread a main-looper Handler so the result can be posted back to the UI thread.
     */
    public final void loadStats(final View rowView, final Context context, final Workout workout, int position) {
        if (!workout.isStatsComputed()) {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new WorkoutComparisonTask(this, position, workout, context, handler, rowView)).start();
        } else {
            showDiffs(rowView, workout);
        }
    }

    /**
     * Fills the four diff fields (time, heart rate, calories, distance) the same way. The percent
     * from the workout goes through formatTrendRounded and shows red below zero and green
     * otherwise, zero included. Tapping a field opens a dialog with the absolute change and the
     * reference value.
     */
    public final void showDiffs(View rowView, final Workout workout) {
        final TextView textViewDiff = rowView.findViewById(R.id.textViewTotalMinutesDiff);
        float diff = workout.getTimeDeltaPercent();
        String diffText = AppUtils.formatTrendRounded(diff, true);
        textViewDiff.setText(diffText);
        if (diff < 0) {
            textViewDiff.setTextColor(ContextCompat.getColor(getContext(), R.color.darkred));
        } else {
            textViewDiff.setTextColor(ContextCompat.getColor(getContext(), R.color.darkgreen));
        }
        textViewDiff.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The time dialog formats the time delta with formatPreviousDate and the reference
                // time with formatMinutesDiff.
                new MaterialAlertDialogBuilder(getContext())
                        .setMessage(AppUtils.formatPreviousDate(getContext(), workout.getTimeDelta()) + " " + getContext().getString(R.string.compared_to_last) + " " + workout.getSportName(getContext()) + " (" + AppUtils.formatMinutesDiff(getContext(), workout.getReferenceTime()) + ")")
                        .setPositiveButton(getContext().getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            // The yes button has nothing to do; the dialog closes on its own.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        });
        TextView textView = rowView.findViewById(R.id.textViewAvgHeartDiff);
        diff = workout.getAvgHeartRateChangePercent();
        diffText = AppUtils.formatTrendRounded(diff, true);
        textView.setText(diffText);
        if (diff < 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.darkred));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.darkgreen));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new MaterialAlertDialogBuilder(getContext())
                        .setMessage(AppUtils.formatSignedChange(workout.getHeartRateDelta()) + " " + getContext().getString(R.string.heart_bpm) + " " + getContext().getString(R.string.compared_to_last) + " " + workout.getSportName(getContext()) + " (" + workout.getReferenceAvgHeart() + ")")
                        .setPositiveButton(getContext().getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        });
        textView = rowView.findViewById(R.id.textViewCaloriesDiff);
        diff = workout.getCalorieChangePercent();
        diffText = AppUtils.formatTrendRounded(diff, true);
        textView.setText(diffText);
        if (diff < 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.darkred));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.darkgreen));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new MaterialAlertDialogBuilder(getContext())
                        .setMessage(AppUtils.formatSignedChange(workout.getCalorieDelta()) + " " + getContext().getString(R.string.unit_cal) + " " + getContext().getString(R.string.compared_to_last) + " " + workout.getSportName(getContext()) + " (" + workout.getReferenceCalories() + ")")
                        .setPositiveButton(getContext().getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        });
        textView = rowView.findViewById(R.id.textViewDistanceDiff);
        diff = workout.getDistanceChangePercent();
        diffText = AppUtils.formatTrendRounded(diff, true);
        textView.setText(diffText);
        if (diff < 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.darkred));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.darkgreen));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences userPref = UserPreferences.getInstance(getContext());
                // Distances are formatted with the user's steps setting, as in the row itself; the
                // reference distance is cast to int first.
                new MaterialAlertDialogBuilder(getContext())
                        .setMessage(AppUtils.formatDistanceValue(workout.getDistanceDelta(), userPref.getSteps(), getContext(), Locale.getDefault()) + " " + getContext().getString(R.string.compared_to_last) + " " + workout.getSportName(getContext()) + " (" + AppUtils.formatDistanceValue((int) workout.getReferenceDistance(), userPref.getSteps(), getContext(), Locale.getDefault()) + ")")
                        .setPositiveButton(getContext().getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        });
    }

    /**
     * Sets the row limit directly; no refresh is triggered here, unlike loadMore.
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    /**
     * Adds 20 rows, refreshes the list and reports whether rows remain hidden. Starting at 4
     * visible with 30 workouts gives 24 and true; with 24 workouts it gives false.
     */
    public boolean loadMore() {
        visibleCount += 20;
        notifyDataSetChanged();
        return workouts.size() > visibleCount;
    }

    /**
     * The order of items here defines the indices ActionMenuListener switches on: 0 details, 1
     * rename, 2 remove, 3 sync to another app, 4 share. Reordering one side without the other runs
     * the wrong action.
     */
    public final void showActionMenu(final Workout workout) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle(getContext().getString(R.string.main_choose_action));
        ArrayAdapter<String> actions = new ArrayAdapter<>(getContext(), R.layout.select_dialog_item_compact);
        actions.add(getContext().getString(R.string.main_open_details));
        actions.add(getContext().getString(R.string.main_workout_rename));
        actions.add(getContext().getString(R.string.main_heart_monitor_remove));
        actions.add(getContext().getString(R.string.main_sync_3rd_app));
        actions.add(getContext().getString(R.string.share));
        // Cancel has an empty listener; the dialog closes itself on the press.
        builder.setNegativeButton(getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setAdapter(actions, new ActionMenuListener(this, workout));
        builder.show();
    }
}
