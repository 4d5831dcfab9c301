package app.brasator;

/**
 * Whether the speed level of a foot workout (sport type 1) tells its kind: level 16 is running
 * and 17 walking (the workout types 20 - level, 4 and 3); any other level leaves the workout
 * running, the type of sport type 1.
 */
public class SportModeChecker {

    public static boolean check(SportReport report) {
        Integer level = report.getSportModeCode();
        return level != null && (level == 16 || level == 17);
    }
}
