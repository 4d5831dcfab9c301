/*
 * Shows one calendar year of statistics in a CombinedChart, with previous and next buttons that
 * move that year back or forward. onCreate reads the type and year that newInstance put into the
 * arguments, stores the year in the shared calendar and gets a ChartRenderer data source.
 * onCreateView configures the chart and calls loadChart. loadChart clears the chart and summary
 * area, titles the page with the year, and hands the calendar to the data source on a background
 * thread. The host context must implement StatPeriodListener.
 */
package app.codec;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;

import app.tables12.ChartRenderer;
import app.tables19.LazyFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StatsWeekFragment extends LazyFragment implements StressHost {
	public ChartRenderer dataSource;
	public int type;
	/**
	 * Set by loadChart before its thread starts and cleared when the thread finishes; both buttons
	 * ignore taps while it is true.
	 */
	public boolean loading;
	/**
	 * Date whose YEAR field selects the year shown; only that field is changed after onCreate, and
	 * loadChart passes the calendar to the data source as its end date.
	 */
	public Calendar calendar;

	public StatPeriodListener listener;

	public StatsWeekFragment() {
	}

	/**
	 * The arguments are read back in onCreate; year chooses the first year displayed.
	 */
	public static StatsWeekFragment newInstance(int type, int year) {
		StatsWeekFragment fragment = new StatsWeekFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putInt("year", year);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void refresh() {
		// getRootView() may return null, in which case loadChart falls back to getView().
		loadChart(getRootView());
	}

	private void setupChart(final Context context, final CombinedChart chart) {

		if (context != null && chart != null) {

			chart.getDescription().setText("");
			chart.getDescription().setEnabled(false);
			chart.setNoDataText(getString(R.string.no_data_found));
			chart.setTouchEnabled(true);
			chart.setDragDecelerationFrictionCoef(0.9f);
			// enable scaling and dragging
			chart.setDragEnabled(true);
			chart.setScaleEnabled(true);
			chart.setDrawGridBackground(false);
			chart.setHighlightPerDragEnabled(true);

			// if disabled, scaling can be done on x- and y-axis separately
			chart.setPinchZoom(false);

			Legend l = chart.getLegend();
			l.setEnabled(false);

			XAxis xAxis = chart.getXAxis();
			xAxis.setTextSize(12f);
			xAxis.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
			xAxis.setDrawGridLines(false);
			xAxis.setDrawAxisLine(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setValueFormatter(new IAxisValueFormatter() {
				// A copy taken when the chart is set up, so setting a month for a label never
				// moves the fragment's own calendar.
				public Calendar calendar = (Calendar) StatsWeekFragment.this.calendar.clone();
				public DateFormat monthFormat = new SimpleDateFormat("MMM");

				@Override
				public String getFormattedValue(float value, AxisBase axis) {
					// Axis values are 0-based month indexes: 2.6 rounds to 3, which formats as
					// April's short name. Calendar is lenient by default, so 12 would roll over to
					// January of the next year.
					final int month = Math.round(value);
					calendar.set(Calendar.MONTH, month);
					return monthFormat.format(calendar.getTime());
				}
			});

			final YAxis axisLeft = chart.getAxisLeft();
			axisLeft.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor));
			axisLeft.setDrawGridLines(false);
			// Pins the y axis at zero instead of letting it start at the smallest value in the
			// data.
			axisLeft.setAxisMinimum(0f);

			final YAxis axisRight = chart.getAxisRight();
			axisRight.setEnabled(false);

			chart.setExtraBottomOffset(4f);

		}
	}

	private void loadChart(View rootView) {

		if (rootView == null) {
			// Callers may pass null; the fragment's current view is then used.
			rootView = getView();
		}
		if (rootView == null) {
			return;
		}

		final CombinedChart chart = (CombinedChart) rootView.findViewById(R.id.chart);
		if (chart == null) {
			return;
		}

		final ViewGroup container = (ViewGroup) rootView.findViewById(R.id.containerInfo);
		// Old entries and summary views are removed before the new year loads, so the previous
		// year never shows under the new title.
		chart.clear();
		container.removeAllViews();
		loading = true;

		final TextView textViewTitle = (TextView) rootView.findViewById(R.id.textViewTitle);
		final Context context = getContext();
		// Only the year appears in the title, for example "2023"; formatYear ignores the context
		// it is given.
		textViewTitle.setText(formatYear(context, calendar.getTimeInMillis()));
		// chart data is loaded off the UI thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Re-read on the worker thread, because the fragment may have lost its context
				// since loading started.
				final Context context = getContext();
				if (context == null) {
					return;
				}
				// The end date is set first, so the chart data and the summary are both built for
				// the year now in calendar.
				dataSource.setEndDate(context, calendar);
				dataSource.setupCombinedChart(context, chart);
				dataSource.updateSummaryView(context, StatsWeekFragment.this, container);
				loading = false;
			}
		}).start();

	}

	/**
	 * Formats the timestamp as a four-digit year in the default time zone, creating a new
	 * formatter on each call.
	 */
	public final String formatYear(final Context context, long dateTime) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
		return simpleDateFormat.format(new Date(dateTime));
	}

	public StatPeriodListener getListener() {
		return listener;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The hosting activity has to implement StatPeriodListener, so attaching anywhere else fails at
		// once instead of later on a null listener.
		if (!(context instanceof StatPeriodListener)) {
			throw new RuntimeException(context.toString()
					+ " must implement " + StatPeriodListener.class.getSimpleName());
		}
		listener = (StatPeriodListener) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts from now, so month, day and time keep their current values and only the year is
		// replaced below.
		calendar = Calendar.getInstance();

		int year;
		// Without arguments, or for missing keys, type falls back to 0 and year to the current
		// year.
		if (getArguments() != null) {
			type = getArguments().getInt("type", 0);
			year = getArguments().getInt("year", Calendar.getInstance().get(Calendar.YEAR));
		} else {
			year = Calendar.getInstance().get(Calendar.YEAR);
			type = 0;
		}

		calendar.set(Calendar.YEAR, year);

		final Context context = getContext();
		if (context == null) {
			return;
		}
		// The data source depends on the context, this fragment and type; without a context it is
		// not created.
		dataSource = StatisticsHealthActivity.getDataSource(context, this, type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_stat_week, container, false);

		final View btnPrev = rootView.findViewById(R.id.imageViewPrevious);
		final View btnNext = rootView.findViewById(R.id.imageViewNext);

		btnPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loading) {
					return;
				}
				// Stepping back has no lower limit.
				calendar.add(Calendar.YEAR, -1);
				loadChart(getView());
			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loading) {
					return;
				}
				// no navigation past the current year
				final Calendar now = Calendar.getInstance();
				if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
					return;
				}

				calendar.add(Calendar.YEAR, 1);
				loadChart(getView());

			}
		});

		CombinedChart chart = (CombinedChart) rootView.findViewById(R.id.chart);
		// Axes are configured before the data source updates the chart, and the first year is
		// loaded last.
		setupChart(getContext(), chart);
		dataSource.updateChart(getContext(), this, chart);

		loadChart(rootView);
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the activity reference set in onAttach.
		listener = null;
	}
}
