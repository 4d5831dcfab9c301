/*
 * Collects helper logic for body-weight records. Daily readings are reduced to PeriodStats, and a
 * series of those summaries becomes goal-progress badges. It estimates lean mass, step counts and
 * unit conversions from UserPreferences settings. Stored weights are turned into header-plus-data
 * rows for export, and backups are imported on a worker thread. Stored records are deleted with a
 * broadcast afterwards. The only shared state is the singleton instance; settings are read fresh
 * from UserPreferences on each call.
 */
package com.xiaomi.helper;

import com.mc.xiaomi1.helper.BackupManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import app.config2.AppConfig;
import app.model3.Badge;
import app.plugin.AppUtils;
import app.lookup8.FileUtils;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.BodyComposition;
import com.mc.xiaomi1.modelX.Weight;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.PeriodStats;

public class WeightCalculator {
	
	public static WeightCalculator instance;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static WeightCalculator getInstance() {
		if (WeightCalculator.instance==null) {
			WeightCalculator.instance = new WeightCalculator();
		}
		return WeightCalculator.instance;
	}
	
	/**
	 * Holds the runtime class's simple name.
	 */
	public final String logTag = this.getClass().getSimpleName();
	
	/**
	 * Produces one day's statistics for the given timestamp, keeping only readings that pass the
	 * filters below. With no usable readings, update receives count 0, min Double.MAX_VALUE and
	 * max Double.MIN_VALUE.
	 */
	public PeriodStats summarizeDay(Context context, long timestamp, List<Weight> data) {
		PeriodStats stats = new PeriodStats(timestamp);
		
		UserPreferences up = UserPreferences.getInstance(context);
		
		double min = Double.MAX_VALUE;
		double max = Double.MIN_VALUE;
		double total = 0;
		int count = 0;
		
		for (Weight w:data) {
			// Zero readings are skipped, and the range check only applies once a valid height is
			// stored in preferences.
			if (w.getKilograms()==0) { continue; }
			if (up.isHeightValid()) {
				if (!up.isWeightInRange(w.getKilograms())) { continue; }
			}
			min = Math.min(min, w.getKilograms());
			max = Math.max(max, w.getKilograms());
			total += w.getKilograms();
			count++;
		}
		
		stats.update(min, max, total, count);
		
		return stats;
	}
	
	/**
	 * Turns a series of period summaries into goal badges, comparing the first and last remaining
	 * averages against the stored goal weight. Zero-average entries are removed from the caller's
	 * list itself, so the list is changed after the call. With fewer than two entries left, a null
	 * context, no goal, or no change, the result is empty.
	 */
	public List<Badge> buildGoalHints(Context context, ArrayList<PeriodStats> weekSummary) {
		List<Badge> result = new ArrayList<Badge>();
		
		ArrayList<PeriodStats> remove1 = new ArrayList<>();
		for (PeriodStats sItem1:weekSummary) {
			if (sItem1.getAverage()==0) {
				remove1.add(sItem1);
			}
		}
		weekSummary.removeAll(remove1);
		
		if ((context!=null) && (weekSummary.size()>1)) {
			// show hint
			UserPreferences up = UserPreferences.getInstance(context);
			if (up.getWeightRaw()>0) {
				float start = (float) weekSummary.get(0).getAverage();
				float now = (float) weekSummary.get(weekSummary.size()-1).getAverage();
				float difference = now - start;
				float difference_to_goal = now - (float) up.getWeightRaw();
				
				// Example: averages 80 then 78, count_dates 14, goal 74, weight loss. Difference
				// is -2 and difference_to_goal is 4, so days = round(14*4/2)+1 = 29 and weeks =
				// round(29/7) = 4.
				int count_dates = AppUtils.countDaysBetween(
						weekSummary.get(0).getTimestamp(),
						weekSummary.get(weekSummary.size()-1).getTimestamp());
				
				// A zero difference is excluded here because it is the divisor in the days
				// estimate.
				if (difference!=0) {
					if (up.isGoalWeightGain()) {
						int calc_days_to_reach_goal = Math.round(count_dates * Math.abs(difference_to_goal) / Math.abs(difference))+1;
						int calc_weeks_to_reach_goal = Math.max(1, Math.round(calc_days_to_reach_goal/7f));
						String description_gain;
						// If formatting the main string throws, the local_ resource with the same
						// argument is used instead. The same fallback appears in every hint below.
						try {
							description_gain = String.format(context.getString(R.string.weight_goal_hint1_more),
									AppUtils.formatChangeWithArrow(difference, up.getMassUnitLabel(context)));
						} catch (Exception localEx) {
							description_gain = String.format(context.getString(R.string.local_weight_goal_hint1_more),
									AppUtils.formatChangeWithArrow(difference, up.getMassUnitLabel(context)));
						}
						
						// For a gain goal, the first badge's flag is true when weight rose. It
						// carries the change truncated to an int.
						result.add(new Badge(
								difference > 0,
								(int)difference,
								description_gain));
						// Once the goal is reached or passed, only the reached hint is added.
						// Otherwise a time estimate is added, but only while the goal is still
						// ahead and the estimate is at most 30 weeks.
						if (now >= up.getWeightRaw()) {
							result.add(new Badge(
									true,
									(int)difference_to_goal,
									context.getString(R.string.weight_goal_hint3)
							));
						} else {
							if ((difference_to_goal<0) &&
									(calc_days_to_reach_goal>0) &&
									(calc_weeks_to_reach_goal<=30)
							) {
								String description_goal_future;
								try {
									description_goal_future = String.format(context.getString(R.string.weight_goal_hint2_more),
											formatWeeksOrDays(context, calc_days_to_reach_goal, calc_weeks_to_reach_goal));
								} catch (Exception localEx) {
									description_goal_future = String.format(context.getString(R.string.local_weight_goal_hint2_more),
											formatWeeksOrDays(context, calc_days_to_reach_goal, calc_weeks_to_reach_goal));
								}
								result.add(new Badge(
										true,
										(int)difference_to_goal,
										description_goal_future));
							}
						}
					} else {
						int calc_days_to_reach_goal = Math.round(count_dates * Math.abs(difference_to_goal) / Math.abs(difference))+1;
						int calc_weeks_to_reach_goal = Math.max(1, Math.round(calc_days_to_reach_goal/7f));
						String description_gain;
						try {
							description_gain = String.format(context.getString(R.string.weight_goal_hint1_more),
									AppUtils.formatChangeWithArrow(difference, up.getMassUnitLabel(context)));
						} catch (Exception localEx) {
							description_gain = String.format(context.getString(R.string.local_weight_goal_hint1_more),
									AppUtils.formatChangeWithArrow(difference, up.getMassUnitLabel(context)));
						}
						// Mirror of the gain branch: here a drop counts as progress. The goal
						// counts as reached when the current average is at or below it.
						result.add(new Badge(
								difference < 0,
								(int)difference,
								description_gain));
						if (now<=up.getWeightRaw()) {
							result.add(new Badge(
									true,
									(int)difference_to_goal,
									context.getString(R.string.weight_goal_hint3)
							));
						} else {
							// Continuing the example: 78 > 74 and 4 > 0, so the estimate is added
							// as "4 weeks", because 29 days exceeds 21.
							if ((difference_to_goal>0) &&
									(calc_days_to_reach_goal>0) &&
									(calc_weeks_to_reach_goal<=30)
							) {
								String description_goal_future;
								try {
									description_goal_future = String.format(context.getString(R.string.weight_goal_hint2_more),
											formatWeeksOrDays(context, calc_days_to_reach_goal, calc_weeks_to_reach_goal));
								} catch (Exception localEx) {
									description_goal_future = String.format(context.getString(R.string.local_weight_goal_hint2_more),
											formatWeeksOrDays(context, calc_days_to_reach_goal, calc_weeks_to_reach_goal));
								}
								result.add(new Badge(
										true,
										(int)difference_to_goal,
										description_goal_future));
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Writes a two-line semicolon-separated sample to the cache directory. The sample holds the
	 * header and one row with the current display weight. All other columns are 0.
	 */
	public File createExampleCsv(Context context) {
		File file = new File(context.getCacheDir(), "weightExample.csv");
		
		// The sample timestamp is two hours before now, converted from milliseconds to seconds.
		long time = (System.currentTimeMillis()-1000*60*60*2);
		time /= 1000;
		
		UserPreferences up = UserPreferences.getInstance(context);
		
		String line0 = "timestamp;weight;height;bmi;fatRate;bodyWaterRate;boneMass;metabolism;muscleRate;visceralFat;impedance";
		String line1 = time
				+ ";"+up.getWeightDisplayValue()
				+";0;0;0;0;0;0;0;0;0";
		
		// Write failures are caught, so the returned File may not exist or may be partial.
		try {
			FileOutputStream os = new FileOutputStream(file);
			os.write(line0.getBytes());
			os.write("\n".getBytes());
			os.write(line1.getBytes());
			os.close();
		} catch (Exception ex) {
			ex.toString();
		}
		
		return file;
	}
	
	/**
	 * Stores each entry's change from the previous entry through setBodyFat, in list order. The
	 * first entry always gets 0. Example: 80, 79.5, 81 yields 0, -0.5, 1.5.
	 */
	public void computeWeightDeltas(List<Weight> data) {
		if ((data==null) || (data.size()==0)) {
			return;
		}
		
		double previousWeight = data.get(0).getKilograms();
		for (Weight item:data) {
			item.setBodyFat(item.getKilograms()-previousWeight);
			
			previousWeight = item.getKilograms();
		}
		
	}
	
	// lean body mass, by the formula selected in the preferences
	public double estimateLeanMass(UserPreferences up, double weight) {
		// Without preferences the result is a fixed 1.
		if (up==null) { return 1d; }
		
		// Formula 1 scales by the square of weight/height. Formulas 2 and 0 are linear in weight
		// and height. Any unknown value falls through to formula 0, and isGEnabled picks the
		// coefficient set within each formula.
		switch (up.getLeanMassFormula()) {
			case 1:{
				if (up.isGEnabled()) {
					return 1.07d * weight - 148d * Math.pow(weight/up.getHeight(), 2);
				} else {
					return 1.10d * weight - 128d * Math.pow(weight/up.getHeight(), 2);
				}
			}
			
			case 2: {
				if (up.isGEnabled()) {
					return (
							0.29569d * weight
									+ 0.41813d * up.getHeight()
									- 43.2933d);
				} else {
					return (
							0.3281d * weight
									+ 0.33929d * up.getHeight()
									- 29.5336d);
				}
			}
			
			default:
			case 0: {
				if (up.isGEnabled()) {
					return (
							0.252d * weight
									+ 0.473d * up.getHeight()
									- 48.3d);
				} else {
					return (
							0.407d * weight
									+ 0.267d * up.getHeight()
									- 19.2d);
				}
			}
		}
	}
	
	/**
	 * Plain double division, so a zero b yields infinity or NaN rather than an exception.
	 */
	public double toPercent(double a, double b) {
		return 100d * (a / b);
	}
	
	
	/**
	 * Derives stride length from height and divides a mile, in centimetres, by it to get strides
	 * per mile. Weight gives calories per mile, and the ratio of the two becomes calories per
	 * stride. Steps are the scaled distance divided by that value.
	 */
	public int estimateStepCount(int height, double weight, double walkDistanceMeters, boolean roundTo100) {
		double strideCm = height * 0.415;
		double stridesPerMile = 160934.4d / strideCm;
		double caloriesPerMile = weight * 2.2d * 0.57d;
		
		int steps = (int)Math.round(walkDistanceMeters * 5000 / 7 / (caloriesPerMile / stridesPerMile));
		if (roundTo100) {
			// Rounds down to a multiple of 100, e.g. 1234 becomes 1200.
			steps -= steps % 100;
		}
		return steps;
	}
	
	public void exportWeightRange(Context context, long timeStart, long timeEnd) {
		// Exports the range to a file without sharing, using the configured default prefix.
		exportWeightsToFile(context, timeStart, timeEnd, false, AppConfig.EXPORT_PREFIX);
	}
	
	public void exportWeightsToFile(Context context, long timeStart, long timeEnd, boolean share, String prefix) {
		// Reads the range from the database on the calling thread. Exporter failures surface only
		// as a toast showing the exception message.
		List<Object[]> result = buildExportRows(context, NotifyDb.getInstance().getWeightDao().getWeightsBetween(timeStart, timeEnd));
		
		try {
			WorkoutExporter sportsExporter = new WorkoutExporter();
			sportsExporter.export(context, result, share, prefix);
		} catch (Exception ioex) {
			AppUtils.showToast(context, ioex.getMessage());
		}
	}
	
	/**
	 * The first row holds localized column titles, and each weight adds one row after it. Values
	 * are placed by position, so any change to the header order must be mirrored in the data row.
	 */
	public final List<Object[]> buildExportRows(Context context, List<Weight> weightsRange) {
		List<Object[]> result = new ArrayList<>();
		
		result.add(new Object[]{
				context.getString(R.string.main_weight_export_column_value),
				context.getString(R.string.main_export_column_timestamp),
				context.getString(R.string.main_export_column_date),
				context.getString(R.string.main_export_column_time),
				context.getString(R.string.impedance),
				context.getString(R.string.bmi),
				context.getString(R.string.body_water),
				context.getString(R.string.body_muscle),
				context.getString(R.string.body_fat),
				context.getString(R.string.body_mass),
				context.getString(R.string.visceral_fat),
				context.getString(R.string.calories_bmr)
		});
		
		// Dates use the medium style of the resources' configured locale, while times use the
		// app's short time format.
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
		DateFormat timeFormat = AppUtils.getTimeFormat(context, DateFormat.SHORT);
		UserPreferences up = UserPreferences.getInstance(context);
		for (Weight w:weightsRange) {
			BodyComposition composition = w.getMetrics();
			
			Date createDate = new Date(w.getTimestamp());
			result.add(new Object[]{
					w.getKilograms(),
					w.getTimestamp(),
					dateFormat.format(createDate),
					timeFormat.format(createDate),
					composition.getImpedance(),
					composition.getBmi(),
					w.getWaterFor(up),
					w.getWater(),
					w.getFatFor(up),
					composition.getBodyMass(),
					composition.getVisceralFat(),
					composition.getBmr(),
			});
		}
		
		return result;
	}
	
	/**
	 * Periods over 21 days are shown in weeks, shorter ones in days.
	 */
	public final String formatWeeksOrDays(Context context, int daysInFuture, int weeksInFuture) {
		if (daysInFuture>21) {
			return weeksInFuture + " " + context.getString(R.string.weeks);
		} else {
			return daysInFuture + " " + context.getString(R.string.days);
		}
	}
	
	/**
	 * Unit 1 multiplies by the kilogram-to-pound factor. Every other unit returns the value
	 * unchanged.
	 */
	public double convertUnit(double value, int unit) {
		switch (unit) {
			case 1: {
				return value * 2.20462d;
			}
			default: return value;
		}
	}
	
	
	/**
	 * Returns {max, average, min}. Null and zero entries are skipped for max, min and the sum. The
	 * average still divides by the full list size, and min falls back to 0 when nothing was
	 * counted.
	 */
	public double[] computeMaxAvgMin(List<Weight> weights) {
		double[] result = new double[3];
		
		double sumWeight = 0;
		double maxWeight = 0;
		double minWeight = Integer.MAX_VALUE;
		for (Weight w:weights) {
			if ((w==null) || (w.getKilograms()==0)) {
				continue;
			}
			maxWeight = Math.max(w.getKilograms(), maxWeight);
			minWeight = Math.min(w.getKilograms(), minWeight);
			sumWeight += w.getKilograms();
		}
		result[0] = maxWeight;
		if (weights.size()>0) {
			result[1] = sumWeight / weights.size();
		}
		result[2] = (minWeight==Integer.MAX_VALUE) ? 0 : minWeight;
		
		return result;
	}
	
	
	/**
	 * Runs the import on a new thread and posts the done toast and the finished callback to the
	 * main looper. A failure posts an error toast instead and does not run the callback.
	 */
	public void importBackup(final Context context, final Uri fileUri, final Runnable finished) {
		final Handler runOnUiThreadHandler = new Handler(context.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(context.getCacheDir(), "c7d54026-87fd-4b40-8a3d-98b71f8c573d");
				// The fixed cache file is deleted first so a previous import cannot leave stale
				// bytes behind.
				file.delete();
				try {
					AppUtils.copyUriToFile(context, fileUri, file);
					
					// For a zip, the archive is unpacked into an emptied cache folder. The first
					// content.xml found is converted to text, replacing the copied file, which is
					// then imported.
					if (AppUtils.isZipFile(file)) {
						File dir = new File(context.getCacheDir(), "9686b1c0-ff1c-4cbe-be60-169c44a2c88b");
						AppUtils.deleteRecursive(dir);
						dir.mkdir();
						for (File f:AppUtils.unzip(file, dir)) {
							if (f.getName().equals("content.xml")) {
								file.delete();
								FileUtils.OdsExporter.exportOdsToText(f, file);
								break;
							}
						}
					}
					
					// The import reads the copied or converted file, never the source URI
					// directly.
					BackupManager.getInstance().importWeightRecords(context, file, 0L, 0L);
					
					runOnUiThreadHandler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, context.getString(R.string.done), Toast.LENGTH_SHORT).show();
							
							if (finished!=null) {
								finished.run();
							}
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
					
					runOnUiThreadHandler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "Error+\n"+ ex.getMessage(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}
	
	
	/**
	 * Deletes on the calling thread, then sends the broadcast so listeners can refresh.
	 */
	public void deleteWeight(Weight toBeDeleted, Context context) {
		NotifyDb.getInstance().getWeightDao().delete(toBeDeleted);
		AppUtils.sendBroadcast(context, "48dcaaae-48bb-462f-89ae-830741a42389");
	}
	
	/**
	 * Queries and deletes on a background thread. The broadcast is sent after deletion finishes,
	 * and the caller is not told directly when it completes.
	 */
	public void deleteWeightsBetween(final long timeStart, final long timeEnd, final Context ctx) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Weight> result = NotifyDb.getInstance().getWeightDao().getWeightsBetween(timeStart, timeEnd);
				
				NotifyDb.getInstance().getWeightDao().deleteAll(result);
				AppUtils.sendBroadcast(ctx, "48dcaaae-48bb-462f-89ae-830741a42389");
			}
		}).start();
	}
	
}
