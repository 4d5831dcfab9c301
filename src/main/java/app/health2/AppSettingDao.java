/*
 * Declares operations on AppSetting values selected by a source string: read a list or one value,
 * insert, and delete.
 */
package app.health2;

import com.mc.xiaomi1.modelX.AppSetting;

import java.util.List;

public interface AppSettingDao {
    List<AppSetting> getSettings(String source);

    AppSetting getSetting(String source);

    void insert(AppSetting setting);

    void delete(String source);
}
