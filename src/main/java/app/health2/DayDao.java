package app.health2;

import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.UserSettings;

import java.util.List;

/**
 * Rows of the `day` table, keyed by the yyyy-MM-dd text in `day`.
 */
public interface DayDao {

    /**
     * Sum, count, minimum and maximum of the calories over a range of days, as getSummary fills it.
     */
    class DayCounts {
        public int appCount;
        public int totalCount;
        public int filteredCount;
        public int rate;
    }

    void insert(Day day);

    void deleteAll();

    Day getDayByKey(String day);

    List<Day> getDaysBetween(String startDate, String endDate);

    int countByFilter(String date, UserSettings userSettings);

    Day getDayByIndex(String date, int maxSteps);

    Day getDayByKeyAndIndex(String date, int maxSteps);

    DayCounts getSummary(String startDate, String endDate);

    int count();

    List getAll();
}
