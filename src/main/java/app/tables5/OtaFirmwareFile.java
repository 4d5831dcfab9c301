/*
 * Identifies OTA firmware images from their bytes and reports their version. init runs from the
 * constructor and tests signatures in a fixed order: a header prefix, then a tag found anywhere in
 * the data, then either of two OTA prefixes, and last a zip prefix whose entries are checked on
 * the separate stream. The version comes from ota.json when the zip scan found one. Otherwise it
 * comes from fixed header offsets or from versionHint, depending on the detected type.
 */
package app.tables5;

import static app.tables5.FirmwareType.*;

import android.text.TextUtils;

import app.plugin.AppUtils;
import app.lookup8.ArrayUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class OtaFirmwareFile
        implements PackageInfo2 {
    public static final byte[] HEADER_MAGIC;
    public static final byte[] OTA_MAGIC_A;
    public static final byte[] OTA_MAGIC_B;
    public static final byte[] WATCH_TAG;
    public static final byte[] ZIP_MAGIC;

    static {
        HEADER_MAGIC = new byte[]{0x78, 0x56, 0x34, 0x12};
        WATCH_TAG = new byte[]{'m', 'i', 'd', 'r', '.', 'w', 'a', 't', 'c', 'h'};
        OTA_MAGIC_A = new byte[]{0x60, 0x5A, 0x5A, 0x7E};
        OTA_MAGIC_B = new byte[]{(byte) 0x80, 0x5A, 0x5A, 0x7E};
        ZIP_MAGIC = new byte[]{80, 75};
    }

    public final InputStream stream;
    public final byte[] data;
    public final boolean strict;

    /**
     * Caller-supplied text that extractVersion searches for a version number when the type is
     * FIRMWARE2 or FIRMWARE5_ZIP.
     */
    public final String versionHint;
    public FirmwareType type;
    /**
     * Set only by scanOtaZip, from ota.json's sw_version. When it is non-empty, getVersion returns
     * it ahead of every type-specific rule.
     */
    public String version;

    public OtaFirmwareFile(InputStream stream, byte[] data, boolean strict, String versionHint) {
        this.stream = stream;
        this.data = data;
        this.strict = strict;
        this.versionHint = versionHint;
        this.init();
    }

    public static String extractVersion(String input) {
        // Returns the first run of two or three dot-separated digit groups. For example,
        // "fw_1.2.3_rel" gives "1.2.3" and "v10.4" gives "10.4", while text with no such run gives
        // null.
        final Matcher matcher = Pattern.compile("\\d+\\.\\d+(\\.\\d+)?").matcher(input);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    @Override
    public String getVersion() {
        if (!TextUtils.isEmpty(version)) {
            return version;
        }
        switch (type) {
            case FIRMWARE: {
                // Reads the version straight from a fixed slice of the header, decoded with the
                // platform default charset.
                return new String(AppUtils.subArray(data, 0xC, 0x12));
            }
            case FIRMWARE3: {
                return new String(AppUtils.subArray(data, 4, 12));
            }
            case FIRMWARE2:
            case FIRMWARE5_ZIP: {
                if (!TextUtils.isEmpty(this.versionHint)) {
                    String version = extractVersion(this.versionHint);
                    if (!TextUtils.isEmpty(version)) {
                        return version;
                    }
                }
                return "(unknown)";
            }
            default:
                // Every other type, INVALID included, has no version.
                return null;
        }
    }

    @Override
    public boolean isSupported(boolean isDebug) {
        return isDebug || getType() != INVALID;
    }

    @Override
    public FirmwareType getType() {
        return type;
    }

    public void init() {
        if (data == null) {
            type = INVALID;
            return;
        }

        type = detectType(data);
    }

    public boolean isFirmware() {
        return type == FIRMWARE || type == FIRMWARE2 || type == FIRMWARE3 || type == FIRMWARE5_ZIP;
    }

    /**
     * Order matters: data that starts with HEADER_MAGIC is FIRMWARE even if it also contains
     * WATCH_TAG. The tag is searched across the whole array before the OTA prefixes are tried.
     */
    private FirmwareType detectType(byte[] data) {
        if (data == null) {
            return INVALID;
        } else if (ArrayUtils.startsWith(data, HEADER_MAGIC)) {
            return FIRMWARE;
        } else if (AppUtils.indexOf(data, WATCH_TAG) >= 0) {
            return FIRMWARE2;
        } else if (ArrayUtils.startsWith(data, OTA_MAGIC_A) || ArrayUtils.startsWith(data, OTA_MAGIC_B)) {
            return FIRMWARE3;
        } else {
            // The zip check also needs the stream, because scanOtaZip reads entries from the
            // stream rather than from data. With a null stream, any zip is INVALID.
            if (ArrayUtils.startsWith(data, ZIP_MAGIC) && this.stream != null && scanOtaZip(stream)) {
                return FIRMWARE5_ZIP;
            }
            return INVALID;
        }
    }

    // an OTA zip is recognised by an ota.sh or an ota.json entry; ota.json also supplies the version
    public final boolean scanOtaZip(InputStream stream) {
        boolean hasShellScript = false;
        boolean hasJson = false;
        if (stream == null) {
            return false;
        }

        try {
            final ZipInputStream zis = new ZipInputStream(stream);
            ZipEntry entry = zis.getNextEntry();
            while (entry != null) {
                if (entry.getName().equals("ota.sh")) {
                    hasShellScript = true;
                }
                if (entry.getName().equals("ota.json")) {
                    try {
                        final ByteArrayOutputStream out = new ByteArrayOutputStream();
                        final byte[] buffer = new byte[1024];
                        int bytesRead;
                        // ota.json is read to its end with no size limit. Bad JSON or a missing
                        // sw_version is only printed, and the entry still counts as an OTA marker.
                        while ((bytesRead = zis.read(buffer)) > 0) {
                            out.write(buffer, 0, bytesRead);
                        }

                        final String json = out.toString("UTF-8");
                        final JSONObject config = new JSONObject(json);

                        this.version = config.getString("sw_version");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    hasJson = true;
                }
                entry = zis.getNextEntry();
            }
        } catch (Exception ex) {
        }

        // An exception while walking the archive is swallowed, so markers seen before the failure
        // still count.
        return hasShellScript || hasJson;
    }
}
