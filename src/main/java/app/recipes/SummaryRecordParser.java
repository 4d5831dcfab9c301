/*
 * Reads a fixed summary block from the front of the ciphertext and then a list of rows decoded by
 * FlagRecordDecoder. The first values go into a TimedRecord. The rows become a list of ints that
 * is set as the record's items; its first and last values become the upper and lower bounds. A
 * flags map passed to the decoder decides whether the row values are kept at all.
 */
package app.recipes;

import app.brasator.ClockSource;
import app.command.ByteReader;
import app.command.TimedRecord;
import app.decode.BaseDescriptorTable;
import app.decode.FlagRecordDecoder;
import app.model4.EncryptedPayload;
import app.model4.Request;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class SummaryRecordParser extends BaseDescriptorTable {
    public final String simpleName = getClass().getSimpleName();

    public final FieldSpec[] headerSpecs = {
            new FieldSpec(0, 1, 1)
    };

    /**
     * Returns null when the flag under key 0 is false at the time it is checked. Otherwise it
     * returns one int per row, using 0 when a row has no cell under key 0 or the cell holds no
     * number.
     */
    private List collectValues(Map flags, List records) {
        if (!(Boolean) flags.get(0)) {
            return null;
        }

        LinkedList result = new LinkedList();

        for (Iterator i = records.iterator(); i.hasNext();) {
            Map record = (Map) i.next();
            CellValue cell = (CellValue) record.get(0);
            int value = 0;
            Number number;
            if (cell != null && (number = cell.getValue()) != null) {
                value = number.intValue();
            }
            result.add(value);
        }

        return result;
    }

    @Override
    public Request parse(EncryptedPayload payload) {
        // A payload with no nonce gives null rather than a Request.
        if (payload.getNonce() == null) {
            return null;
        }

        ClockSource data = payload.getParameters();
        Map flags = new LinkedHashMap();
        // Starts as TRUE; collectValues later reads the same map after decodeRows has used it.
        flags.put(0, Boolean.TRUE);
        ByteBuffer buffer = ByteBuffer.wrap(payload.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);
        ByteReader reader = ByteReader.INSTANCE;
        // The reads happen in this order and move the buffer forward, so decodeRows starts right
        // after the second short.
        long summary = reader.readLong(buffer);
        long total =  reader.readUnsignedInt(buffer);
        int max =  reader.readShort(buffer);
        int min = reader.readShort(buffer);
        // min is scaled down by ten, so a stored 365 becomes 36.5f.
        TimedRecord record = new TimedRecord(total,max, min / 10.0f);
        List decoded = FlagRecordDecoder.INSTANCE.decodeRows(
                headerSpecs, data, flags, buffer, summary);
        List records = collectValues(flags, decoded);
        record.setItems(records);
        // Rows [120, 95, 80] give upper 120 and lower 80; a null or empty list leaves both unset,
        // though items are still set.
        if (records != null && !records.isEmpty()) {
            record.setUpper((Integer) records.get(0));
            record.setLower((Integer) records.get(records.size() - 1));
        }

        return new Request.RequestBuilder().setOptions(record).build();
    }
}
