package com.mc.xiaomi1;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.analytics.StorageEntry;

import java.io.File;

/**
 * Shares the app's files (its files, cache and external files folders, see
 * res/xml/part0c_file_paths.xml) with other apps and with the band code as content:// addresses.
 */
public class GenericFileProvider extends FileProvider {

    /**
     * The authority the manifest gives this provider: the package name plus ".fileprovider".
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }

    /**
     * A plain file is shared through this provider; a document (e.g. in a picked folder) already
     * has its own address.
     */
    public static Uri getEntryUri(Context context, StorageEntry entry) {
        if (entry.getFile() != null) {
            return getUriForFile(context, entry.getFile());
        }
        return entry.getUri();
    }
}
