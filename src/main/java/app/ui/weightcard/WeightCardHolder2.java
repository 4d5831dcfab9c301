/*
 * Home-screen card that charts average weight for the last eight days as bars and lists goal hints
 * under them. bindData wires a card click and calls setupChart. setupChart styles the chart,
 * attaches a selection listener that opens WeightActivity for the tapped day, clears the hint
 * container and starts a WeightLoader thread. The loader reads each day's weights from the
 * database and summarizes them, fills the chart, and then posts a RefreshRunnable to the holder's
 * handler, which builds the hint views.
 */
package app.ui.weightcard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.xiaomi.helper.WeightCalculator;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.main10.health.WeightActivity;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import app.lookup16.EntryValueFormatter;
import app.lookup16.ListAxisFormatter;
import app.lookup16.NumberAxisFormatter;
import app.lookup16.SelectionTouchListener;
import app.dashboard.list.DashboardFragment;
import model.PeriodStats;
import app.plugin.AppUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class WeightCardHolder2 extends CardViewHolder {
	public WeightCardHolder2(View view, WeakReference<Context> context, HomeCardCallbacks callbacks) {
		super(view, context, callbacks);
	}
	@Override
	public void bindData() {
		Context context = getContext();
		if (UserPreferences.getInstance(context) == null) {
			return;
		}
		if (context == null) {
			return;
		}
		bindClick(itemView, new Runnable() {
			@Override
			public void run() {
				// Tapping anywhere on the card calls setState(4) on the inherited listener.
				listener.setState(4);
			}
		});
		setupChart();
	}
	public final void setupChart() {
		View view = itemView;
		final Context context = getContext();
		if (view == null || context == null) {
			return;
		}
		CombinedChart chart = view.findViewById(R.id.weight_chart);
		// Configure display
		Description description = chart.getDescription();
		description.setEnabled(false);
		// Shown until the background loader hands the chart its data.
		chart.setNoDataText(context.getString(R.string.loading));
		chart.setTouchEnabled(true);
		chart.setPinchZoom(false);
		chart.setDragDecelerationFrictionCoef(0.9f);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);
		chart.setDrawGridBackground(false);
		chart.setHighlightPerDragEnabled(true);
		final Legend legend = chart.getLegend();
		legend.setEnabled(false);
		chart.setExtraBottomOffset(4);
		
		XAxis xAxis = chart.getXAxis();
		xAxis.setTextSize(12f);
		xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		
		YAxis leftAxis = chart.getAxisLeft();
		UserPreferences prefs = UserPreferences.getInstance(getContext());
		// With a custom range, each bound is applied only when its stored setting is above 0, and
		// otherwise the chart picks it. Without a custom range, only the minimum is pinned to 0.
		if (prefs.isCustomAxisRange()) {
			if (prefs.getRangeMin() > 0) {
				leftAxis.setAxisMinimum((float) prefs.getRangeMinBound());
			}
			if (prefs.getRangeMax() > 0) {
				leftAxis.setAxisMaximum((float) prefs.getRangeMaxBound());
			}
		}
		else {
			leftAxis.setAxisMinimum(0);
		}
		leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
		leftAxis.setDrawGridLines(false);
		leftAxis.setValueFormatter(new NumberAxisFormatter(0));
		
		// right get disabled
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);
		
		SelectionTouchListener selectionListener = new SelectionTouchListener() {
			@Override
			public void onEntrySelected(Entry entry, Highlight highlight) {
				// Every bar carries its day's PeriodStats as data. A tap that yields none is
				// ignored.
				PeriodStats period = (PeriodStats) entry.getData();
				if (period == null) {
					return;
				}
				Intent intent = new Intent(WeightCardHolder2.this.getContext(), WeightActivity.class);
				// Sends the integer 2 and the selected day's stats to WeightActivity under two
				// fixed extra keys.
				intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
				intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", period);
				context.startActivity(intent);
			}
		};
		// The same listener serves both as the raw touch handler and as the chart's value-selected
		// callback.
		SelectionTouchListener.attachTouchListener(chart, selectionListener);
		chart.setOnChartValueSelectedListener(selectionListener);
		
		// Run / Start thread
		final Runnable onHintClick = new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(WeightCardHolder2.this.getContext(), WeightActivity.class);
				context.startActivity(intent);
			}
		};
		ViewGroup hintsLayout = itemView.findViewById(R.id.containerWeightHints);
		// Clears hints left over from an earlier bind, so a rebind does not stack duplicates.
		hintsLayout.removeAllViews();
		
		// Database access runs off the UI thread. Each setupChart call starts a new thread.
		Thread t = new Thread(new WeightLoader(this, chart, xAxis, hintsLayout, onHintClick));
		t.start();
	}
	
	/**
	 * Loads the data in the background and feeds both the chart and the hint container. It reads
	 * the holder's context at run time, so it stops if the context is already gone.
	 */
	public static class WeightLoader extends SafeRunnable {
		private final WeightCardHolder2 holder;
		private final CombinedChart chart;
		private final ViewGroup group;
		private final XAxis axis;
		private final Runnable runnable;
		
		public WeightLoader(WeightCardHolder2 holder, CombinedChart chart, XAxis axis, ViewGroup group, Runnable runnable) {
			this.holder = holder;
			this.chart = chart;
			this.axis = axis;
			this.group = group;
			this.runnable = runnable;
		}
		
		@Override
		public void execute() {
			Context context = holder.getContext();
			if (context == null) {
				return;
			}
			long now = Calendar.getInstance().getTimeInMillis();
			ArrayList<PeriodStats> days = new ArrayList<>();
			// Eight passes: index 0 is today, and each pass steps back one day.
			for (int i = 0; i < 8; i++) { // 0 today
				long dayStart = AppUtils.startOfDay(now);
				long dayEnd = AppUtils.endOfDay(now);
				List data = NotifyDb.getInstance().getWeightDao().getWeightsBetween(dayStart, dayEnd);
				PeriodStats stats = WeightCalculator.getInstance().summarizeDay(context, dayStart, data);
				days.add(stats);
				now -= (24 * 60 * 60 * 1000); // minus one day
			}
			// Reversed so the oldest day is bar 0 and today is bar 7, left to right.
			Collections.reverse(days);
			
			ArrayList vals = new ArrayList<>();
			ArrayList<String> xAxisList = new ArrayList<>();
			
			Calendar c = Calendar.getInstance();
			int i = 0;
			for (PeriodStats stat : days) {
				c.setTimeInMillis(stat.getTimestamp());
				BaseEntry entry;
				// Empty days still get a bar of height 0, so bar indexes and axis labels stay
				// aligned one to one.
				if (stat.isZero()) {
					entry = new BarEntry(i, new float[] {0}, stat);
				}
				else {
					entry = new BarEntry(i, new float[] {(float)stat.getAverage()}, stat);
				}
				entry.setData(stat);
				vals.add(entry);
				i++;
				// The label list is built in step with the bar index i, which ListAxisFormatter
				// uses to find each title.
				String title = AppUtils.formatDayOfWeek(context, stat.getTimestamp(), true);
				xAxisList.add(title);
			}
			
			// Bars
			BarDataSet barDataSet = new BarDataSet(vals, context.getString(R.string.main_tab_weight));
			barDataSet.setColors(new int[] {ContextCompat.getColor(context, R.color.weightBg)});
			barDataSet.setValueTextSize(11f);
			barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
			
			BarData barData = new BarData(barDataSet);
			barData.setBarWidth(0.6f);
			
			CombinedData data = new CombinedData();
			// With bar width 0.6 the axis runs from -0.4 to 8 - 0.3 = 7.7. Bars centred on 0..7
			// span -0.3 to 7.3, which leaves 0.1 of padding on the left and 0.4 on the right.
			chart.getXAxis().setAxisMinimum((-barData.getBarWidth() * 2) / 3);
			chart.getXAxis().setAxisMaximum(vals.size() - barData.getBarWidth() / 2);
			
			data.setData(barData);
			data.setValueFormatter(new WeightValueFormatter(this));
			axis.setValueFormatter(new ListAxisFormatter(xAxisList));
			
			chart.setData(data);
			// postInvalidate is used because this runs on the loader thread and schedules the
			// redraw on the UI thread.
			chart.postInvalidate();
			
			List hintGoals = WeightCalculator.getInstance().buildGoalHints(context, days);
			// Hints are computed here in the background, but the views are built through the
			// holder's handler.
			holder.handler.post(new RefreshRunnable(this, context, hintGoals));
		}
		
		public static class WeightValueFormatter implements EntryValueFormatter {
			/**
			 * A single DecimalFormat for the platform's default locale, so the decimal separator
			 * follows the device language.
			 */
			private final DecimalFormat decimalFormat;
			private final WeightLoader loader;
			
			public WeightValueFormatter(WeightLoader loader) {
				this.loader = loader;
				decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance();
			}
			
			@Override
			public String formatEntry(float value, int dataSetIndex, Entry entry, int dataIndex, ViewPortHandler viewPortHandler) {
				// Exactly one decimal place. Values of 1 or less, such as the zero bars of empty
				// days, get no label; any other value is passed through AppUtils.toDisplayWeight
				// before formatting.
				decimalFormat.setMaximumFractionDigits(1);
				decimalFormat.setMinimumFractionDigits(1);
				if (value <= 1) {
					return "";
				}
				return decimalFormat.format(AppUtils.toDisplayWeight(value));
			}
			
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				decimalFormat.setMaximumFractionDigits(1);
				decimalFormat.setMinimumFractionDigits(1);
				if (value <= 1) {
					return "";
				}
				return decimalFormat.format(AppUtils.toDisplayWeight(value));
			}
		}
		
		public static class RefreshRunnable implements Runnable {
			private final WeightLoader loader;
			private final Context context;
			private final List list;
			
			RefreshRunnable(WeightLoader loader, Context context, List hintGoals) {
				this.loader = loader;
				this.context = context;
				this.list = hintGoals;
			}
			
			@Override
			public void run() {
				// Runs through the holder's handler. It fills the hint group, then calls
				// setupExpandableGroup with 4 and the runnable that opens WeightActivity without
				// extras.
				DashboardFragment.bindHintGoals(context, list, loader.group);
				DashboardFragment.setupExpandableGroup(loader.group, 4, loader.runnable);
			}
		}
	}
}
