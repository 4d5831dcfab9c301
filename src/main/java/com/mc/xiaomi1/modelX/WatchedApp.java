/*
 * Describes an app package being watched, with a count, a level and an enabled flag.
 * loadWatchedApps builds at most five entries from the keys of the app-settings map. It skips
 * packages that are not installed and makes each entry through create, with zero counters and
 * enabled set.
 */
package com.mc.xiaomi1.modelX;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WatchedApp {
	public static List loadWatchedApps(Context context) {
		List<WatchedApp> ret = new ArrayList<>();
		if (context != null)
			try {
				Set<String> appIds = UserPreferences.getInstance(context).getAppSettings().keySet();
				for (String id : appIds) {
					// The cap is five, and the key set's iteration order decides which ids are
					// kept. Any Throwable is printed and the partial list returned. A null context
					// gives an empty list.
					if (ret.size() < 5 && AppUtils.isAppInstalled(context, id))
						ret.add(create(id));
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		return ret;
	}
	public static WatchedApp create(String pack) {
		WatchedApp app = new WatchedApp();
		app.packageName = pack;
		app.count = 0;
		app.level = 0;
		app.enabled = true;
		return app;
	}
	public String packageName;
	public int count;
	public int level;
	public boolean enabled;
}
