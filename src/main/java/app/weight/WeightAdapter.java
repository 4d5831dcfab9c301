/*
 * Backs the weight history list and shows only the first visibleCount entries of a list it shares
 * with ArrayAdapter; loadMore widens that window by 20. getView fills each row with a target
 * progress ring, the date, a change value, BMI and body metrics. It also attaches clicks: the
 * metric blocks open WeightDetailsActivity, long-presses on water and fat open showEditDialog, and
 * a click or long-press on the row opens the ItemLongPressListener menu. showEditDialog is static,
 * so ActionListener reuses it without an adapter instance.
 */
package app.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.BodyComposition;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelXHelper.WeightStore;
import com.mc.xiaomi1.ui.helper.CircleProgressView;
import com.mc.xiaomi1.ui.weight.WeightDetailsActivity;

import spans.StyledBuilder;

import java.util.List;

public class WeightAdapter extends ArrayAdapter {

    /**
     * Row layout inflated in getView when no recycled view is given.
     */
    public final int layoutId;
    /**
     * The same list handed to the superclass, so replaceItems changes what both read.
     */
    public final List weights;

    /**
     * Opens WeightDialog prefilled from weight and, on OK, writes the entered values into that
     * same object, saves it, broadcasts an action and then runs onDone. weight must not be null
     * because onSave writes its fields. onDone is not given to the dialog, so it runs only after a
     * save and never on cancel.
     */
    public static void showEditDialog(final Context context, Weight weight, final Runnable onDone) {
        new WeightDialog(context, weight, new WeightDialog.SaveListener() {
            @Override
            public void onSave(long ts, double weightKilograms, double bodyWater, double bodyFat, double bodyBone, double bodyMuscle) {
                weight.time = ts;
                weight.kilograms = weightKilograms;

                BodyComposition metrics = weight.getMetrics();

                // Zero, which the dialog uses for empty or unparsable fields, leaves the stored
                // water or fat unchanged; only positive values replace them.
                if (bodyWater > 0 || bodyFat > 0) {
                    if (bodyWater > 0)
                        metrics.setBodyWater((float)bodyWater);

                    if (bodyFat > 0)
                        metrics.setBodyFat((float)bodyFat);
                }

                // Bone and muscle are entered as percentages and stored as mass
                if (bodyBone > 0)
                    metrics.setBodyMass((float)(bodyBone * weightKilograms / 100));

                // Example: 80 kg with muscle 40 stores 32, and bone 4 above stores 3.2; a zero
                // percentage keeps the old mass.
                if (bodyMuscle > 0)
                    metrics.setBodyMuscle((float)(weightKilograms * bodyMuscle / 100));

                // Saved only after time, weight and metrics are all set on the object.
                WeightStore.INSTANCE.saveWeight(weight);

                AppUtils.sendAction(context, "48dcaaae-48bb-462f-89ae-830741a42389");

                // Runs last, after the save and the broadcast.
                if (onDone != null)
                    onDone.run();
            }
        }, null).show();
    }

    /**
     * Rows exposed by getCount; starts at one and grows only through loadMore or setVisibleCount.
     */
    public int visibleCount = 1;

    public final double targetWeight;
    public final boolean increaseGoal;

    /**
     * Target weight and goal direction are read once here, so later preference changes show up
     * only in a new adapter.
     */
    public WeightAdapter(Context context, int resource, List<Weight> objects) {
        super(context, resource, objects);
        this.weights = objects;
        this.layoutId = resource;

        this.visibleCount = 1;

        this.targetWeight = UserPreferences.getInstance(getContext()).getWeightRaw();
        this.increaseGoal = UserPreferences.getInstance(getContext()).isIncreaseGoal();
    }

    @Override
    public Weight getItem(int position) {
        // Indexes the full list, not limited by visibleCount.
        return (Weight)weights.get(position);
    }

    @Override
    public int getCount() {
        // Example: visibleCount 21 with 50 entries gives 21 rows; with 5 entries it gives 5.
        return Math.min(visibleCount, weights.size());
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    /**
     * True only when both lists have the same size and Weight.equals holds at each position, so
     * the same entries in a different order count as different. A null argument throws
     * NullPointerException.
     */
    public boolean isSameList(List weights) {
        if (weights.size() != this.weights.size())
            return false;

        for (int i = 0; i < this.weights.size(); i++) {
            Weight me = (Weight)this.weights.get(i);
            Object him = weights.get(i);

            if (!me.equals(him))
                return false;
        }

        return true;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    /**
     * Returns whether entries remain beyond the new window. Example with 50 entries: 1 becomes 21
     * and returns true, then 41 and true, then 61 and false.
     */
    public boolean loadMore() {
        visibleCount += 20;
        notifyDataSetChanged();

        return weights.size() > visibleCount;
    }

    /**
     * Empties and refills the shared list in place and keeps visibleCount. Passing the adapter's
     * own list leaves it empty, because clear runs before addAll.
     */
    public void replaceItems(List events) {
        this.weights.clear();
        this.weights.addAll(events);

        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Reuses a recycled row when one is given; the binding below overwrites the recycled row's
        // texts, listeners and visibility.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(layoutId, parent, false);
        }

        UserPreferences userPreferences = UserPreferences.getInstance(getContext());

        try {
            final Weight weight = (Weight)weights.get(position);
            CircleProgressView circleProgressView = (CircleProgressView)v.findViewById(R.id.weightProgress);

            // With a target set, a weight below it shows the percent of the target reached: 70 of
            // 80 kg gives 87. At or above the target the ring shows the excess percent plus 20: 88
            // of 80 gives 30. increaseGoal swaps which colour each side gets.
            if (targetWeight > 0) {
                if (weight.getKilograms() < targetWeight) {
                    if (increaseGoal)
                        circleProgressView.updateCircleColor(ContextCompat.getColor(getContext(), R.color.weightMore), false);
                    else
                        circleProgressView.updateCircleColor(ContextCompat.getColor(getContext(), R.color.weightLess), false);

                    circleProgressView.setProgress(
                            (int)((weight.getKilograms() / targetWeight) * 100));
                } else {
                    if (increaseGoal)
                        circleProgressView.updateCircleColor(ContextCompat.getColor(getContext(), R.color.weightLess), false);
                    else
                        circleProgressView.updateCircleColor(ContextCompat.getColor(getContext(), R.color.weightMore), false);

                    circleProgressView.setProgress((int)(((weight.getKilograms() - targetWeight) / targetWeight) * 100) + 20);
                }
            } else {
                // A target of zero or less shows an empty ring.
                circleProgressView.setProgress(0);
            }

            TextView value = v.findViewById(R.id.value);
            value.setText(String.valueOf(weight.formatWeight()));

            TextView textViewDateTime = v.findViewById(R.id.textViewDateTime);
            textViewDateTime.setText(new StyledBuilder(weight.formatDay(getContext(), true),
                    new StyleSpan(Typeface.BOLD))
                    .append(" ")
                    .appendWithSpan(weight.formatDate(getContext()),
                            new RelativeSizeSpan(0.7f)));

            TextView textViewGain = v.findViewById(R.id.textViewGain);

            // The change value comes from getBodyFat. Zero is black; otherwise it is green when
            // its sign matches the goal (positive for increaseGoal, negative otherwise) and red
            // when it does not.
            if (weight.getBodyFat() == 0) {
                textViewGain.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            } else {
                if (increaseGoal) {
                    if (weight.getBodyFat() > 0)
                        textViewGain.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                    else
                        textViewGain.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                } else {
                    if (weight.getBodyFat() < 0)
                        textViewGain.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                    else
                        textViewGain.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                }
            }

            String changeString = AppUtils.formatChangeWithArrow(weight.getBodyFat(), "");

            // A bare "-" is shown without the mass unit label.
            if (changeString.equals("-")) {
                textViewGain.setText(changeString);
            } else {
                textViewGain.setText(new StyledBuilder(changeString)
                        .appendWithSpan(UserPreferences
                                        .getInstance(getContext())
                                        .getMassUnitLabel(getContext()),
                                new RelativeSizeSpan(0.7f)));
            }

            // Shared by the body value containers; it opens details the same way as menu item 0 in
            // ActionListener.
            View.OnClickListener onBodyDetailsClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), WeightDetailsActivity.class);
                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                            UserPreferences.getInstance(getContext()).
                                    putTransientObject(weight));

                    getContext().startActivity(intent);
                }
            };

            v.findViewById(R.id.containerBodyValues).setOnClickListener(onBodyDetailsClickListener);

            TextView textViewBMI = v.findViewById(R.id.textViewBMI);

            textViewBMI.setText(
                    AppUtils.formatOneDecimal(weight
                            .computeBmi(userPreferences)));

            TextView textViewBodyMass = v.findViewById(R.id.textViewBodyMass);

            textViewBodyMass.setText(
                    AppUtils.formatOneDecimal(
                            weight.getCorrectedWeight(userPreferences)) + "%");

            TextView textViewBodyWater = v.findViewById(R.id.textViewBodyWater);

            textViewBodyWater.setText(
                    AppUtils.formatOneDecimal(
                            weight.getWaterFor(userPreferences)) + "%");

            TextView textViewBodyFat = v.findViewById(R.id.textViewBodyFat);

            textViewBodyFat.setText(
                    AppUtils.formatOneDecimal(
                            weight.getFatFor(userPreferences)) + "%");

            // Long-pressing water or fat opens the edit dialog directly, without the action menu.
            // Returning true consumes the press, so no click follows.
            v.findViewById(R.id.containerBodyWater).setOnClickListener(onBodyDetailsClickListener);
            v.findViewById(R.id.containerBodyWater).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showEditDialog(getContext(), weight, null);
                    return true;
                }
            });

            v.findViewById(R.id.containerBodyFat).setOnClickListener(onBodyDetailsClickListener);
            v.findViewById(R.id.containerBodyFat).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showEditDialog(getContext(), weight, null);
                    return true;
                }
            });

            // containerBodyMuscle is shown only when hasWater is true and displays getWater
            // converted to the user's mass unit. Otherwise it is set to GONE, so a recycled row
            // does not keep it.
            if (weight.hasWater()) {
                v.findViewById(R.id.containerBodyMuscle).setVisibility(View.VISIBLE);
                TextView textViewBodyMuscle = v.findViewById(R.id.textViewBodyMuscle);

                textViewBodyMuscle.setText(
                        AppUtils.formatOneDecimal(
                                AppUtils.convertWeight(
                                        weight.getWater(),
                                        userPreferences.getMassUnit()))
                                +
                                userPreferences.getMassUnitLabel(getContext()));
            } else {
                v.findViewById(R.id.containerBodyMuscle).setVisibility(View.GONE);
            }

            // containerBodyBone follows the same rule with hasFat and getFat.
            if (weight.hasFat()) {
                v.findViewById(R.id.containerBodyBone).setVisibility(View.VISIBLE);
                TextView textViewBodyMuscle = v.findViewById(R.id.textViewBodyBone);

                textViewBodyMuscle.setText(AppUtils.formatOneDecimal(
                        AppUtils.convertWeight(
                                weight.getFat(),
                                userPreferences.getMassUnit()))
                        + userPreferences.getMassUnitLabel(getContext()));
            } else {
                v.findViewById(R.id.containerBodyBone).setVisibility(View.GONE);
            }

            // A tap and a long-press on the row both open the same action menu for this entry.
            final View.OnClickListener listener = new ItemLongPressListener(this, weight);
            v.setOnClickListener(listener);
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onClick(v);
                    return true;
                }
            });
        } catch (Exception ex) {
            // Any exception while binding discards the view, so the method then returns null.
            v = null;
        }

        return v;
    }
}
