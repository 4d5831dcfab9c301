package app.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** Helpers for broadcast package extras and version code lookups. */
public class AppIntents {

    /** Adds this app's package name as an extra when a context is given. */
    public static Intent addPackageExtra(Context ctx, Intent i) {
        if (ctx != null) {
            i.putExtra(StringConstants.packageNameExtra, ctx.getPackageName());
        }
        return i;
    }

    /** Creates an intent for the action, carrying this app's package name when a context is given. */
    public static Intent newActionIntent(Context ctx, String action) {
        Intent i = new Intent(action);
        if (ctx != null) {
            i.putExtra(StringConstants.packageNameExtra, ctx.getPackageName());
        }
        return i;
    }

    /** Returns the version code of the package info. */
    public static long readVersionCode(PackageInfo packageInfo) {
        if (Build.VERSION.SDK_INT >= 28) {
            return packageInfo.getLongVersionCode();
        }
        @SuppressWarnings("deprecation")
        long versionCode = packageInfo.versionCode;
        return versionCode;
    }

    /** Returns the version code of this app. */
    public static int currentVersionCode(Context context) {
        return packageVersionCode(context, context.getPackageName());
    }

    /** Returns the version code of the given package. */
    public static int packageVersionCode(Context context, String packageName) {
        // Returns 0 when the package cannot be looked up.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return (int) readVersionCode(packageInfo);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /** Sends the intent with the package extra, guarded by the given permission. */
    public static void broadcastWithPermission(Context ctx, Intent intent, String permission) {
        // Nothing is sent without a context.
        addPackageExtra(ctx, intent);
        if (ctx != null) {
            ctx.sendBroadcast(intent, permission);
        }
    }

    /** Sends a broadcast for the action, guarded by the given permission. */
    public static void broadcastAction(Context ctx, String action, String permission) {
        Intent intent = newActionIntent(ctx, action);
        broadcastWithPermission(ctx, intent, permission);
    }
}
