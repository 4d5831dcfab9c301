/*
 * Declares storage operations for AppStatistics records: inserting one, looking one up by a
 * date-name key, and listing or deleting them by integer type.
 */
package app.health2;

import com.mc.xiaomi1.modelX.AppStatistics;

import java.util.List;

public interface AppStatisticsDao {

    void insert(AppStatistics record);

    AppStatistics getByKey(String dateName);

    void deleteByType(int type);

    List<AppStatistics> get(int type);
}
