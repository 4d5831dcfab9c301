/*
 * Reads every row of the phone-number table of the contacts provider and sends all of them to the
 * band as one KIND_CONTACTS item under this module. A contact with several numbers yields one
 * container per number. find returns the instance registered for the module, or null when nothing
 * or another type is registered there.
 */
package app.feature;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.protocol.CallbackRouter;
import app.protocol.TlvMessage;

/**
 * The phone's contacts on the band: refresh sends each contact with a number as one 0x81
 * container (name tag 1, number tag 2).
 */
public class SyncFeature extends Feature {
    public static final String MODULE = "hw.unitedevice.contacts";
    public static final int KIND_CONTACTS = 1;

    public SyncFeature(CallbackRouter hub) {
        super(hub, MODULE);
    }

    public static SyncFeature find(CallbackRouter hub) {
        Object feature = Feature.find(hub, MODULE);
        return feature instanceof SyncFeature ? (SyncFeature) feature : null;
    }

    public boolean refresh() {
        Context context = hub.host.getContext();
        TlvMessage body = new TlvMessage();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The query blocks the calling thread, and try-with-resources closes the cursor even when
        // building the body throws.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            // A null cursor ends the loop at once, and an empty body is then still sent.
            while (cursor != null && cursor.moveToNext()) {
                body.putMessage(0x81, new TlvMessage().putString(1, cursor.getString(0)).putString(2, cursor.getString(1)));
            }
        } catch (SecurityException e) {
            // Without the contacts permission nothing is sent.
            return false;
        }
        // This is reached with no contacts too, so the band then gets an item with an empty body.
        return send(KIND_CONTACTS, body);
    }
}
