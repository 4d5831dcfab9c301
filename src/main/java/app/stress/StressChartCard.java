/*
 * Binds the stress card. A tap on the card sets listener state 25, and the add button opens
 * StressDialog. A background thread styles the chart and loads it through runStressLoad. A reading
 * picked in the dialog is inserted into the stress table, queued for sync, and then the chart is
 * reloaded on a new thread so the card shows it.
 */
package app.stress;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Stress;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import java.lang.ref.WeakReference;

import app.settings6.HealthChartsHolder;
import app.settings6.HomeCardCallbacks;
import app.sync.SyncManager;
import stress.StressDialog;

/**
 * The stress card of the home screen (and of the stress widget): today's stress chart with the
 * last reading's zone, and the button that adds a reading by hand. It is the stress half of
 * HealthChartsHolder, whose loading runs the pending card action once the chart is filled.
 */
public class StressChartCard extends HealthChartsHolder {

    public StressChartCard(View itemView, WeakReference<Context> context, HomeCardCallbacks listener) {
        super(itemView, context, listener);
    }

    @Override
    public void bindData() {
        final Context context = getContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // If either the preferences or the context is missing, the card is left without click
        // handlers or a load.
        if (userPreferences == null || context == null) {
            return;
        }
        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                listener.setState(25);
            }
        });
        DialogViewHelper.getInstance().setClickOrTouchListener(itemView.findViewById(R.id.imageViewStressAdd), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new StressDialog(getContext(), new StressDialog.OnStressSelectedListener() {
                    @Override
                    public void onStressSelected(long timestamp, int stressValue) {
                        // The record carries this phone's source id from NotifyDb, along with the
                        // time and value the dialog returned.
                        Stress record = new Stress(timestamp, NotifyDb.getSourceId(), stressValue);
                        // The row is stored first and then queued for sync; the reload starts only
                        // after both calls return.
                        NotifyDb.getInstance().getStressDao().insert(record);
                        SyncManager.getInstance().queueSync(record);
                        // The reload runs off the main thread, like the first load.
                        new Thread(new Runnable() {
                            public void run() {
                                runStressLoad(StressChartCard.this, itemView);
                            }
                        }).start();
                    }
                }).show();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                LineChart stress = itemView.findViewById(R.id.chartHomeStress);
                // The style is applied only when the layout holds the chart, but the load runs
                // either way.
                if (stress != null) {
                    applyStressStyle(StressChartCard.this, getContext(), stress);
                }
                runStressLoad(StressChartCard.this, itemView);
            }
        }).start();
    }
}
