/*
 * Converts several app model classes to and from JSON through one shared Gson instance. Each parse
 * method turns a JSON string, or raw bytes for UserPreferences, into its model. On a parse failure
 * it prints the stack trace and returns a newly constructed default object instead of throwing.
 * The toJson methods do the reverse. Only the StressRecord and BodyComposition writers catch
 * failures, returning an empty string, while the rest let exceptions propagate. The
 * UserPreferences pair works on bytes, so both directions go through the platform default charset.
 */
package app.config2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mc.xiaomi1.ApplicationMC;
import com.xiaomi.helper.ErrorReporter;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.BodyComposition;
import com.mc.xiaomi1.modelX.SleepRecord;
import com.mc.xiaomi1.modelX.StressRecord;
import com.mc.xiaomi1.modelX.UnusedModel;
import com.mc.xiaomi1.modelX.UserSettings;
import com.mc.xiaomi1.modelX.WorkoutParcel;
import com.mc.xiaomi1.modelX.WorkoutRecord2;

public class GsonJsonHelper {
    /**
     * serializeSpecialFloatingPointValues writes NaN and infinite float or double fields as
     * NaN/Infinity tokens instead of making toJson throw. Gson instances can be shared across
     * threads.
     */
    public static final Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    /**
     * Gson returns null rather than throwing for null or empty input, so callers can still get
     * null here. Only malformed JSON or a type mismatch reaches the default fallback, and the same
     * holds for the sibling parsers.
     */
    public static UserSettings parseCModel(String jsonString) {
        try {
            return gson.fromJson(jsonString, UserSettings.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new UserSettings();
        }
    }

    public static UnusedModel parseGModel(String jsonString) {
        try {
            return gson.fromJson(jsonString, UnusedModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new UnusedModel();
        }
    }

    public static SleepRecord parseIModel(String jsonString) {
        try {
            return gson.fromJson(jsonString, SleepRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new SleepRecord();
        }
    }

    public static StressRecord parseLModel(String jsonString) {
        try {
            return gson.fromJson(jsonString, StressRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new StressRecord();
        }
    }

    /**
     * This catches Throwable, which is wider than the other parsers. It reports the raw payload
     * through ErrorReporter, then falls back to a new UserPreferences built with the application
     * context and false.
     */
    public static UserPreferences parseUserPreferences(byte[] data) {
        try {
            return gson.fromJson(new String(data), UserPreferences.class);
        } catch (Throwable th) {
            new ErrorReporter().execute(new String[]{"fromJsonUserPreferences=" + new String(data)});
            th.printStackTrace();
            return new UserPreferences(ApplicationMC.getAppContext(), false);
        }
    }

    public static BodyComposition parseMModel(String jsonString) {
        try {
            return gson.fromJson(jsonString, BodyComposition.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new BodyComposition();
        }
    }

    public static WorkoutParcel parseNModel(String jsonString) {
        try {
            return gson.fromJson(jsonString, WorkoutParcel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new WorkoutParcel();
        }
    }

    public static WorkoutRecord2 parseOModel(String jsonString) {
        try {
            return gson.fromJson(jsonString, WorkoutRecord2.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new WorkoutRecord2();
        }
    }

    /**
     * There is no catch here, unlike toJsonLModel, so a serialization error reaches the caller.
     */
    public static String toJsonCModel(UserSettings userSettings) {
        return gson.toJson(userSettings);
    }

    public static String toJsonGModel(UnusedModel unusedModel) {
        return gson.toJson(unusedModel);
    }

    public static String toJsonIModel(SleepRecord sleepRecord) {
        return gson.toJson(sleepRecord);
    }

    /**
     * An empty string is returned on failure. Feeding that back to parseLModel gives null from
     * Gson, not a default StressRecord.
     */
    public static String toJsonLModel(StressRecord stressRecord) {
        try {
            return gson.toJson(stressRecord);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Encodes with the platform default charset, which matches the new String(data) decoding in
     * parseUserPreferences.
     */
    public static byte[] userPreferencesToBytes(UserPreferences userPreferences) {
        return gson.toJson(userPreferences).getBytes();
    }

    public static String toJsonMModel(BodyComposition bodyComposition) {
        try {
            return gson.toJson(bodyComposition);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toJsonNModel(WorkoutParcel workoutParcel) {
        return gson.toJson(workoutParcel);
    }

    public static String toJsonOModel(WorkoutRecord2 workoutRecord2) {
        return gson.toJson(workoutRecord2);
    }
}
