/*
 * Checks LocaleIntentHelper on bundles that have gone through a Parcel, the form in which extras
 * from another process arrive. A bundle holding a value that cannot be deserialized makes
 * processBundle return true and is left empty. A bundle with only a string passes checkIntent with
 * false and keeps its extra, and processIntent(null) returns false.
 */
package app.intentbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocaleIntentHelperTest {

    /** Stands for a class another app sent that cannot be read back here. */
    static class Unreadable implements Serializable {
        /**
         * Writing the object succeeds; the exception is thrown only when the value is read back
         * from a parcel.
         */
        private void readObject(ObjectInputStream in) throws IOException {
            throw new IOException("not readable here");
        }
    }

    /**
     * Writes the bundle to a Parcel and reads it back, so the copy holds parcelled data that is
     * only deserialized when its values are first read. setDataPosition(0) rewinds the parcel so
     * readBundle starts at the beginning.
     */
    static Bundle throughParcel(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        Bundle copy = parcel.readBundle(LocaleIntentHelperTest.class.getClassLoader());
        parcel.recycle();
        return copy;
    }

    @Test
    public void bundleWithAnUnreadableValueIsEmptied() {
        Bundle sent = new Bundle();
        sent.putString("mode", "2");
        sent.putSerializable("payload", new Unreadable());
        Bundle received = throughParcel(sent);
        // true reports that the bundle could not be read and had to be cleared.
        assertTrue(LocaleIntentHelper.processBundle(received));
        assertTrue(received.isEmpty());
    }

    @Test
    public void readableExtrasAreKept() {
        Bundle sent = new Bundle();
        sent.putString("mode", "2");
        Intent intent = new Intent().putExtras(throughParcel(sent));
        assertFalse(LocaleIntentHelper.checkIntent(intent));
        assertEquals("2", intent.getStringExtra("mode"));
        assertFalse(LocaleIntentHelper.processIntent(null));
    }
}
