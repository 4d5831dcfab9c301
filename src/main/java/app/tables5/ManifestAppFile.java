/*
 * Recognises a third-party app package held in memory. The bytes must start with the two-byte zip
 * signature and unpack to a manifest.json, whose package, versionCode and versionName fields fill
 * this object. Detection runs from the constructor and unpacks into one fixed cache subdirectory,
 * which every instance shares.
 */
package app.tables5;

import static app.tables5.FirmwareType.*;

import android.content.Context;

import app.plugin.AppUtils;
import app.lookup8.ArrayUtils;
import app.lookup8.FileUtils;

import java.io.File;

import org.json.JSONObject;

public class ManifestAppFile
        implements PackageInfo2 {
    public static final byte[] ZIP_MAGIC;

    static {
        ZIP_MAGIC = new byte[]{80, 75};
    }

    public final Context context;
    public final byte[] data;
    public final boolean strict;

    public FirmwareType type;
    /**
     * Filled by extractManifest in the order package, versionCode, versionName. A missing later
     * key leaves the earlier fields set but the type INVALID.
     */
    public String versionName;
    public String packageName;
    public int versionCode;

    public ManifestAppFile(Context ctx, byte[] data, boolean strict) {
        this.context = ctx;
        this.data = data;
        this.strict = strict;
        this.init();
    }

    @Override
    public String getVersion() {
        return versionName;
    }

    @Override
    public boolean isSupported(boolean isDebug) {
        return isDebug || getType() != INVALID;
    }

    @Override
    public FirmwareType getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void init() {
        if (data == null) {
            type = INVALID;
            return;
        }

        type = detectType();
    }

    private FirmwareType detectType() {
        if (data == null) {
            return INVALID;
        }
        if (ArrayUtils.startsWith(data, ZIP_MAGIC) && extractManifest(data)) {
            return THIRD_PARTY_APP;
        }
        return INVALID;
    }

    public final boolean extractManifest(byte[] data) {
        try {
            File dstDirectory = new File(context.getCacheDir(), "thirdAppUnzip");
            // Emptied first so that files left over from an earlier package cannot stand in for
            // this package's manifest.json.
            AppUtils.clearDirectory(dstDirectory);

            if (AppUtils.unzip(data, dstDirectory)) {
                File manifestFile = new File(dstDirectory, "manifest.json");
                if (!manifestFile.exists()) {
                    throw new Exception("Missing manifest.json file");
                }

                // Read with a 1 MiB limit. getString and getInt throw on a missing or mistyped
                // key, and the catch turns that into INVALID and a false result.
                final JSONObject manifest = new JSONObject(
                        new String(FileUtils.readFileBytes(manifestFile, 1024 * 1024L)));
                this.packageName = manifest.getString("package");
                this.versionCode = manifest.getInt("versionCode");
                this.versionName = manifest.getString("versionName");
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            type = INVALID;
        }
        return false;
    }
}
