/*
 * Looks up installed packages through the PackageManager of the application context held by the
 * BleConnectionManager singleton. Besides label, package info and icon bytes, it identifies a
 * process calling in over Binder: the caller's uid becomes a package name, and that package's
 * single signing certificate is hashed with SHA-1. Lookups of a package that is not installed
 * return an empty string, null or an empty array rather than throwing.
 */
package app.model2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Binder;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.security.MessageDigest;

public class PackageUtil {

    public static final String getAppLabel(String pkg) {
        try {
            PackageManager manager = BleConnectionManager.getInstance().getAppContext().getPackageManager();
            // loadLabel falls back to the package name when the app defines no label.
            return manager.getApplicationInfo(pkg, 0).loadLabel(manager).toString();
        } catch(PackageManager.NameNotFoundException exc) {
            return "";
        }
    }

    /**
     * The installed package's info, or null when it is not installed.
     */
    public static final PackageInfo getPackageInfo2(String pkg) {
        try {
            return BleConnectionManager.getInstance().getAppContext().getPackageManager().getPackageInfo(pkg, 0);
        } catch(PackageManager.NameNotFoundException exc) {
            return null;
        }
    }

    /**
     * The app icon as the band takes it: a thumbnail of at most 128 by 128 compressed below the
     * size limit (app.protocol.BitmapUtils), or null without an icon.
     */
    public static final byte[] getIconBytes(String pkg, Drawable icon) {
        if (icon == null) {
            return null;
        }
        return app.protocol.BitmapUtils.compressToSizeLimit(app.plugin.AppUtils.drawableToBitmap(icon), false);
    }

    public static final String getCallingPackageName() {
        String s;
        PackageManager manager = BleConnectionManager.getInstance().getAppContext().getPackageManager();
        // Gives the remote caller's uid only while an incoming transaction is being handled;
        // called anywhere else it returns this process's own uid.
        int uid = Binder.getCallingUid();
        s = manager.getNameForUid(uid);
        // getNameForUid returns null when no package owns the uid; the empty string spares callers
        // a null.
        if (s == null) {
            s = "";
        }
        return s;
    }

    public static final byte[] getCallingSignature() {
        return getPackageSignatureSha1(getCallingPackageName());
    }

    public static final byte[] getPackageSignatureSha1(String packageName) {
        byte[] output = new byte[0];

        PackageManager manager = BleConnectionManager.getInstance().getAppContext().getPackageManager();
        if(manager != null) {
            byte[] der = null;

            try {
                PackageInfo packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

                Signature[] signatures = packageInfo.signatures;

                // Packages with zero or several signers yield the empty array, so only a single
                // certificate is ever hashed.
                if (signatures.length == 1) {
                    Signature sig = (signatures != null) ? signatures[0] : null;
                    if (sig != null) {
                        der = sig.toByteArray();
                    }
                } else {
                    return output;
                }
            } catch (PackageManager.NameNotFoundException nnfe) {
                nnfe.printStackTrace();

                // A name that is not installed, including the empty name from
                // getCallingPackageName, also yields the empty array.
                return output;
            }

            try {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                if (der != null) {
                    // SHA-1 of the certificate bytes, always 20 bytes long.
                    return digest.digest(der);
                } else {
                    // Reached only when the single Signature entry is null; unlike the other
                    // failure paths, this returns null rather than an empty array.
                    return null;
                }
            } catch (Exception exc) {
                return output;
            }
        }

        return output;
    }

}
