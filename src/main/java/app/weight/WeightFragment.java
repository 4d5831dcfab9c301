package app.weight;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.BodyComposition;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelXHelper.WeightStore;
import com.xiaomi.helper.WeightCalculator;

import app.plugin.AppUtils;
import app.tables19.BaseCallsFragment;
import app.tables19.ViewBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The weight page: the stored weights, newest first, with their change from the entry before;
 * the add button opens the new weight dialog.
 */
public class WeightFragment extends BaseCallsFragment implements ViewBinder {

    /**
     * The screens that host the page on their own (the page asks nothing of them).
     */
    public interface WeightFragmentListener {
    }

    /** How many weights the page lists at most. */
    public static final int MAX_WEIGHTS = 1000;

    /** More points than this are averaged by time before drawing. */
    public static final int MAX_CHART_POINTS = 140;

    public WeightAdapter adapter;
    public final List<Weight> weights = new ArrayList<>();

    public static WeightFragment newInstance() {
        WeightFragment fragment = new WeightFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the new weight dialog. On OK a weight entry with the values typed is stored and the
     * weight listeners are told; onDone runs after OK or Cancel and may be null.
     */
    public static void saveWeightFromScale(final Context context, Runnable onDone) {
        if (context == null) {
            return;
        }
        new WeightDialog(context, null, new WeightDialog.SaveListener() {
            @Override
            public void onSave(long ts, double weightKilograms, double bodyWater, double bodyFat, double bodyBone, double bodyMuscle) {
                // A weight of 0 or less is not a measurement.
                if (weightKilograms <= 0) {
                    return;
                }
                Weight weight = new Weight(ts, NotifyDb.getSourceId(), weightKilograms);
                BodyComposition metrics = weight.getMetrics();
                if (bodyWater > 0) {
                    metrics.setBodyWater((float) bodyWater);
                }
                if (bodyFat > 0) {
                    metrics.setBodyFat((float) bodyFat);
                }
                // Bone and muscle are entered as percentages and stored as mass, as in the edit
                // dialog.
                if (bodyBone > 0) {
                    metrics.setBodyMass((float) (bodyBone * weightKilograms / 100));
                }
                if (bodyMuscle > 0) {
                    metrics.setBodyMuscle((float) (weightKilograms * bodyMuscle / 100));
                }
                WeightStore.INSTANCE.saveWeight(weight);
                AppUtils.sendBroadcast(context, "48dcaaae-48bb-462f-89ae-830741a42389");
            }
        }, onDone).show();
    }

    /**
     * One weight a day: of the weights of one day the latest stands for it. The result is sorted
     * oldest first; the list given is not changed.
     */
    public static List collapseWeights(Context context, List weights) {
        List<Weight> sorted = new ArrayList<>();
        if (weights != null) {
            for (Object o : weights) {
                if (o instanceof Weight) {
                    sorted.add((Weight) o);
                }
            }
        }
        Collections.sort(sorted);
        List<Weight> result = new ArrayList<>();
        long lastDay = -1;
        for (Weight weight : sorted) {
            long day = AppUtils.startOfDay(weight.getTime());
            if (day == lastDay && !result.isEmpty()) {
                result.set(result.size() - 1, weight);
            } else {
                result.add(weight);
            }
            lastDay = day;
        }
        return result;
    }

    /**
     * Replaces the weights, sorted oldest first, by at most MAX_CHART_POINTS averages: the time
     * span is cut into equal slots and each slot with weights gives one weight at the mean time
     * with the mean kilograms. A list of MAX_CHART_POINTS or fewer weights stays as it is.
     */
    public static void averageWeightsByTime(List weights) {
        if (weights == null || weights.size() <= MAX_CHART_POINTS) {
            return;
        }
        List<Weight> sorted = new ArrayList<>();
        for (Object o : weights) {
            sorted.add((Weight) o);
        }
        Collections.sort(sorted);
        long start = sorted.get(0).getTime();
        long end = sorted.get(sorted.size() - 1).getTime();
        double slot = Math.max(1.0, (end - start + 1) / (double) MAX_CHART_POINTS);

        List<Weight> averaged = new ArrayList<>();
        int index = 0;
        while (index < sorted.size()) {
            int slotIndex = (int) ((sorted.get(index).getTime() - start) / slot);
            double kilograms = 0;
            double time = 0;
            int count = 0;
            Weight first = sorted.get(index);
            while (index < sorted.size() && (int) ((sorted.get(index).getTime() - start) / slot) == slotIndex) {
                kilograms += sorted.get(index).getKilograms();
                time += sorted.get(index).getTime();
                count++;
                index++;
            }
            averaged.add(new Weight((long) (time / count), first.source, kilograms / count));
        }
        weights.clear();
        weights.addAll(averaged);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_weight, container, false);
    }

    @Override
    public View decorate(final View rootView) {
        rootView.findViewById(R.id.relativeWeightMoreOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View options = rootView.findViewById(R.id.weightMoreOptionsContainer);
                options.setVisibility(options.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        ListView listView = rootView.findViewById(R.id.listViewWeight);
        adapter = new WeightAdapter(getContext(), R.layout.list_row_weight, weights);
        adapter.setVisibleCount(20);
        listView.setAdapter(adapter);
        rootView.findViewById(R.id.buttonWeightLoadMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && !adapter.loadMore()) {
                    v.setVisibility(View.GONE);
                }
            }
        });
        loadWeights();
        return rootView;
    }

    @Override
    public void bind(View view) {
        loadWeights();
    }

    @Override
    public void refreshOnResume() {
        if (adapter != null) {
            loadWeights();
        }
    }

    /**
     * The FAB of the weight page: the new weight dialog, after which the list is read again.
     */
    public void showScalePairingDialog() {
        saveWeightFromScale(getContext(), new Runnable() {
            @Override
            public void run() {
                loadWeights();
            }
        });
    }

    /**
     * Reads the weights on a worker thread, works out each one's change from the one before and
     * shows them newest first.
     */
    public void loadWeights() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Weight> loaded = new ArrayList<>();
                List stored = NotifyDb.getInstance().getWeightDao().getWeightsBetween(0, new Date().getTime() + 24L * 60 * 60 * 1000);
                for (Object o : stored) {
                    loaded.add((Weight) o);
                }
                Collections.sort(loaded);
                WeightCalculator.getInstance().computeWeightDeltas(loaded);
                Collections.reverse(loaded);
                while (loaded.size() > MAX_WEIGHTS) {
                    loaded.remove(loaded.size() - 1);
                }
                AppUtils.runOnFragmentUiSafe(WeightFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        showWeights(loaded);
                    }
                });
            }
        }).start();
    }

    public final void showWeights(List<Weight> loaded) {
        View view = getView();
        if (view == null || adapter == null) {
            return;
        }
        adapter.replaceItems(loaded);
        TextView empty = view.findViewById(R.id.textViewWeightEmpty);
        empty.setVisibility(loaded.isEmpty() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonWeightLoadMore).setVisibility(loaded.size() > adapter.getVisibleCount() ? View.VISIBLE : View.GONE);
    }
}
