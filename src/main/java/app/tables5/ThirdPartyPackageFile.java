/*
 * Reads a third-party app archive from a stream into memory, requires a config.json entry in it,
 * and builds a file name from the archive's prefix plus a fixed suffix. The work happens once, in
 * the constructor, and the file name also serves as the version.
 */
package app.tables5;

import static app.tables5.FirmwareType.*;

import java.io.InputStream;

import appconfig.ConfigJson;
import archive.ArchiveReader;
import app.lookup8.FileUtils;

public class ThirdPartyPackageFile
        implements PackageFile {
    public final InputStream stream;
    public final boolean strict;

    public FirmwareType type;
    public byte[] data;
    public int size;
    public String fileName;
    /**
     * Parsed from config.json. It can be set even when a later step fails and the type stays
     * INVALID.
     */
    public ConfigJson config;

    public ThirdPartyPackageFile(InputStream stream, boolean strict) {
        this.stream = stream;
        this.strict = strict;
        this.load();
    }

    @Override
    public String getVersion() {
        return fileName;
    }

    @Override
    public boolean isSupported(boolean isDebug) {
        return type == THIRD_PARTY_APP || isDebug;
    }

    @Override
    public FirmwareType getType() {
        return type;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    public void load() {
        // Set before anything else so that every early return and every swallowed exception leaves
        // the package INVALID.
        type = INVALID;
        try {
            // Read with a 64 MiB limit. data stays loaded even when config.json turns out to be
            // missing.
            data = FileUtils.readStreamBytes(stream, 1024 * 1024 * 64L);

            final ArchiveReader arch = new ArchiveReader();
            arch.load(data);

            final byte[] configData = arch.readEntry("config.json");
            if (configData == null) {
                return;
            }

            config = new ConfigJson(new String(configData));

            // the suffix bytes are computed from shifted constants at runtime
            final String suffix = new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = 1842688908;

                    byte[] bytes = new byte[]{
                            (byte) (-1342189875 >>> 23),
                            (byte) (-1534960987 >>> 23),
                            (byte) (-178924626 >>> 6),
                            (byte) (2142590263 >>> 4),
                            (byte) (-1913014960 >>> 2),
                            (byte) (552635408 >>> 23),
                            (byte) (928355072 >>> 6),
                            (byte) (1842688908 >>> 10),
                    };
                    return new String(bytes);
                }
            }.toString();
            // The suffix text is the same on every call because it depends only on constants. size
            // and type are assigned only after the name is built.
            fileName = arch.getPrefix() + suffix;
            size = data.length;
            type = THIRD_PARTY_APP;
        } catch (Exception ex) {
        }
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
