package app.check;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import app.plugin.AppUtils;

/**
 * Files the imports work on.
 */
public class FileUtils {

    /**
     * Copies the document at uri into the folder, under the document's own name (else
     * "import.zip"); the copy, or null when the document cannot be read.
     */
    public static File copyUriToFile(Context context, Uri uri, File directory) {
        String name = new File(AppUtils.getFileName(context, uri)).getName();
        if (TextUtils.isEmpty(name)) {
            name = "import.zip";
        }
        File target = new File(directory, name);
        try {
            AppUtils.copyUriToFile(context, uri, target);
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
            return null;
        }
    }
}
