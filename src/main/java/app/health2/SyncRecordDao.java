/*
 * Declares keyed sync-record access: insert, delete by key, existence check and expiry pruning.
 */
package app.health2;

import com.mc.xiaomi1.modelX.SyncRecord;

public interface SyncRecordDao {
    void insert(SyncRecord entity);

    void deleteById(String matchKey);

    boolean exists(String matchKey);

    void deleteExpired();
}
