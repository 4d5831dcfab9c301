/*
 * Declares weight storage calls: single and bulk insert or delete, a time-range read, a limited
 * read, and saveAll overriding ListConsumer.
 */
package app.health2;

import com.mc.xiaomi1.modelX.Weight;
import java.util.List;

public interface WeightDao extends ListConsumer {
    void insert(Weight weight);

    void delete(Weight weight);

    List getWeightsBetween(long start, long end);

    void clearAll();

    @Override
    void saveAll(List weights);

    void deleteAll(List weights);

    List getRecentWeights(int limit);
}
