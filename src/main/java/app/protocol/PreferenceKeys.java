/*
 * Returns the keys of a newly constructed UserPreferences' app settings map as a new list, each
 * key once, in the key set's iteration order.
 */
package app.protocol;

import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PreferenceKeys {
    public static List listKeys() {
        ArrayList arrayList = new ArrayList();
        Iterator<String> it = new UserPreferences().getAppSettings().keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (!arrayList.contains(next)) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
