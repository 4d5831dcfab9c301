/*
 * Declares profile storage calls: lookups by key, positional access, counts, bulk insert, update,
 * deletes and reset.
 */
package app.health2;

import com.mc.xiaomi1.modelX.Profile;

import java.util.List;

public interface ProfileDao {
    void delete(Profile profile);

    Profile getCurrent();

    Profile getByKey(String key);

    List<Profile> getAll();

    List<Profile> getListByKey(String key);

    void reset();

    int getCount();

    int size();

    Profile get(int index);

    void insertAll(List<Profile> list);

    void update(Profile profile);

    void deleteAll();
}
