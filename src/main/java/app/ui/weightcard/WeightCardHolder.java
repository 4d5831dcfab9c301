/*
 * Builds a home-screen weight card: a line chart of the last 30 days of readings, text fields for
 * latest weight, BMI, body water and body fat, and an optional weight-loss suggestion that is
 * rewritten every two seconds. bindData copies preferences into fields, wires the click handlers
 * and starts a main-looper handler running suggestionUpdater. It also starts a thread that calls
 * styleChart and then loadChartData. loadChartData queries and prepares readings and hands them to
 * populateChart, which fills the chart and posts the text updates through handler before calling
 * runAction. With no readings, three sample readings are drawn and the text fields show dashes.
 */
package app.ui.weightcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;


import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.WeightCalculator;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Weight;

import app.plugin.AppUtils;
import app.lookup8.DefaultList;
import app.lookup16.DateTimeAxisFormatter;
import app.lookup16.ValueLineRenderer;
import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import app.weight.WeightFragment;
import spans.StyledBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeightCardHolder extends CardViewHolder {
    /**
     * Line colour of the weight series; darkGreen is only set as its circle colour, and circles
     * are turned off.
     */
    private final int lightGreen = Color.parseColor("#4CAF50");
    private final int darkGreen = Color.parseColor("#2E7D32");
    /**
     * userAge, currentWeight, unitSystem and weightUnit are written by bindData and read by
     * suggestionUpdater on every tick.
     */
    private int userAge;
    private double currentWeight;
    private int unitSystem;
    /**
     * Created once in bindData on the main looper and reused on later binds, so the updater posts
     * and UI writes stay on the main thread.
     */
    private Handler handler3;
    /**
     * Starts at 0.0, so the first tick picks 0.5 when unitSystem is 1 and 0.2 otherwise; after
     * that it flips between two values.
     */
    private double lossRate;
    private String weightUnit;

    public WeightCardHolder(View view, WeakReference<Context> weakReferenceContext, HomeCardCallbacks listener) {
        super(view, weakReferenceContext, listener);
    }

    /**
     * Returns three readings at 20 days ago, 10 days ago and now. All three use the preference
     * display weight, or 0 when preferences are missing, so the chart shows a flat line.
     */
    private List createSampleWeights() {
        List weights = new ArrayList();
        long now = (new Date()).getTime();
        UserPreferences userPreferences = UserPreferences.getInstance(this.getContext());
        int value = 0;

        if (userPreferences != null) {
            value = userPreferences.getWeightDisplayValue();
        }

        // 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int; multiplying by 20L widens to
        // long, giving 1,728,000,000 ms.
        weights.add(new Weight(now - 1000 * 60 * 60 * 24 * 20L, NotifyDb.getSourceId(), value));
        weights.add(new Weight(now - 1000 * 60 * 60 * 24 * 10L, NotifyDb.getSourceId(), value));
        weights.add(new Weight(now, NotifyDb.getSourceId(), value));

        return weights;
    }

    /**
     * Runs on handler3 every two seconds, rewriting the suggestion with the other loss rate and
     * its step estimate.
     */
    private final Runnable suggestionUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                Context context = getContext();
                // The finally block still runs after this return, so the loop keeps rescheduling
                // even while the context is gone.
                if (context == null) return;

                // Example: with unitSystem 1 the rate goes 0.5, 1.0, 0.5, and 0.5 is sent to the
                // estimator as 0.2268 kg; otherwise it goes 0.2, 0.5, 0.2.
                if (unitSystem == 1) {
                    if (lossRate == 0.5) {
                        lossRate = 1d;
                    } else {
                        lossRate = 0.5d;
                    }
                } else {
                    if (lossRate == 0.2) {
                        lossRate = 0.5d;
                    } else {
                        lossRate = 0.2d;
                    }
                }

                // pounds are converted to kilograms
                int steps = WeightCalculator.getInstance().estimateStepCount(
                        userAge,
                        currentWeight,
                        unitSystem == 1 ? lossRate * 0.45359237 : lossRate,
                        true
                );

                String formatString = context.getString(R.string.weight_loss_suggestion);
                String stepString = String.valueOf(steps);
                // The displayed amount, for example "-0.5" directly followed by weightUnit with no
                // space.
                String weight = "-" + lossRate + weightUnit;
                SpannableStringBuilder style;
                // split treats "%s" as a regex that matches the literal placeholder. Trailing
                // empty strings are dropped, so a format ending in "%s" yields two parts, not
                // three.
                String[] parts = formatString.split("%s");

                // Two placeholders with text after the second: the rate goes in dark-green bold
                // and the step count in bold.
                if (parts.length == 3) {
                    style = new StyledBuilder(parts[0])
                            .appendWithSpans(weight,
                                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.darkgreen)),
                                    new StyleSpan(Typeface.BOLD))
                            .append(parts[1])
                            .appendWithSpan(stepString, new StyleSpan(Typeface.BOLD))
                            .append(parts[2]);
                } else if (parts.length == 2) {
                    // A format ending in its second placeholder is filled with plain
                    // String.format, without spans, and any formatting error leaves the text
                    // empty.
                    try {
                        style = SpannableStringBuilder.valueOf(String.format(context.getString(R.string.weight_loss_suggestion), weight, stepString));
                    } catch (Exception ignored) {
                        style = new StyledBuilder();
                    }
                } else {
                    style = new StyledBuilder();
                }

                TextView suggestion = itemView.findViewById(R.id.textViewWeightLossSuggestion);
                if (suggestion != null) {
                    suggestion.setText(style);
                }
            } catch (Exception ignored) {
            } finally {
                // Rescheduling in finally keeps the loop alive after any exception; only
                // removeCallbacksAndMessages in bindData stops it.
                handler3.postDelayed(suggestionUpdater, 2000);
            }
        }
    };

    /**
     * Must run before populateChart, which configures the renderer only if it is a
     * ValueLineRenderer; bindData calls both in that order on one thread.
     */
    private void styleChart(Context context, final LineChart chart) {
        if (chart == null || context == null) return;

        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");

        final ValueLineRenderer renderer = new ValueLineRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        chart.setRenderer(renderer);

        // The chart is display-only: touch, drag, scale, pinch and highlighting are off.
        chart.setTouchEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.9f);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);

        chart.setPinchZoom(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColorLight));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Passing true forces exactly four evenly spaced x labels.
        xAxis.setLabelCount(4, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12.f);

        YAxis leftAxis = chart.getAxisLeft();
        // Both y axes are hidden, but populateChart still sets the left axis bounds, which set the
        // plotted range.
        leftAxis.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.setExtraOffsets(10.f, 10.f, 10.f, 10.f);
    }

    /**
     * Covers 30 days before the start of today through the end of today. The readings pass through
     * collapseWeights and computeWeightDeltas before plotting.
     */
    private void loadChartData(View view) {
        Context context = getContext();
        if (context == null || view == null) return;
        final LineChart chart = view.findViewById(R.id.chartHomeWeight);
        if (chart == null) return;

        long now = (new Date()).getTime();
        List weights = WeightFragment.collapseWeights(
                context,
                NotifyDb.getInstance().getWeightDao().getWeightsBetween(
                        AppUtils.startOfDay(now) - 1000L * 60 * 60 * 24 * 30,
                        AppUtils.endOfDay(now)
                )
        );
        WeightCalculator.getInstance().computeWeightDeltas(weights);

        // Any exception while filling the chart is discarded, which leaves the chart and text as
        // they were.
        try {
            populateChart(chart, weights);
        } catch (Exception ignored) {
        }
    }

    /**
     * Plots weightsInput as a smoothed, filled series, with a dashed goal line when one is set.
     * Only the text updates are posted to handler.
     */
    private void populateChart(LineChart chart, List weightsInput) {
        Context context = getContext();
        if (chart == null || context == null) return;

        final DefaultList yVals = new DefaultList(new Entry());
        long minTimeFull, maxTimeFull;
        List weights;
        boolean isEmpty;

        UserPreferences userPrefs = UserPreferences.getInstance(context);

        // An empty list switches to sample data, and isEmpty then makes the posted update show
        // dashes.
        if (weightsInput.size() == 0) {
            isEmpty = true;
            weights = createSampleWeights();
        } else {
            isEmpty = false;
            // Above 140 readings averageWeightsByTime is applied to the list. If it throws, sample
            // readings replace the data and the card is treated as empty.
            if (weightsInput.size() > 140) {
                try {
                    WeightFragment.averageWeightsByTime(weightsInput);
                } catch (Exception e) {
                    e.printStackTrace();
                    isEmpty = true;
                    weights = createSampleWeights();
                    weightsInput = weights;
                }
            }

            weights = weightsInput;
        }

        if (weights.size() > 0) {
            // Takes the first and last readings as the time range, so the list must already be in
            // time order.
            minTimeFull = ((Weight) weights.get(0)).getTimestamp();
            maxTimeFull = ((Weight) weights.get(weights.size() - 1)).getTimestamp();
        } else {
            minTimeFull = 0;
            maxTimeFull = 0;
        }

        // minimum starts at Float.MAX_VALUE and maxValue at 0, so with no entries they stay at
        // those values; the axis check below tests for both.
        float minimum = Float.MAX_VALUE;
        float maxValue = 0;

        for (Object obj : weights) {
            Weight w = (Weight) obj;
            float value = (float) w.getKilograms();
            // x is whole seconds since the first reading; a reading 10 days later gets x =
            // 864,000. Thirty days is 2,592,000 s, below 2^24, so a float holds it exactly.
            float xValue = (w.getTimestamp() - minTimeFull) / 1000L;
            minimum = (float) Math.min(minimum, value);
            maxValue = (float) Math.max(maxValue, value);

            yVals.add(new Entry(xValue, value, w));
        }

        LineDataSet set1 = new LineDataSet(yVals, "DataSet");

        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setCubicIntensity(0.1f);
        set1.setDrawCircles(false);
        set1.setLineWidth(1.6f);
        set1.setCircleRadius(2f);
        set1.setCircleHoleRadius(1f);
        set1.setCircleColor(darkGreen);
        set1.setColor(lightGreen);
        set1.setHighLightColor(Color.WHITE);
        set1.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.graph_weight_fill_fade));
        set1.setDrawFilled(true);

        // The 1000 passed here matches the millisecond-to-second divisor used for x.
        DateTimeAxisFormatter formatter = new DateTimeAxisFormatter(context, minTimeFull, maxTimeFull, 1000);
        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(formatter);

        LineData data;
        float axisMinimum;

        // The goal line runs flat at getWeightRaw from the first to the last x. The axis minimum
        // is lowered to keep it visible.
        if (userPrefs != null && userPrefs.getWeightRaw() > 0) {
            ArrayList<Entry> goal = new ArrayList<>();
            goal.add(new Entry(((Entry) yVals.get(0)).getX(), (float) userPrefs.getWeightRaw()));
            goal.add(new Entry(((Entry) yVals.get(yVals.size() - 1)).getX(), (float) userPrefs.getWeightRaw()));

            LineDataSet goalSet = new LineDataSet(goal, "WeightGoal");
            goalSet.setDrawCircles(false);
            goalSet.setLineWidth(1.4f);
            goalSet.setColor(ContextCompat.getColor(context, R.color.weightGoal));
            goalSet.enableDashedLine(18f, 12.0f, 0);

            data = new LineData(set1, goalSet);
            axisMinimum = Math.min(minimum, (float) userPrefs.getWeightRaw());
        } else {
            data = new LineData(set1);
            axisMinimum = minimum;
        }

        data.setValueTextSize(10f);
        data.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
        data.setDrawValues(true);

        if (chart.getRenderer() instanceof ValueLineRenderer) {
            final ValueLineRenderer renderer = (ValueLineRenderer) chart.getRenderer();
            // Gets the empty flag, the series range and a 14 dp size converted to pixels.
            renderer.configureDefault(
                    isEmpty,
                    minimum,
                    maxValue,
                    AppUtils.dpToPx(context, 14.0f),
                    0,
                    false,
                    true
            );
        }

        chart.setData(data);

        YAxis leftAxis = chart.getAxisLeft();

        // Custom bounds use getWeightAxisMin and longSitSettings, each only when positive.
        // Otherwise the minimum is 90% of the lowest value; with a 70 kg low and a 65 kg goal it
        // is 58.5.
        if (userPrefs != null && userPrefs.isWeightAxisCustom()) {
            if (userPrefs.getWeightAxisMin() > 0) {
                leftAxis.setAxisMinimum((float) userPrefs.getWeightAxisMin());
            }

            if (userPrefs.longSitSettings() > 0) {
                leftAxis.setAxisMaximum((float) userPrefs.longSitSettings());
            }
        } else if (axisMinimum != Float.MAX_VALUE && axisMinimum != 0) {
            leftAxis.setAxisMinimum(axisMinimum * 0.9f);
        }

        // postInvalidate is used because this runs on the background thread started by bindData.
        chart.postInvalidate();

        if (weights.size() > 0 && ((Weight) weights.get(0)).getKilograms() > 0) {
            ((Weight) weights.get(weights.size() - 1)).updateDisplay();
        }
        // Effectively final copies so the anonymous Runnable can capture them.
        boolean finalManualCard = isEmpty;
        List finalWeights = weights;

        // Writes the text views on the handler's thread, then calls runAction. Any exception here
        // skips runAction.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                if (context == null) return;

                try {
                    UserPreferences userPrefs = UserPreferences.getInstance(context);

                    TextView textViewWeight, textViewWeightDiff, textViewBMI, textViewBodyWater, textViewBodyFat,
                            textViewBodyWaterDiff, textViewBodyFatDiff;

                    textViewWeight = itemView.findViewById(R.id.textViewHomeWeight8);
                    textViewWeightDiff = itemView.findViewById(R.id.textViewHomeWeight8Diff);
                    textViewBMI = itemView.findViewById(R.id.textViewBMI);
                    textViewBodyWater = itemView.findViewById(R.id.textViewBodyWater);
                    textViewBodyFat = itemView.findViewById(R.id.textViewBodyFat);
                    textViewBodyWaterDiff = itemView.findViewById(R.id.textViewBodyWaterDiff);
                    textViewBodyFatDiff = itemView.findViewById(R.id.textViewBodyFatDiff);

                    String weightUnit = userPrefs.getWeightUnit(getContext());

                    // A unit longer than three characters is dropped from the weight text. The
                    // diff suffix below reads the unit again unfiltered.
                    if (weightUnit.length() > 3)
                        weightUnit = "";

                    // Shows dashes for the sample case, no readings, or a first reading of zero or
                    // less, and hides both diff views.
                    if (finalManualCard || finalWeights.size() <= 0 || ((Weight) finalWeights.get(0)).getKilograms() <= 0) {
                        if (textViewWeight != null) {
                            textViewWeight.setText("-");
                        }

                        textViewBMI.setText("-");
                        textViewBodyWater.setText("-");
                        textViewBodyFat.setText("-");
                        textViewBodyWaterDiff.setVisibility(View.GONE);
                        textViewBodyFatDiff.setVisibility(View.GONE);
                    } else {
                        Weight latestWeight = (Weight) finalWeights.get(finalWeights.size() - 1);
                        if (textViewWeight != null) {
                            textViewWeight.setText(latestWeight.formatWeight() + " " + weightUnit);
                        }
                        boolean weightIncreaseGood = userPrefs.isWeightGainGood();
                        if (textViewWeightDiff != null) {
                            // getBodyFat is compared as the weight change: zero gives black.
                            // Otherwise the direction that isWeightGainGood favours is green and
                            // the other red. For example, -0.4 with gain not favoured is green.
                            if (latestWeight.getBodyFat() == 0) {
                                textViewWeightDiff.setTextColor(
                                        ContextCompat.getColor(getContext(), R.color.black)
                                );
                            } else if (weightIncreaseGood) {
                                if (latestWeight.getBodyFat() > 0) {
                                    textViewWeightDiff.setTextColor(
                                            ContextCompat.getColor(getContext(), R.color.green)
                                    );
                                } else {
                                    textViewWeightDiff.setTextColor(
                                            ContextCompat.getColor(getContext(), R.color.red)
                                    );
                                }
                            } else {
                                if (latestWeight.getBodyFat() < 0) {
                                    textViewWeightDiff.setTextColor(
                                            ContextCompat.getColor(getContext(), R.color.green)
                                    );
                                } else {
                                    textViewWeightDiff.setTextColor(
                                            ContextCompat.getColor(getContext(), R.color.red)
                                    );
                                }
                            }

                            String diffString = AppUtils.formatDiff(latestWeight.getBodyFat(), "");

                            // A bare "-" from formatDiff is shown alone. Any other text gets the
                            // unit appended at 70% size.
                            if (diffString.equals("-")) {
                                textViewWeightDiff.setText(diffString);
                            } else {
                                textViewWeightDiff.setText(new StyledBuilder(diffString)
                                        .appendWithSpan(UserPreferences.getInstance(getContext()).getWeightUnit(getContext()), new RelativeSizeSpan(0.7f))
                                );
                            }
                        }

                        textViewBMI.setText(AppUtils.formatOneDecimal(latestWeight.computeBmi(userPrefs)));
                        textViewBodyWater.setText(AppUtils.formatOneDecimal(latestWeight.getWaterFor(userPrefs)) + "%");
                        textViewBodyFat.setText(AppUtils.formatOneDecimal(latestWeight.getFatFor(userPrefs)) + "%");

                        // Diffs need a previous reading, the second-to-last in the list; with one
                        // reading they are hidden.
                        if (finalWeights.size() > 1) {
                            textViewBodyWaterDiff.setVisibility(View.VISIBLE);
                            textViewBodyFatDiff.setVisibility(View.VISIBLE);
                            Weight w1 = (Weight) finalWeights.get(finalWeights.size() - 2);

                            // The percentage-point change is scaled by current weight: 80 kg going
                            // from 54% to 55% water gives 0.8. A fall in water shows dark red,
                            // while for fat below a rise shows dark red.
                            float diff = (float) (latestWeight.getKilograms() * (latestWeight.getWaterFor(userPrefs) - w1.getWaterFor(userPrefs)) / 100.0);
                            textViewBodyWaterDiff.setText(
                                    new StyledBuilder(AppUtils.formatTrendRounded(diff, false))
                                            .appendWithSpan("%", new RelativeSizeSpan(0.5f))
                            );

                            if (diff < 0) {
                                textViewBodyWaterDiff.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            } else {
                                textViewBodyWaterDiff.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                            }

                            diff = (float) (latestWeight.getKilograms() * (latestWeight.getFatFor(userPrefs) - w1.getFatFor(userPrefs)) / 100.0);
                            textViewBodyFatDiff.setText(
                                    new StyledBuilder(AppUtils.formatTrendRounded(diff, false))
                                            .appendWithSpan("%", new RelativeSizeSpan(0.5f))
                            );

                            if (diff > 0) {
                                textViewBodyFatDiff.setTextColor(ContextCompat.getColor(context, R.color.darkred));
                            } else {
                                textViewBodyFatDiff.setTextColor(ContextCompat.getColor(context, R.color.darkgreen));
                            }
                        } else {
                            textViewBodyWaterDiff.setVisibility(View.GONE);
                            textViewBodyFatDiff.setVisibility(View.GONE);
                        }
                    }

                    runAction();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Called on each bind; the fields it sets feed suggestionUpdater, and it starts the chart load
     * on a new thread.
     */
    @Override
    public void bindData() {
        Context context = getContext();
        UserPreferences preferences = UserPreferences.getInstance(context);
        // Returns before wiring any listener or starting any work when preferences or the context
        // are missing.
        if (preferences == null || context == null) return;

        weightUnit = preferences.getWeightUnit(context);
        unitSystem = preferences.getUnitSystem();

        userAge = preferences.getAge();
        currentWeight = preferences.getWeightDisplayValue();

        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                listener.setState(4);
            }
        });

        // Long press and the add icon both call saveWeightFromScale with a null second argument.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WeightFragment.saveWeightFromScale(WeightCardHolder.this.getContext(), null);
                return true;
            }
        });

        if (itemView.findViewById(R.id.imageViewWeightAdd) != null) {
            itemView.findViewById(R.id.imageViewWeightAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeightFragment.saveWeightFromScale(WeightCardHolder.this.getContext(), null);
                }
            });
        }

        // Clears old text so it stays empty until the first tick two seconds later.
        TextView suggestion = itemView.findViewById(R.id.textViewWeightLossSuggestion);
        if (suggestion != null) {
            suggestion.setText("");
        }

        if (preferences.isWeightLossSuggestionEnabled(context)) {
            // On a rebind, pending callbacks are removed first so only one updater loop runs.
            // lossRate is not reset and carries on from its last value.
            if (handler3 == null) {
                handler3 = new Handler(Looper.getMainLooper());
            } else {
                handler3.removeCallbacksAndMessages(null);
            }
            handler3.postDelayed(suggestionUpdater, 2000);
        } else if (suggestion != null) {
            suggestion.setVisibility(View.GONE);
        }

        // Runs styleChart and loadChartData off the main thread, so the database query does not
        // block the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LineChart chart = (LineChart) itemView.findViewById(R.id.chartHomeWeight);
                if (chart != null) {
                    styleChart(getContext(), chart);
                    loadChartData(itemView);
                }
            }
        }).start();
    }
}
