/*
 * Maps a workout's kind and start time to a file in the app's private files directory, and
 * replaces or deletes that file.
 */
package app.command;

import android.content.Context;

import app.brasator.ClockSource;
import app.lookup8.FileUtils;

import java.io.File;

public final class WorkoutFiles {
    public static String workoutFileName(int type, long startTime) {
        // Example: type 3 and start time 12345 give "workouts/12345_3", a path relative to
        // getFilesDir.
        return "workouts/" + startTime + "_" + type;
    }

    public static File fileFor(Context context, int type, long startTime) {
        return new File(context.getFilesDir(), workoutFileName(type, startTime));
    }

    public static File fileForWorkout(Context context, ClockSource workout) {
        return fileFor(context, workout.getKind(), workout.startTime);
    }

    public static boolean deleteFile(File file) {
        if (file.exists()) {
            return file.delete();
        }
        // A missing file counts as deleted.
        return true;
    }

    public static boolean replaceFile(File file, byte[] data) {
        // The result of the delete is ignored; the return value comes only from the write.
        deleteFile(file);
        return FileUtils.writeBytesToFile(file, data);
    }
}
