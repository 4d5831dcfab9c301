/*
 * Decodes a summary record response into a ConfigRecord returned as the Request's policy. Mode 1
 * responses are rejected with null before any decoding. The method borrows a BodyRecordParser for
 * its header, list and pairing helpers, supplying this class's own field tables, so the same nonce
 * and buffer rules apply.
 */
package app.decoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.brasator.ClockSource;
import app.decode.BaseDescriptorTable;
import app.model4.ConfigRecord;
import app.model4.EncryptedPayload;
import app.model4.Request;
import app.timing.SleepPeriod;
import java.util.List;
import java.util.Map;

/**
 * Parser for summary record responses.
 */
public final class SummaryRecordParser extends BaseDescriptorTable {

    public final String tag = SummaryRecordParser.class.getSimpleName();

    public final FieldSpec[] headerFields = new FieldSpec[]{
            new FieldSpec(0, 2, 1, false, null, false, null, 120, null),
    };

    public final FieldSpec[] listFields = new FieldSpec[]{
            new FieldSpec(1, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(2, 1, 1, false, null, false, null, 120, null),
    };

    /**
     * Parses a summary record response.
     *
     * @param encrypted Encrypted payload
     * @return A Request object, or null when not applicable
     */
    @Override
    @Nullable
    public Request parse(@NonNull EncryptedPayload encrypted) {

        ClockSource parameters = encrypted.getParameters();
        // Mode 1 responses have no summary form here, so null is returned before the payload is
        // read.
        if (parameters.getMode() == 1) {
            return null;
        }

        Map<Integer, CellValue> header;
        List<Map<Integer, CellValue>> rows;

        // Only the helper methods are used; the body parser's own field tables play no part.
        BodyRecordParser parser = new BodyRecordParser();

        byte[] payload = encrypted.getCiphertext();
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(payload)
                .order(java.nio.ByteOrder.LITTLE_ENDIAN);

        // A null result here means there was no nonce, and the whole parse then fails with null.
        header = parser.decodeMap(encrypted, headerFields, buffer);

        if (header == null) {
            return null;
        }
        rows = parser.collectList(encrypted, listFields, buffer);

        ConfigRecord entity = new ConfigRecord(parameters.getEndCode());

        CellValue level = header.get(0);
        if (level != null && level.isPresent()) {
            entity.setLevel(level.getNumber().intValue());
        }

        // Ids 1 and 2 must match listFields; rows (100,1), (160,2) and (220,3) give the two
        // entries (100,160,1) and (160,220,2).
        List<SleepPeriod> history = parser.pairSamples(1, 2, rows);

        entity.setEntries(history);

        return new Request.RequestBuilder()
                .setPolicy(entity)
                .build();
    }
}
