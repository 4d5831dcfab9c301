/*
 * Loads a file from a content Uri: the firmware type picks a parser for watchfaces, music, apps or
 * firmware, and the parser's data becomes the held bytes, with a direct read of the Uri as the
 * fallback.
 */
package app.protocol;

import android.content.Context;
import android.net.Uri;

import app.lookup8.FileUtils;
import app.tables5.FirmwareType;
import app.tables5.HuaweiFirmwareFile;
import app.tables5.MusicFile;
import app.tables5.ResourceFile;
import app.tables5.ThirdPartyPackageFile;
import app.tables5.WatchfaceFile;

public class FileSource {
    public final Context context;
    public final byte fileType;
    public final ResourceFile file;
    public byte[] data;
    public final Uri uri;

    public FileSource(Context context, Uri uri, FirmwareType firmwareType, boolean z) {
        this.context = context;
        this.uri = uri;
        this.fileType = firmwareType.getCode();
        // Each parser opens its own stream from the Uri; any other firmware type leaves file null.
        this.file = firmwareType == FirmwareType.HUAWEI_watchface ? new WatchfaceFile(FileUtils.openUriStream(context, uri), z) : firmwareType == FirmwareType.HUAWEI_music ? new MusicFile(context, z, uri, FileUtils.openUriStream(context, uri)) : firmwareType == FirmwareType.HUAWEI_app ? new ThirdPartyPackageFile(FileUtils.openUriStream(context, uri), z) : firmwareType == FirmwareType.HUAWEI_firmware ? new HuaweiFirmwareFile(FileUtils.openUriStream(context, uri), z) : null;
        ResourceFile resourceFile = this.file;
        if (resourceFile != null) {
            this.data = resourceFile.getData();
        }
        // Reached both when no parser applies and when the parser returned no data.
        if (this.data == null) {
            this.data = FileUtils.readUriBytes(context, uri, 67108864L);
        }
    }

    public byte[] getData() {
        return this.data;
    }

    public String getFileName() {
        ResourceFile resourceFile = this.file;
        // Without a parser there is no name to report, so an empty string is returned.
        return resourceFile != null ? resourceFile.getFileName() : "";
    }

    public byte getFileType() {
        return this.fileType;
    }
}
