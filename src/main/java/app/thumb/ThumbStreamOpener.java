/*
 * Resolves a content URI to image data on disk. getPathFromUri takes column 0 of the first row
 * that QueryHelper returns. openStream maps that path through FileHelper and opens the file only
 * when it exists and is non-empty, returning null otherwise. getOrientation reads the image's
 * orientation from its header with Glide's parsers and the shared ArrayPool, returning -1 on
 * failure.
 */
package app.thumb;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public class ThumbStreamOpener {

    private static final String TAG = "ThumbStreamOpener";
    /**
     * Shared FileHelper used by the four-argument constructor.
     */
    public static final FileHelper DEFAULT_FACTORY = new FileHelper();
    public final ContentResolver contentResolver;
    public final ArrayPool arrayPool;
    public final List parsers;
    public final QueryHelper queryHelper;
    public final FileHelper fileHelper;

    public ThumbStreamOpener(List list, QueryHelper queryHelper, ArrayPool byteArrayPool, ContentResolver contentResolver) {
        this(list, DEFAULT_FACTORY, queryHelper, byteArrayPool, contentResolver);
    }

    public ThumbStreamOpener(List list, FileHelper fileHelper, QueryHelper queryHelper, ArrayPool byteArrayPool, ContentResolver contentResolver) {
        this.fileHelper = fileHelper;
        this.queryHelper = queryHelper;
        this.arrayPool = byteArrayPool;
        this.contentResolver = contentResolver;
        this.parsers = list;
    }

    public int getOrientation(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = this.contentResolver.openInputStream(uri);
            // Opening and parsing happen together, so an IOException or NullPointerException from
            // either step yields -1.
            return ImageHeaderParserUtils.getOrientation(this.parsers, inputStream, this.arrayPool);
        } catch (NullPointerException | IOException e) {
            if (Log.isLoggable(TAG, 3)) {
                String.valueOf(uri);
            }
            return -1;
        } finally {
            // The stream is closed on every path, and errors while closing are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException iOException) {
                }
            }
        }
    }

    public InputStream openStream(Uri uri) throws FileNotFoundException {
        Uri uri2;
        InputStream inputStream2;
        String path = getPathFromUri(uri);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = this.fileHelper.get(path);
        // A missing or zero-length file yields null rather than an exception.
        if (!isNonEmptyFile(file)) {
            return null;
        }
        uri2 = Uri.fromFile(file);
        try {
            inputStream2 = this.contentResolver.openInputStream(uri2);
            return inputStream2;
        } catch (NullPointerException e1) {
            // Converts an NPE into FileNotFoundException, naming both URIs and keeping the
            // original as cause.
            throw (FileNotFoundException) new FileNotFoundException("NPE opening uri: " + uri + " -> " + String.valueOf(uri2)).initCause(e1);
        }
    }

    public final String getPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = this.queryHelper.query(uri);
            // An empty cursor fails moveToFirst, so the method returns null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } catch (SecurityException e) {
            if (Log.isLoggable(TAG, 3)) {
                String.valueOf(uri);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final boolean isNonEmptyFile(File file) {
        FileHelper fileHelper2 = this.fileHelper;
        // Requires existence and a length of at least one byte.
        return fileHelper2.exists(file) && 0 < fileHelper2.length(file);
    }
}
