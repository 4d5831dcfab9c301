/*
 * Looks up installed apps for the package names read from PreferenceKeys and turns each into a
 * ListItem carrying its label and version code; it also offers an app icon lookup.
 * getInstalledAppItems drives buildAppItem, which returns null for packages it cannot resolve, so
 * those are left out of the list.
 */
package app.protocol;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.mc.xiaomi1.ApplicationMC;

import app.model2.PackageUtil;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    public static Drawable getAppIcon(String str) {
        PackageInfo packageInfo = PackageUtil.getPackageInfo2(str);
        if (packageInfo != null) {
            return ApplicationMC.getAppContext().getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
        }
        return null;
    }

    public static List getInstalledAppItems() {
        ArrayList arrayList = new ArrayList(16);
        List<String> listKeys = PreferenceKeys.listKeys();
        if (!listKeys.isEmpty()) {
            for (String str : listKeys) {
                ListItem buildAppItem = buildAppItem(str);
                if (buildAppItem != null) {
                    arrayList.add(buildAppItem);
                }
            }
        }
        return arrayList;
    }

    public static ListItem buildAppItem(String str) {
        String appLabel = PackageUtil.getAppLabel(str);
        // A missing label, or one identical to the package name, counts as unresolved, and the
        // package is dropped.
        if (TextUtils.isEmpty(appLabel) || TextUtils.equals(str, appLabel)) {
            return null;
        }
        PackageInfo packageInfo = PackageUtil.getPackageInfo2(str);
        if (packageInfo == null) {
            return null;
        }
        ListItem listItem = new ListItem();
        // The package name goes into the description and versionCode into the subtitle; every item
        // gets sort order 1.
        listItem.setDescription(str);
        listItem.setSubtitle(String.valueOf(packageInfo.versionCode));
        listItem.setTitle(appLabel);
        listItem.setSortOrder(1);
        return listItem;
    }
}
