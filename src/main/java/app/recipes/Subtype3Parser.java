package app.recipes;

import app.decode.BaseDescriptorTable;
import app.model4.EncryptedPayload;
import app.model4.Request;

/**
 * Decoder of detail kind 3 of a sport record. Its size table (ValueMapper) gives it no flag bytes
 * and no caller reads its fields (RecordManager answers kind 3 with code 1), so the request keeps
 * the record's bytes as its payload.
 */
public final class Subtype3Parser extends BaseDescriptorTable {

    @Override
    public Request parse(EncryptedPayload payload) {
        if (payload.getNonce() == null) {
            return null;
        }
        return new Request.RequestBuilder().setPayload(payload.getCiphertext()).build();
    }
}
