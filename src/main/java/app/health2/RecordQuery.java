package app.health2;

import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.WorkoutRecord;

import java.util.List;

/**
 * Range reads of the `record` table (RecordDaoImpl); RecordDao holds the plain row access.
 */
public interface RecordQuery {
    List<WorkoutRecord> getRecordsBetween(long startDay, long endDay);

    List countRecordsBetween(long startDay, long endDay);

    WorkoutRecord getSummary(long time);

    void insert(Record record);
}
