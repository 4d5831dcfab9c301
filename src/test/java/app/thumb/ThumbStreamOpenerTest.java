/*
 * Gives ThumbStreamOpener a query that returns one row whose _data column holds a file path. The
 * test then checks that openStream reads that file's bytes for a thumbnail uri and returns null
 * when the file is empty.
 */
package app.thumb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbStreamOpenerTest {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ThumbStreamOpener openerFor(final File file) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The query ignores the uri it gets, so every lookup names the one given file.
        return new ThumbStreamOpener(Collections.emptyList(), uri -> {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file.getAbsolutePath()});
            return cursor;
        }, null, resolver);
    }

    @Test
    public void opensTheFileTheQueryNamesAndSkipsAnEmptyOne() throws Exception {
        Uri thumb = Uri.parse("content://media/external/images/thumbnails/7");
        File image = folder.newFile("thumb.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The stream must give exactly the three written bytes, then -1 at the end.
        try (InputStream in = openerFor(image).openStream(thumb)) {
            assertEquals(1, in.read());
            assertEquals(2, in.read());
            assertEquals(3, in.read());
            assertEquals(-1, in.read());
        }

        // A zero-length file gives null rather than an empty stream.
        assertNull(openerFor(folder.newFile("empty.jpg")).openStream(thumb));
    }
}
