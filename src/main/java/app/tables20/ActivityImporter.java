/*
 * Imports a workout file from a content Uri into the local database, then broadcasts an intent
 * carrying a done or failed message. importFile sniffs the start of the file with detectFormat and
 * hands the same Uri to importGpx or importTcx, each of which reopens and parses it with Jsoup.
 * Both parsers insert a GPS row for each track point with readable coordinates and a Heart row for
 * each positive heart sample. They then build one Workout from the file's first to last time,
 * derive its summary figures and insert it. Per-point problems are skipped silently, but an
 * unparsable time on a track point aborts the whole import and reports failure.
 */
package app.tables20;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.plugin.AppUtils;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelXHelper.DayStore;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ActivityImporter
{
	// Looks at the first bytes of the file to tell GPX from TCX
	public final String detectFormat(InputStream stream)
		throws IOException
	{
		// Only one read of up to 4096 bytes is inspected, so both the <gpx and <trkpt markers must
		// appear in that chunk; anything else, including a GPX file whose first point starts
		// later, is treated as TCX.
		byte[] buffer = new byte[4096];
		// An empty stream makes read return -1, so the String constructor throws and importFile's
		// catch reports the failure.
		int read = stream.read(buffer);
		String sample = new String(buffer, 0, read);
		if (sample.contains("<gpx") && sample.contains("<trkpt"))
			return "GPX";
		return "TCX";
	}

	public void importFile(Context context, Uri fileUri)
	{
		try
		{
			// This stream is used only for sniffing; the chosen importer opens its own stream on
			// the Uri, so parsing starts at the beginning of the file.
			InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
			String fileType = detectFormat(inputStream);
			if (fileType.equals("GPX"))
				importGpx(context, fileUri);
			else
				importTcx(context, fileUri);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			String text = context.getString(R.string.failed) + "\n" + ex.getMessage();
			Intent intent = AppUtils.newIntent("99234cec-9c3b-40cf-8a0d-cfcead985043");
			intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", text);
			intent.putExtra("6a3874b5-bfde-4e45-b248-844dc407264a", true);
			AppUtils.sendIntent(context, intent);
		}
	}

	public final void importGpx(Context context, Uri fileUri)
	{
		Workout workout;
		if (context == null)
			return;
		AppHelper.logEvent(context, AppHelper.gpxImportEvent());
		String result = "";
		// The same intent is sent at the end on both success and failure; only the message text
		// and, on success, two extra fields differ.
		Intent intent = AppUtils.newIntent("99234cec-9c3b-40cf-8a0d-cfcead985043");
		try
		{
			long startTime;
			InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
			Element xml = Jsoup.parse(inputStream, "UTF-8", "");
			try
			{
				// A missing trkpt or time element, or an unparsable value, leaves the start time
				// at 0 instead of aborting.
				String startTimeStr = ((Element)xml.getElementsByTag("trkpt").get(0)).select("time").text();
				if (TextUtils.isEmpty(startTimeStr))
					throw new Exception("Invalid date time");
				try
				{
					startTime = AppUtils.parseDateTime(startTimeStr);
				}
				catch (Exception ee)
				{
					startTime = 0;
				}
			}
			catch (Exception ee)
			{
				startTime = 0L;
			}
			long endTime = 0L;
			Elements lastPoints = xml.getElementsByTag("trkpt");
			if (lastPoints.size() > 0)
			{
				// Unlike the start time, a bad time on the last point is not caught here and fails
				// the whole import.
				String endTimeStr = ((Element)lastPoints.get(lastPoints.size() - 1)).select("time").text();
				endTime = AppUtils.parseDateTime(endTimeStr);
			}
			Elements points = xml.getElementsByTag("trkpt");
			// GPX imports always use sport type 1; no sport is read from the file.
			int sportType = 1;
			workout = new Workout(sportType, startTime, endTime, NotifyDb.getSourceId());
			float totalDistance = 0.0f;
			List gpsList = new ArrayList();
			GPS lastGps = null;
			for (int i = 0; i < points.size(); i++)
			{
				Element point = (Element)points.get(i);
				// Every trkpt needs a parsable time child; a missing one throws out of the loop
				// and fails the import.
				String timeStr = ((Element)point.getElementsByTag("time").get(0)).text();
				long time = AppUtils.parseDateTime(timeStr);
				try
				{
					// A missing lat or lon attribute gives an empty string, which parseDouble
					// rejects. The point then adds no position and no leg distance, but it is
					// still checked for heart rate.
					double lat = Double.parseDouble(point.attr("lat"));
					double lng = Double.parseDouble(point.attr("lon"));
					double alt = 0.0;
					try
					{
						String altStr = ((Element)point.getElementsByTag("ele").get(0)).text();
						alt = Double.parseDouble(altStr);
					}
					catch (Exception ee) { }
					GPS gps = new GPS(time, NotifyDb.getSourceId(), lat, lng, alt);
					NotifyDb.getInstance().getGpsDao().insert(gps);
					gpsList.add(gps);
					float distance = (float)gps.distanceTo(lastGps);
					totalDistance += distance;
					lastGps = gps;
				}
				catch (Exception ee) { }
				try
				{
					// Heart rate comes from the gpxtpx:hr element; non-positive or unparsable
					// values store nothing, and 72.9 is stored as 72.
					String hrStr = ((Element)point.getElementsByTag("gpxtpx:hr").get(0)).text();
					double hr = Double.parseDouble(hrStr);
					if (hr > 0.0)
					{
						Heart heart = new Heart(time, NotifyDb.getSourceId(), (int)hr);
						NotifyDb.getInstance().getHeartDao().insert(heart);
					}
				}
				catch (Exception ee) { }
			}
			if (inputStream != null)
				try { inputStream.close(); } catch (Exception ee) { }
			// Active seconds come from steps the device already recorded between start and end,
			// not from the file.
			int steps = DayStore.INSTANCE.getStepsBetween(startTime, endTime);
			workout.updateActiveSeconds(steps, true);
			workout.updateAvgHeartRate(context);
			// The array's first entry becomes the summary distance and its second the summary
			// average heart rate; the workout's own distance is the summed legs.
			int[] result1 = workout.computeHeartRateRange(context, gpsList, true);
			workout.getSummary().setDistance(result1[0]);
			workout.getSummary().setAvgHeartRate(result1[1]);
			workout.setDistance((int)totalDistance);
			// Calories are computed here instead of being read from the file.
			workout.recalculateCalories(context);
			NotifyDb.getInstance().getWorkoutDao().insert(workout);
			AppUtils.sendAction(context, "10019");
			result = context.getString(R.string.done);
			intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", 2);
			intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", workout.getStartTime());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			result = context.getString(R.string.failed) + "\n" + ex.getMessage();
		}
		intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", result);
		intent.putExtra("6a3874b5-bfde-4e45-b248-844dc407264a", true);
		AppUtils.sendIntent(context, intent);
	}

	public final void importTcx(Context context, Uri fileUri)
	{
		if (context == null)
			return;
		AppHelper.logEvent(context, AppHelper.tcxImportEvent());
		String result = "";
		Intent intent = AppUtils.newIntent("99234cec-9c3b-40cf-8a0d-cfcead985043");
		try
		{
			String sport = null;
			InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
			Element xml = Jsoup.parse(inputStream, "UTF-8", "");
			try
			{
				// A missing Activity element leaves sport null, which getSportType maps to its
				// default.
				sport = ((Element)xml.getElementsByTag("Activity").get(0)).attr("Sport");
			}
			catch (Exception ee) { }
			long startTime;
			try
			{
				// Start time is the first Lap's StartTime attribute; otherwise the first Time
				// element is used, and a failure there aborts the import.
				String startTimeStr = ((Element)xml.getElementsByTag("Lap").get(0)).attr("StartTime");
				if (TextUtils.isEmpty(startTimeStr))
					throw new Exception("Invalid date time");
				startTime = AppUtils.parseDateTime(startTimeStr);
			}
			catch (Exception ee)
			{
				String lapTimeStr = ((Element)xml.getElementsByTag("Time").get(0)).text();
				startTime = AppUtils.parseDateTime(lapTimeStr);
			}
			int totalTimeSeconds = 0;
			float totalDistance = 0.0f;
			// Each lap duration is rounded before summing, e.g. 1800.4 and 600.6 give 1800 + 601 =
			// 2401 seconds; an unparsable value fails the import.
			Elements lapTimes = xml.getElementsByTag("TotalTimeSeconds");
			for (int i = 0; i < lapTimes.size(); i++)
			{
				String valueStr = ((Element)lapTimes.get(i)).text();
				float time = Float.parseFloat(valueStr);
				totalTimeSeconds += Math.round(time);
			}
			Elements distances = xml.getElementsByTag("DistanceMeters");
			for (int i = 0; i < distances.size(); i++)
			{
				Element distance = (Element)distances.get(i);
				Element parent = distance.parent();
				// Only a DistanceMeters whose parent is a lap counts, so per-trackpoint distances
				// are not added; the tag comparison ignores case.
				if (parent.tagName().equalsIgnoreCase("lap"))
				{
					String valueStr = distance.text();
					float value = Float.parseFloat(valueStr);
					totalDistance += value;
				}
			}
			float calories = 0.0f;
			Elements caloriesList = xml.getElementsByTag("Calories");
			for (int i = 0; i < caloriesList.size(); i++)
			{
				String valueStr = ((Element)caloriesList.get(i)).text();
				try { calories += Float.parseFloat(valueStr); } catch (Exception ee) { }
			}
			long endTime = startTime + totalTimeSeconds * 1000;
			Elements trackPoints = xml.getElementsByTag("Trackpoint");
			// End is the later of start plus lap seconds and the last trackpoint's Time. A
			// 10:00:00 start with 2401 seconds gives 10:40:01, but a last point at 10:41:00 moves
			// the end there; a last point without Time fails the import.
			endTime = Math.max(endTime, trackPoints.size() > 0 ? AppUtils.parseDateTime(((Element)((Element)trackPoints.get(trackPoints.size() - 1)).getElementsByTag("Time").get(0)).text()) : endTime);
			int sportType = getSportType(sport);
			Workout workout = new Workout(sportType, startTime, endTime, NotifyDb.getSourceId());
			// Distance and calories come from the file totals, unlike the GPX path.
			workout.setDistance((int)totalDistance);
			workout.setCalories((int)calories);
			List gpsList = new ArrayList();
			for (int i = 0; i < trackPoints.size(); i++)
			{
				Element point = (Element)trackPoints.get(i);
				String timeStr = ((Element)point.getElementsByTag("Time").get(0)).text();
				long time = AppUtils.parseDateTime(timeStr);
				try
				{
					// Both coordinate elements are required, altitude defaults to 0, and a point
					// joins gpsList only if its insert succeeds.
					double lat = Double.parseDouble(((Element)point.getElementsByTag("LatitudeDegrees").get(0)).text());
					double lng = Double.parseDouble(((Element)point.getElementsByTag("LongitudeDegrees").get(0)).text());
					double alt = 0.0;
					try
					{
						alt = Double.parseDouble(((Element)point.getElementsByTag("AltitudeMeters").get(0)).text());
					}
					catch (Exception ee) { }
					GPS gps = new GPS(time, NotifyDb.getSourceId(), lat, lng, alt);
					try
					{
						NotifyDb.getInstance().getGpsDao().insert(gps);
						gpsList.add(gps);
					}
					catch (Exception ee) { }
				}
				catch (Exception ee) { }
				double value;
				try
				{
					// The first Value element anywhere in the trackpoint is tried first; a parse
					// failure resets value to 0 so the HeartRateBpm lookup below runs.
					value = Double.parseDouble(((Element)point.getElementsByTag("Value").get(0)).text());
					if (value > 0.0)
					{
						try
						{
							Heart heart = new Heart(time, NotifyDb.getSourceId(), (int)value);
							NotifyDb.getInstance().getHeartDao().insert(heart);
						}
						catch (Exception ee) { }
					}
				}
				catch (Exception ee) { value = 0.0; }
				try
				{
					// Runs only when the first lookup gave 0, so a sample stored above is not
					// stored twice.
					if (value == 0.0)
					{
						String valueStr = ((Element)point.getElementsByTag("HeartRateBpm").select("Value").get(0)).text();
						value = Double.parseDouble(valueStr);
						if (value > 0.0)
						{
							Heart heart = new Heart(time, NotifyDb.getSourceId(), (int)value);
							NotifyDb.getInstance().getHeartDao().insert(heart);
						}
					}
				}
				catch (Exception ee) { }
			}
			if (inputStream != null)
				try { inputStream.close(); } catch (Exception ee) { }
			// Steps are estimated from the rounded lap distance, user preferences and sport type,
			// and passed with false where GPX passes true.
			int steps = StepsHelper.energyToSteps(Math.round(totalDistance), UserPreferences.getInstance(context), workout.getSportType());
			workout.updateActiveSeconds(steps, false);
			workout.updateAvgHeartRate(context);
			int[] stepsResult = workout.computeHeartRateRange(context, gpsList, true);
			workout.getSummary().setDistance(stepsResult[0]);
			workout.getSummary().setAvgHeartRate(stepsResult[1]);
			NotifyDb.getInstance().getWorkoutDao().insert(workout);
			AppUtils.sendAction(context, "10019");
			result = context.getString(R.string.done);
			intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", 2);
			intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", workout.getStartTime());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			result = context.getString(R.string.failed) + "\n" + ex.getMessage();
		}
		intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", result);
		intent.putExtra("6a3874b5-bfde-4e45-b248-844dc407264a", true);
		AppUtils.sendIntent(context, intent);
	}

	/**
	 * Exact, case-sensitive match: only "Biking" gives 12; null or any other value, including
	 * "biking", gives 4.
	 */
	public final int getSportType(String sport)
	{
		if (sport == null)
			return 4;
		return sport.equals("Biking") ? 12 : 4;
	}
}
