package app.protocol;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.plugin.AppUtils;
import app.tables5.FirmwareType;

/**
 * A file picked for upload: its name, bytes and size, read from its uri, and the file info the
 * band is given with it (the type code and the name).
 */
public class FileUploadInfo {
    public final FirmwareType type;
    public final String fileName;
    public byte[] data;

    public FileUploadInfo(Context context, Uri uri, FirmwareType type, boolean keepName) {
        this.type = type;
        String name = AppUtils.getFileName(context, uri);
        this.fileName = name != null ? name : uri.getLastPathSegment();
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while (input != null && (read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
            this.data = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            this.data = new byte[0];
        }
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return data.length;
    }

    public byte[] getData() {
        return data;
    }

    public String getFileInfo() {
        return type.getCode() + "_" + fileName;
    }
}
