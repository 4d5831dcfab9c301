/*
 * Static helpers around Google Play services and the Play Store: showing the resolution dialog,
 * naming the store app, requesting an on-demand language split, and deciding whether Play features
 * may be used. checkPlayAvailability is the core check. It returns false at once when a marker
 * file exists in the app's external files directory. Otherwise it accepts working Play services
 * and, only when asked, an installed Play Store.
 */
package app.config2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;

import java.io.File;
import java.util.Set;

import common.LocaleUtils;
import app.plugin.AppUtils;

public class PlayServicesHelper {

    public static boolean showPlayServicesErrorDialog(Activity context, int requestCode) {
        try {
            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            int resultCode = api.isGooglePlayServicesAvailable(context);
            // A dialog is shown only for errors the user can resolve. The return value tells the
            // caller whether one was shown, and any exception yields false.
            if (resultCode != ConnectionResult.SUCCESS && api.isUserResolvableError(resultCode)) {
                Dialog dialog = api.getErrorDialog(context, resultCode, requestCode);
                dialog.show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getPlayStoreName(Context context){
        return AppUtils.getAppName(context, "com.android.vending", "PlayStore");
    }

    public static void installSplitModule(Context context, String moduleName) {
        SplitInstallManager splitInstallManager = SplitInstallManagerFactory.create(context);
        Set<String> installedFeatureModules = splitInstallManager.getInstalledModules();
        // Returns early when moduleName is empty or is already in the installed module set.
        if(TextUtils.isEmpty(moduleName) || installedFeatureModules.contains(moduleName))
            return;
        // moduleName is parsed as a locale and requested as a language split. startInstall runs
        // asynchronously, and its result is not observed here.
        SplitInstallRequest request = SplitInstallRequest.newBuilder().addLanguage(LocaleUtils.parseLocale(moduleName)).build();
        splitInstallManager.startInstall(request);
    }

    public static boolean isPlayStoreAvailable(Context context) {
        return checkPlayAvailability(context, false);
    }

    public static boolean checkPlayAvailability(Context context, boolean isPlayStoreMandatory) {
        String restrictedFileName = new Object() {
            public int k;

            @Override
            public String toString() {
                k = -946873043;
                byte[] bs = {(byte) (1981598949 >>> 20), (byte) (-8075391 >>> 9), (byte) (1198336793 >>> 3),
                        (byte) (-1126283115 >>> 17), (byte) (246785576 >>> 21), (byte) (-1533690920 >>> 10),
                        (byte) (-946873043 >>> 6)};
                return new String(bs);
            }
        }.toString();
        // The marker file name is built at runtime from bytes. The file's presence alone decides
        // the result, before Play services are ever queried.
        File flagFile = new File(context.getExternalFilesDir(null), restrictedFileName);
        boolean isRestrictedZone = flagFile.exists();
        if(isRestrictedZone)
            return false;

        boolean isPlayAvailable = false;
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
            isPlayAvailable = (resultCode == com.google.android.gms.common.ConnectionResult.SUCCESS);
        } catch (Exception ignored) {
            // Still false
        }

        boolean isPlayStoreAvailable = false;
        // The Play Store package is checked only when Play services are unavailable and the caller
        // marked the store as mandatory. isPlayStoreAvailable passes false, so it relies on Play
        // services alone.
        if (!isPlayAvailable && isPlayStoreMandatory) {
            isPlayStoreAvailable = isPlayStoreInstalled(context);
        }

        return isPlayAvailable || isPlayStoreAvailable;
    }

    public static boolean isPlayStoreInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which maps
            // to false.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
