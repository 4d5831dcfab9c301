package app.thumb;

import android.database.Cursor;
import android.net.Uri;

/**
 * Looks up the file path of a content URI; ThumbStreamOpener reads column 0 of the first row.
 */
public interface QueryHelper {
    Cursor query(Uri uri);
}
