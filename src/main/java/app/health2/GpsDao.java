/*
 * Declares GPS storage calls over numeric ranges and takes on ListConsumer's contract, redeclaring
 * saveAll for GPS lists.
 */
package app.health2;

import com.mc.xiaomi1.modelX.GPS;

import java.util.List;

public interface GpsDao extends ListConsumer<GPS> {
    void insert(GPS gps);

    List<GPS> getRange(long from, long to);

    void deleteRange(long from, long to);

    List<GPS> getInRange(long fromInclusive, long toExclusive);

    List<GPS> getRangeLimited(long from, long to, int maxRows);

    List<GPS> getRangeDesc(long from, long to, int maxRows);

    void clear();

    @Override
    void saveAll(List<GPS> entries);
}
