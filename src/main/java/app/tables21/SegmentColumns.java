/*
 * Decides which table columns a workout's segment list shows and fills them. columnsForSport picks
 * an ordered list of integer column codes by sport and split type, and columnTitle and columnValue
 * turn each code into a header string and a cell string for one WorkoutSummary. parseLaps builds
 * those WorkoutSummary rows from semicolon- and comma-separated text, sorting them into five lists
 * by a type field and storing running totals and per-row differences that the columns later
 * display. interpolateDistance reads the same rows to estimate a cumulative value at a given
 * second.
 */
package app.tables21;

import android.content.Context;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.workout.WorkoutSummary;

import java.util.ArrayList;
import java.util.List;

public class SegmentColumns {

    /**
     * Split type 0 yields the codes 0, 1, 5 and 94; any other type yields an empty list, not null.
     */
    public static List fallbackColumns(int type) {
        List<Integer> result = new ArrayList<>();
        if (type == 0) {
            result.add(0);
            result.add(1);
            result.add(5);
            result.add(94);
        }
        return result;
    }

    /**
     * Same content as fallbackColumns. A new list is built on every call, so callers may change
     * it.
     */
    public static List basicColumns(int type) {
        List<Integer> result = new ArrayList<>();
        if (type == 0) {
            result.add(0);
            result.add(1);
            result.add(5);
            result.add(94);
        }
        return result;
    }

    /**
     * Linear interpolation over rows ordered by getCadence. The loop stops at the first row whose
     * getCadence reaches timeSec; the previous row supplies the starting getRest and getCadence,
     * and the current row's getSteps-per-getHeartRate rate covers the remainder. For example, rows
     * (cadence 300, rest 1000) and (cadence 600, steps 1000, heartRate 300) with timeSec 450 give
     * 1000 + 1000*150/300 = 1500. A timeSec beyond every row's getCadence runs past the end and
     * throws IndexOutOfBoundsException. A zero getHeartRate yields an infinite or NaN double
     * rather than an exception.
     */
    public static double interpolateDistance(ArrayList intervals, int timeSec) {
        if (intervals.size() == 0) {
            return 0;
        }
        int bp = 0;
        while (((WorkoutSummary) intervals.get(bp)).getCadence() < timeSec) {
            bp++;
        }
        double km = 0;
        double secs = 0;
        if (bp > 0) {
            km = ((WorkoutSummary) intervals.get(bp - 1)).getRest();
            secs = ((WorkoutSummary) intervals.get(bp - 1)).getCadence();
        }
        secs = timeSec - secs;
        km += ((WorkoutSummary) intervals.get(bp)).getSteps() * secs / ((WorkoutSummary) intervals.get(bp)).getHeartRate();
        return km;

    }

    /**
     * Type 0 gives eight codes with 0 listed twice; other split types give an empty list.
     */
    public static List intervalColumns(int type) {
        List<Integer> result = new ArrayList<>();
        if (type == 0) {
            result.add(0);
            result.add(98);
            result.add(10);
            result.add(95);

            result.add(1);
            result.add(0);
            result.add(5);
            result.add(94);
        }
        return result;

    }


    /**
     * Type 0 gives eight codes with 0 listed twice. Other types drop 91, 1 and the second 0,
     * keeping 0, 92, 95, 5 and 94.
     */
    public static List paceColumns(int type) {
        List<Integer> result = new ArrayList<>();
        if (type == 0) {
            result.add(0);
            result.add(91);
            result.add(92);
            result.add(95);

            result.add(1);
            result.add(0);
            result.add(5);
            result.add(94);

        } else {
            result.add(0);
            result.add(92);

            result.add(95);
            result.add(5);
            result.add(94);

        }
        return result;

    }

    /**
     * Same shape as paceColumns, but shows pace column 9 in place of average speed 95. The
     * non-zero variant drops it entirely.
     */
    public static List shortColumns(int type) {
        List<Integer> result = new ArrayList<>();
        if (type == 0) {
            result.add(0);
            result.add(91);
            result.add(92);
            result.add(9);

            result.add(1);
            result.add(0);
            result.add(5);
            result.add(94);
        } else {
            result.add(0);
            result.add(92);

            result.add(5);
            result.add(94);
        }
        return result;

    }

    /**
     * summaryColumnsPace returns identical lists, so a change here does not affect sport 7.
     */
    public static List summaryColumns(int type) {
        List<Integer> result = new ArrayList<>();
        if (type == 0) {
            result.add(0);
            result.add(91);
            result.add(92);
            result.add(9);

            result.add(1);
            result.add(0);
            result.add(5);
            result.add(94);
        } else {
            result.add(0);
            result.add(92);

            result.add(9);
            result.add(5);
            result.add(94);
        }
        return result;

    }


    public static List summaryColumnsPace(int type) {
        List<Integer> result = new ArrayList<>();
        if (type == 0) {
            result.add(0);
            result.add(91);
            result.add(92);
            result.add(9);

            result.add(1);
            result.add(0);
            result.add(5);
            result.add(94);
        } else {
            result.add(0);
            result.add(92);

            result.add(9);
            result.add(5);
            result.add(94);
        }
        return result;

    }

    /**
     * Identical content to speedColumns; both use average speed 95 where the summary lists use
     * pace 9.
     */
    public static List summaryColumnsSpeed(int type) {
        List<Integer> result = new ArrayList<>();
        if (type == 0) {
            result.add(0);
            result.add(91);
            result.add(92);
            result.add(95);

            result.add(1);
            result.add(0);
            result.add(5);
            result.add(94);
        } else {
            result.add(0);
            result.add(92);

            result.add(95);
            result.add(5);
            result.add(94);
        }
        return result;

    }

    public static List speedColumns(int type) {
        List<Integer> result = new ArrayList<>();
        if (type == 0) {
            result.add(0);
            result.add(91);
            result.add(92);

            result.add(95);

            result.add(1);
            result.add(0);
            result.add(5);
            result.add(94);
        } else {
            result.add(0);
            result.add(92);
            result.add(95);

            result.add(5);
            result.add(94);
        }
        return result;

    }

    /**
     * Column set for code 14 in columnsForSport. Type 0 puts 96 and 97 before 90 and the codes 13,
     * 14 and 12. Other types reorder the columns and use variation 94 instead of 96.
     */
    public static List splitColumns(int type) {
        List<Integer> result = new ArrayList<>();
        if (type == 0) {
            result.add(0);
            result.add(96);
            result.add(97);
            result.add(90);

            result.add(13);
            result.add(0);
            result.add(14);
            result.add(12);

            result.add(1);
            result.add(5);
        } else {
            result.add(0);
            result.add(97);
            result.add(5);
            result.add(1);

            result.add(94);
            result.add(0);
            result.add(13);
            result.add(14);

            result.add(12);
            result.add(90);
        }
        return result;

    }

    /**
     * Both variants have ten codes ending in 13, 14, 12 and 90. Type 0 includes 96, and the other
     * type includes variation 94 instead.
     */
    public static List lapColumns(int type) {
        List<Integer> result = new ArrayList<>();
        if (type == 0) {
            result.add(0);
            result.add(97);
            result.add(96);
            result.add(5);
            result.add(1);
            result.add(0);

            result.add(13);
            result.add(14);
            result.add(12);
            result.add(90);
        } else {
            result.add(0);
            result.add(97);

            result.add(5);
            result.add(1);
            result.add(94);
            result.add(0);

            result.add(13);
            result.add(14);
            result.add(12);
            result.add(90);

        }
        return result;

    }

    /**
     * Codes 1001 to 1999 are shifted down by 1000 first, so 1014 chooses the same list as 14. The
     * case values match SportType codes; for example, 14 (SWIM_INDOOR) gets splitColumns and 15
     * (SWIM_OPEN) gets lapColumns. Codes with no case, such as 17 or 2001, return the empty list,
     * and 22 returns null, so callers must check for null as well as empty.
     */
    public static List columnsForSport(int sportType, int splitType) {
        if (SportType.isCustomCode(sportType)) {
            sportType -= 1000;
        }
        List columns = new ArrayList();

        switch (sportType) {

            case 1:
                columns = SegmentColumns.summaryColumns(splitType);
                break;
            case 6:
                columns = SegmentColumns.summaryColumnsSpeed(splitType);
                break;
            case 7:
                columns = SegmentColumns.summaryColumnsPace(splitType);
                break;
            case 8:
                columns = SegmentColumns.shortColumns(splitType);
                break;
            case 9:
                columns = SegmentColumns.speedColumns(splitType);
                break;
            case 10:
                columns = SegmentColumns.basicColumns(splitType);
                break;
            case 11:
                columns = SegmentColumns.intervalColumns(splitType);
                break;
            case 12:
                columns = SegmentColumns.fallbackColumns(splitType);
                break;
            case 13:
                columns = SegmentColumns.paceColumns(splitType);
                break;
            case 14:
                columns = SegmentColumns.splitColumns(splitType);
                break;
            case 15:
                columns = SegmentColumns.lapColumns(splitType);
                break;
            case 22:
                columns = null;
                break;
            default:
                break;


        }


        return columns;
    }

    /**
     * Header text for a column code; codes 3, 4, 6, 7, 8 and any unknown code give an empty
     * string. For 90 and 96 a true metric flag selects the yard wording, and 97 gives the same
     * string either way.
     */
    public static String columnTitle(Context context, int column, boolean metric) {
        switch (column) {
            case 0:
                return context.getString(R.string.segment_index);
            case 1:
                return context.getString(R.string.segment_time);
            case 2:
                return context.getString(R.string.settings_miband2_display_distance);
            case 3:
                break;
            case 4:
                break;
            case 5:
                return context.getString(R.string.segment_time_total);
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                return context.getString(R.string.main_tab_pace);
            case 90:
                if (metric) {
                    return context.getString(R.string.segment_pace_yard);
                }
                return context.getString(R.string.segment_pace_meters);
            case 10:
                return context.getString(R.string.segment_best_speed);
            case 91:
                return context.getString(R.string.segment_mileage);
            case 92:
                return context.getString(R.string.segment_mileage_total);
            case 93:
                return context.getString(R.string.segment_distance_total);
            case 94:
                return context.getString(R.string.segment_variation);
            case 95:
                // Lower-cased with the default locale, unlike the other titles.
                return context.getString(R.string.workout_current_avg_speed).toLowerCase();
            case 96:
                if (metric) {
                    return context.getString(R.string.segment_distance_yard);
                }
                return context.getString(R.string.segment_distance_meters);
            case 12:
                return context.getString(R.string.running_swim_avg_spm);
            case 14:
                return context.getString(R.string.segment_swolf);
            case 97:
                if (metric) {
                    return context.getString(R.string.segment_distance_total);
                }
                return context.getString(R.string.segment_distance_total);
            case 98:
                return context.getString(R.string.segment_downhill_total_mileage);
            case 13:
                return context.getString(R.string.segment_pull_times);
        }
        return "";
    }

    /**
     * Cell text for one row and column code, reading the fields parseLaps filled. The boolean
     * passed on to PaceFormat is !isImperial, so its mile conversion runs when isImperial is
     * false. Codes 3, 4, 6, 7, 8 and unknown codes give an empty string.
     */
    public static String columnValue(WorkoutSummary summary, int column, boolean isImperial, boolean yards) {
        switch (column) {
            case 0:
                return PaceFormat.formatCount(summary.getCount());
            case 1:
                return TimeFormat.formatHms(summary.getHeartRate());
            case 2:
                return PaceFormat.formatDistance(summary.getSteps(), !isImperial, new int[0]);
            case 3:
                break;
            case 4:
                break;
            case 5:
                return TimeFormat.formatHms(summary.getCadence());
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;

            case 9:
                return PaceFormat.formatPaceConverted(summary.getDistance(), !isImperial);
            case 90:
                // Pace is rounded down to ten decimals, scaled by 0.9144 when yards is true, then
                // shown as seconds via formatPace. For example, 0.12 becomes about 0.1097, which
                // formatPace truncates to 109 seconds, printed as 01'49".
                float pace = (float) DecimalFormat2.round(summary.getDistance(), 10, null);
                if (yards) {
                    pace = pace * 0.9144f;
                }
                return PaceFormat.formatPace(pace);
            case 12:
                // formatCount shows "--" for zero or negative values, so a zero here looks the
                // same as a missing value.
                return PaceFormat.formatCount(summary.getDurationSeconds());
            case 14:
                return PaceFormat.formatCount(summary.getLapCount());
            case 13:
                return PaceFormat.formatCount(summary.getStrokeCount());
            case 10:
                return PaceFormat.formatSpeed(summary.getPace(), !isImperial);
            case 91:

                return PaceFormat.formatDistance(summary.getSteps(), !isImperial, new int[0]);
            case 92:
                return PaceFormat.formatDistance(summary.getRest(), !isImperial, new int[0]);
            case 96:
                // With yards true, the value is divided by 0.9144 and truncated by formatYards;
                // otherwise the raw number is printed.
                if (yards) {
                    return PaceFormat.formatYards(summary.getSteps());
                }
                return PaceFormat.formatCount(summary.getSteps());

            case 95:
                return PaceFormat.formatSpeed(summary.getDistance(), !isImperial);
            case 98:
                return PaceFormat.formatDistance(summary.getSteps(), !isImperial, new int[0]);
            case 97:
                if (yards) {
                    return PaceFormat.formatYards(summary.getRest());
                }
                return PaceFormat.formatCount(summary.getRest());
            case 93:
                return PaceFormat.formatDistance(summary.getRest(), !isImperial, new int[0]);
            case 94:
                // Signed difference stored by parseLaps. Zero stays blank; other values print a
                // sign followed by the minutes:seconds of the magnitude, so -75 gives "-01:15".
                int swolf = summary.getSwolf();
                if (swolf == 0) {
                    return "";
                }
                if (swolf > 0) {
                    return "+" + TimeFormat.formatClock(swolf);
                }
                return "-" + TimeFormat.formatClock(-swolf);

        }
        return "";
    }

    /**
     * Parses records split by ';' whose fields are split by ','. Each record needs at least 19
     * fields or it is skipped, and a non-numeric value in any field that is read throws
     * NumberFormatException. Field 18 is the type that chooses the list. The result always holds
     * five lists in this order: type 1, type 0, type 2, type 3, type 4; rows of any other type are
     * parsed and then dropped.
     */
    public static List parseLaps(String laps) {
        List m = new ArrayList();

        List<WorkoutSummary> outdoor = new ArrayList<WorkoutSummary>();
        List<WorkoutSummary> pause = new ArrayList<WorkoutSummary>();
        List<WorkoutSummary> lapsList = new ArrayList<WorkoutSummary>();
        List<WorkoutSummary> poolLaps = new ArrayList<WorkoutSummary>();
        List<WorkoutSummary> openWaterLaps = new ArrayList<WorkoutSummary>();
        int outdoorStart = 0;
        int pauseStart = 0;
        int swPause = 0;
        // String.split drops trailing empty strings, so a final ';' adds no record, and an empty
        // input gives one empty item that the length check skips.
        String[] items = laps.split(";");

        for (int i = 0; i < items.length; i++) {
            String[] parts = items[i].split(",");

            // Entries with fewer than 19 fields are skipped
            if (parts.length < 19) {
                continue;
            }
            WorkoutSummary ws = new WorkoutSummary();
            int type = Integer.parseInt(parts[18]);
            // Field 0 is zero-based; the stored count starts at 1.
            ws.setCount(Integer.parseInt(parts[0]) + 1);
            ws.setHeartRate(Integer.parseInt(parts[1]));

            ws.setSteps(Integer.parseInt(parts[2]));
            ws.setLocation(parts[3]);
            ws.setCadence(Integer.parseInt(parts[5]));
            ws.setDistance(Float.parseFloat(parts[9]));
            ws.setPace(Float.parseFloat(parts[10]));
            ws.setDurationMinutes(Float.parseFloat(parts[12]));
            ws.setStrokeCount(Integer.parseInt(parts[13]));
            ws.setLapCount(Integer.parseInt(parts[14]));
            ws.setSpm(type);

            switch (type) {
                case 1:

                    // Each of types 1, 0 and 2 keeps its own running total of getSteps in rest;
                    // for example, steps 400 then 500 give rests 400 and 900. Types 1, 0 and 3
                    // store in swolf the change in getHeartRate from the previous row of the same
                    // type, and the first row of a type does not have swolf set here.
                    outdoorStart += ws.getSteps();
                    ws.setRest(outdoorStart);
                    if (outdoor.size() > 0) {
                        ws.setSwolf(ws.getHeartRate() - outdoor.get(outdoor.size() - 1).getHeartRate());
                    }

                    outdoor.add(ws);

                    break;
                case 0:

                    pauseStart += ws.getSteps();
                    ws.setRest(pauseStart);
                    if (pause.size() > 0) {
                        ws.setSwolf(ws.getHeartRate() - pause.get(pause.size() - 1).getHeartRate());
                    }

                    pause.add(ws);

                    break;
                case 2:
                    swPause += ws.getSteps();
                    ws.setRest(swPause);

                    // Field 20 is optional and is read only when more than 20 fields exist.
                    if (parts.length > 20) {
                        ws.setType(Integer.parseInt(parts[20]));
                    }

                    lapsList.add(ws);
                    break;
                case 3:

                    if (poolLaps.size() > 0) {
                        ws.setSwolf(ws.getHeartRate() - poolLaps.get(poolLaps.size() - 1).getHeartRate());
                    }
                    poolLaps.add(ws);

                    break;
                case 4:
                    // Type 4 reads field 19, so such a record needs at least 20 fields; exactly 19
                    // throws ArrayIndexOutOfBoundsException.
                    ws.setStrokes(Integer.parseInt(parts[19]));
                    openWaterLaps.add(ws);

                    break;

            }
        }
        if (outdoor.size() > 0) {
            // The last type 1 row gets swolf 0, which column 94 renders as a blank cell.
            outdoor.get(outdoor.size() - 1).setSwolf(0);
        }

        m.add(outdoor);
        m.add(pause);
        m.add(lapsList);
        m.add(poolLaps);
        m.add(openWaterLaps);
        return m;
    }

}
