package app.health2;

import com.mc.xiaomi1.modelX.Record;

import java.util.List;

/**
 * Row access to the `record` table (RecordDaoImpl2), one row per minute keyed by `dateTime`.
 */
public interface RecordDao extends ListConsumer<Record> {
    void insert(Record record);

    List<Record> getRecords(long start, long end);

    List<Record> getRecordsPage(long start, long end, int limit);

    int count();

    Record get(long time);

    @Override
    void saveAll(List<Record> list);

    void clear();
}
