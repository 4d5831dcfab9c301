/*
 * Decodes a reading list response into a PagedQuery that is returned as the Request's dispatcher.
 * parse wraps the ciphertext in a little-endian buffer and reads one header row, using flags taken
 * from the nonce. It then reads list rows from the same buffer with every flag set. Header cells
 * are applied by id through an if chain, and each list row's id-1 cell becomes one float in the
 * item list. A missing nonce makes parse return null.
 */
package app.decoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.brasator.ClockSource;
import app.decode.BaseDescriptorTable;
import app.decode.FlagRecordDecoder;
import app.model4.EncryptedPayload;
import app.model4.PagedQuery;
import app.model4.Request;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Parser for reading list responses.
 */
public final class ReadingListParser extends BaseDescriptorTable {

    public final String tag = ReadingListParser.class.getSimpleName();

    /**
     * The header ids include negative values; each id here has a matching branch in applyField. Id
     * -4 is listed last, so it is read after the other fields.
     */
    public final FieldSpec[] fields = new FieldSpec[]{
            new FieldSpec(-3, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(-2, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(-1, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(0, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(2, 1, 2, false, null, false, null, 120, null),
            new FieldSpec(3, 4, 2, false, null, false, null, 120, null),
            new FieldSpec(-4, 1, 2, false, null, false, null, 120, null),
    };

    /**
     * The single per-row field, id 1. extractFloats looks for this id by its literal value, so
     * renumbering it here would stop items from being collected.
     */
    public final FieldSpec[] listFields = new FieldSpec[]{
            new FieldSpec(1, 4, 1, true, null, false, null, 112, null),
    };

    /**
     * Every list spec is flagged present, with no nonce lookup; this mirrors
     * BodyRecordParser.collectList.
     */
    private List<Map<Integer, CellValue>> collectList(
            EncryptedPayload encrypted,
            FieldSpec[] specs,
            ByteBuffer buffer
    ) {
        Map<Integer, Boolean> flags = new HashMap<>();
        for (FieldSpec spec : specs) {
            flags.put(spec.getId(), true);
        }

        return FlagRecordDecoder.INSTANCE.decodeAll(
                specs, encrypted.getParameters(), flags, buffer
        );
    }

    /**
     * Returns null without reading the buffer when there is no nonce; otherwise the nonce supplies
     * the per-field flags for decodeRow.
     */
    private Map<Integer, CellValue> decodeMap(
            EncryptedPayload encrypted,
            FieldSpec[] specs,
            ByteBuffer buffer
    ) {
        ClockSource parameters = encrypted.getParameters();
        byte[] nonce = encrypted.getNonce();
        if (nonce == null) {
            return null;
        }

        Map<Integer, Boolean> flags = FlagRecordDecoder.INSTANCE
                .readBitFlags(specs, parameters, nonce);

        return FlagRecordDecoder.INSTANCE
                .decodeRow(specs, parameters, flags, buffer);
    }

    /**
     * Parses a reading list response.
     *
     * @param encrypted Encrypted payload
     * @return A Request object
     */
    @Override
    @Nullable
    public Request parse(@NonNull EncryptedPayload encrypted) {

        Map<Integer, BaseDescriptorTable.CellValue> row;
        List<Map<Integer, BaseDescriptorTable.CellValue>> rows;

        ByteBuffer buffer = ByteBuffer.wrap(encrypted.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);

        // The header must be decoded before the list because both calls use the same buffer.
        row = decodeMap(encrypted, fields, buffer);
        if (row == null) {
            return null;
        }

        rows = collectList(encrypted, listFields, buffer);

        ClockSource parameters = encrypted.getParameters();
        // The query is keyed by the start and end codes from the clock source, independent of
        // decoded content.
        PagedQuery record = new PagedQuery(parameters.getStartCode(), parameters.getEndCode());

        for (FieldSpec spec : fields) {
            applyField(row, spec.getId(), record);
        }

        List<Float> items = extractFloats(rows);
        record.setItems(items);

        return new Request.RequestBuilder()
                .setDispatcher(record)
                .build();
    }

    /**
     * Rows lacking an id-1 cell contribute nothing, and isPresent is not checked here, unlike
     * applyField. For example, rows {1:2.5}, {} and {1:7} give [2.5, 7.0].
     */
    public final List<Float> extractFloats(List<Map<Integer, BaseDescriptorTable.CellValue>> rows) {
        List<Float> items = new LinkedList<>();
        for (Map<Integer, BaseDescriptorTable.CellValue> row : rows) {
            for (FieldSpec spec : listFields) {
                BaseDescriptorTable.CellValue cell = row.get(spec.getId());
                if (cell != null && spec.getId() == 1) {
                    items.add(cell.getNumber().floatValue());
                }
            }
        }
        return items;
    }

    public final void applyField(Map<Integer, BaseDescriptorTable.CellValue> values, int id, PagedQuery record) {
        BaseDescriptorTable.CellValue cell = values.get(id);
        if (cell == null || !cell.isPresent()) {
            return;
        }

        // Ids without a branch, such as the list id 1, are ignored. Ids -3 and 3 are read as long
        // and the rest as int.
        if (id == -4) {
            record.setOffset(cell.getNumber().intValue());
        } else if (id == -3) {
            record.setTotalBytes(cell.getNumber().longValue());
        } else if (id == -2) {
            record.setLimit(cell.getNumber().intValue());
        } else if (id == -1) {
            record.setPageSize(cell.getNumber().intValue());
        } else if (id == 0) {
            record.setMaxValue(cell.getNumber().intValue());
        } else if (id == 2) {
            record.setMinValue(cell.getNumber().intValue());
        } else if (id == 3) {
            record.setLastIndex(cell.getNumber().longValue());
        }
    }
}
