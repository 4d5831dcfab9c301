/*
 * Reads and writes workouts through the shared NotifyDb singleton, exposed through the static
 * instance; it keeps no state of its own. It saves, deletes and lists workouts by time range, and
 * checks a timestamp against a loaded list. The two pace methods read samples from a start time up
 * to the current clock and add up distance or step score until a cap is reached, then divide the
 * elapsed time by that total.
 */
package com.mc.xiaomi1.modelXHelper;

import android.content.Context;
import android.location.Location;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.GPS;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutCurrent;

import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkoutHelper {

	public static final WorkoutHelper instance = new WorkoutHelper();
	public static final String TAG = WorkoutHelper.class.getSimpleName();
		
	public boolean saveWorkout(Workout workout){
		if (workout!=null){
			// Recorded data belongs to a workout by its time range (the record and gps tables hold no
			// workout column), so nothing is linked here. The insert happens even when a workout
			// already overlaps the range.
			NotifyDb.getInstance().getWorkoutDao().insert(workout);
			return true;
		}
		return false;
	}
	
	public void deleteWorkout(long startDateTime){
		// The time is concatenated into the SQL, so only a workout whose startDateTime equals it
		// exactly is matched. The statement runs through countByFilter and its return value is
		// ignored.
		SimpleSQLiteQuery q = new SimpleSQLiteQuery("DELETE FROM workout WHERE startDateTime = " + startDateTime);
		NotifyDb.getInstance().getWorkoutDao().countByFilter(q);
	}	
	
	public List<Workout> getWorkoutsForDay(long day){
		return queryWorkouts(AppUtils.getDayStart(day), AppUtils.getDayEnd(day),0);
	}
	
	public List<Workout> getWorkouts(long start, long end){
		return queryWorkouts(start, end, 0);
	}	
	
	/**
	 * A nonzero nSteps selects the limited query, with nSteps as its third argument. Zero, which
	 * both wrappers above pass, returns every workout between start and end.
	 */
	public List<Workout> queryWorkouts(long start, long end, int nSteps){
		List<Workout> workouts;
		if (nSteps!=0)
			workouts = NotifyDb.getInstance().getWorkoutDao().getWorkoutsLimited(start, end, nSteps);
		else
			workouts = NotifyDb.getInstance().getWorkoutDao().getWorkoutsBetween(start, end);
		return workouts;
	}
	
	public WorkoutCurrent getCurrentWorkout(){
		WorkoutCurrent workoutCurrent = NotifyDb.getInstance().getWorkoutCurrentDao().get();
		// Never returns null: with no stored row, the caller gets a new default WorkoutCurrent
		// that is not saved here.
		if (workoutCurrent==null){
			workoutCurrent = new WorkoutCurrent();
		}
		return workoutCurrent;
	}	
	
	public List<Workout> getFlaggedWorkouts(long with, long after){
		List<Workout> result = new ArrayList<Workout>();
		// A zero in either bound skips the query and returns an empty list. Otherwise only
		// workouts whose summary reports heart-rate data are kept.
		if (with!=0 && after!=0){
			List<Workout> workouts = NotifyDb.getInstance().getWorkoutDao().getWorkoutsBetween(with,after);
			for (Workout workout : workouts){
				if (workout.getSummary().hrExists){
					result.add(workout);
				}
			}	
		}
		return result;
	}
	
	public int[] getWorkoutCounts(){
		return AppUtils.toIntArray(NotifyDb.getInstance().getWorkoutDao().getAllWorkouts());
	}
	
	public boolean isTimeInWorkouts(long time, List<Workout> workouts){
		boolean result = false;
		if (workouts!=null && !workouts.isEmpty()){
			for (Workout workout : workouts){
				// Both ends are inclusive, so a workout from 100 to 200 matches time 200. The loop
				// stops at the first match.
				if (workout.startTime<=time && workout.endTime>=time){
					result = true;
					break;
				}
			}	
		}
		return result;
	}	
	
	public int calculateGpsPace(long startTime){
		int pace = 0;
		// With fewer than two samples, the pace stays 0.
		List<GPS> gpsList = NotifyDb.getInstance().getGpsDao().getRange(startTime, System.currentTimeMillis());
		if (gpsList!=null && gpsList.size()>=2){
			long startTimestamp = gpsList.get(0).getTime();
			long endTimestamp = gpsList.get(0).getTime(); //start, end time
			long pauseTime = 0;
			int totalDistance = 0;
			float[] result = new float[1];
			for (int i = 1; i<gpsList.size(); i++){
				GPS gps = gpsList.get(i);
				GPS gpsPrevious = gpsList.get(i-1);
				if (gpsPrevious.pause){
					pauseTime += gpsPrevious.getTime()-gps.getTime() ;
				}
				Location.distanceBetween(gpsPrevious.getLatitude(), gpsPrevious.getLongitude(), gps.getLatitude(), gps.getLongitude(), result);
				totalDistance = totalDistance + Math.round(result[0]);
				endTimestamp = gps.getTime();
				// The sum is built from segment distances rounded to whole metres, and it stops
				// once it reaches 1000 m. Pace therefore covers about the first kilometre.
				if (totalDistance >= (1*1000)){
					break;
				}
			}
			if (totalDistance >= 100 ){
				// The long difference is divided by 1000 in integer arithmetic first, which
				// truncates it to whole seconds. A 125400 ms span becomes 125000.0 before it is
				// divided by the distance.
				double temp = 1000.0*((startTimestamp-endTimestamp-pauseTime)/1000);
				pace = (int) Math.round(temp/totalDistance);
			}
		}		
		return pace;
	}
	
	public int calculatePace(Context context, long startTime){
		int pace = 0;
		List<com.mc.xiaomi1.modelX.WorkoutRecord> activityRecords = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(startTime, System.currentTimeMillis());
		if (activityRecords!=null && activityRecords.size()>=2){
			UserPreferences userPreferences = UserPreferences.getInstance(context);
			long startTimestamp = activityRecords.get(0).getTime();
			long endTimestamp = activityRecords.get(0).getTime(); //start, end time
			int totalSteps = 0;
			for (int i = 1; i<activityRecords.size(); i++){
				com.mc.xiaomi1.modelX.WorkoutRecord record = activityRecords.get(i);
				// Every record after the first adds its score for the configured steps mode. The
				// first record only supplies the start time.
				totalSteps += record.scoreForIndex(userPreferences, userPreferences.getWorkoutSettings().getStepsMode());
				endTimestamp = activityRecords.get(i).getTime();
				if (totalSteps >= 1000){
					break;
				}
			}
			// With fewer than 50 counted steps, the pace stays 0.
			if (totalSteps >= 50){
				double temp = 1000.0*((startTimestamp-endTimestamp)/1000);
				pace = (int) Math.round(temp/totalSteps);
			}
		}
		return pace;
	}
	
}
