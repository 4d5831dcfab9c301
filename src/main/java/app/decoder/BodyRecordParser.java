/*
 * Decodes a scheduled-task response into a TaskOptions entity wrapped in a Request. parse wraps
 * the ciphertext in a little-endian buffer and decodes one header row with decodeMap, whose
 * presence flags come from the nonce. It then decodes repeated list rows from the same buffer with
 * collectList, where every flag is forced on. applyAll copies the header cells into the entity by
 * field id, and pairSamples turns consecutive list rows into SleepPeriod spans. A missing nonce
 * makes parse return null. SummaryRecordParser reuses decodeMap, collectList and pairSamples with
 * its own field tables.
 */
package app.decoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.brasator.ClockSource;
import app.decode.BaseDescriptorTable;
import app.decode.FlagRecordDecoder;
import app.model4.EncryptedPayload;
import app.model4.Request;
import app.model4.TaskOptions;
import app.timing.SleepPeriod;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Parser for scheduled task responses.
 */
public final class BodyRecordParser extends BaseDescriptorTable{

    public final String tag = BodyRecordParser.class.getSimpleName();

    /**
     * Header field table with ids 0 to 15. applyAll walks it in this order, and each id must match
     * a case in applyField or the decoded value is silently dropped.
     */
    public final FieldSpec[] fields = new FieldSpec[]{
            new FieldSpec(0, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(1, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(2, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(3, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(4, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(5, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(6, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(7, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(8, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(9, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(10, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(11, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(12, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(13, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(14, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(15, 1, 2, false, null, false, null, 120, null),
    };

    /**
     * Per-row list fields. parse passes ids 16 and 17 to pairSamples as the timestamp and status
     * ids, so changing an id here means changing that call too.
     */
    public final FieldSpec[] listFields = new FieldSpec[]{
            new FieldSpec(16, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(17, 1, 1, false, null, false, null, 120, null),
    };

    /**
     * Unlike decodeMap, no flags are read from the nonce here: every spec is marked present, and
     * the decoder receives the flag map together with the caller's buffer. It is public because
     * SummaryRecordParser calls it with its own specs.
     */
    public final List<Map<Integer, BaseDescriptorTable.CellValue>> collectList(
            EncryptedPayload encrypted,
            FieldSpec[] specs,
            ByteBuffer buffer
    ) {
        // The flags are keyed by field id, so two specs sharing an id would share one entry.
        Map<Integer, Boolean> flags = new HashMap<>();
        for (FieldSpec spec : specs) {
            flags.put(spec.getId(), true);
        }

        return FlagRecordDecoder.INSTANCE.decodeAll(
                specs, encrypted.getParameters(), flags, buffer
        );
    }

    public final Map<Integer, BaseDescriptorTable.CellValue> decodeMap(
            EncryptedPayload encrypted,
            FieldSpec[] specs,
            ByteBuffer buffer
    ) {
        ClockSource parameters = encrypted.getParameters();
        byte[] nonce = encrypted.getNonce();
        // With no nonce there is nothing to read the flags from, so null is returned before the
        // buffer is touched; parse treats this null as a failed decode.
        if (nonce == null) {
            return null;
        }

        // The flags come from the nonce bytes, one per spec, and tell decodeRow which fields to
        // read from the buffer.
        Map<Integer, Boolean> flags = FlagRecordDecoder.INSTANCE
                .readBitFlags(specs, parameters, nonce);

        return FlagRecordDecoder.INSTANCE
                .decodeRow(specs, parameters, flags, buffer);
    }

    /**
     * Parses a scheduled task response.
     *
     * @param encrypted Encrypted payload
     * @return A Request object
     */
    @Override
    @Nullable
    public Request parse(@NonNull EncryptedPayload encrypted) {

        // This one buffer instance is handed to both decodeMap and collectList, so the header and
        // the list are read from the same payload.
        ByteBuffer buffer = ByteBuffer.wrap(encrypted.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);

        Map<Integer, BaseDescriptorTable.CellValue> row = decodeMap(encrypted, fields, buffer);
        if (row == null) {
            return null;
        }

        // This call runs only after the header decode has succeeded, and it uses the same buffer,
        // so the two calls must stay in this order.
        List<Map<Integer, BaseDescriptorTable.CellValue>> rows = collectList(encrypted, listFields, buffer);

        TaskOptions entity = new TaskOptions(encrypted.getParameters().getEndCode());
        applyAll(row, entity);

        // A list with fewer than two usable rows gives an empty tag list, not null.
        List<SleepPeriod> tags = pairSamples(16, 17, rows);
        entity.setTags(tags);

        return new Request.RequestBuilder()
                .setAuthenticator(entity)
                .build();
    }

    /**
     * Applies each header field in table order; ids that have no cell are skipped inside
     * applyField.
     */
    public final void applyAll(Map<Integer, BaseDescriptorTable.CellValue> values, TaskOptions entity) {
        for (FieldSpec spec : fields) {
            applyField(values, spec.getId(), entity);
        }
    }

    public final List<SleepPeriod> pairSamples(
            int firstId,
            int secondId,
            List<Map<Integer, BaseDescriptorTable.CellValue>> rows
    ) {
        List<SleepPeriod> items = new LinkedList<>();
        // These hold the previous usable row; a period can be closed only once the next row's
        // timestamp is known.
        Long pendingTimestamp = null;
        Integer pendingStatus = null;

        for (Map<Integer, BaseDescriptorTable.CellValue> row : rows) {
            BaseDescriptorTable.CellValue timeCell = row.get(firstId);
            BaseDescriptorTable.CellValue statusCell = row.get(secondId);
            // A row missing either cell is skipped without clearing the pending values, so the
            // next usable row still closes the earlier period across the gap.
            if (timeCell == null || statusCell == null) {
                continue;
            }

            if (pendingTimestamp != null && pendingStatus != null) {
                // Each period runs from the previous timestamp to this one and carries the
                // previous status. For rows (100,1), (160,2), (220,3) this yields (100,160,1) and
                // (160,220,2).
                items.add(new SleepPeriod(pendingTimestamp, timeCell.getNumber().longValue(), pendingStatus));
            }

            pendingTimestamp = timeCell.getNumber().longValue();
            pendingStatus = statusCell.getNumber().intValue();
        }

        // Rows with both cells give one fewer period than their count, because the last row has no
        // end time. An empty or single-row list returns an empty list.
        return items;
    }

    public final void applyField(Map<Integer, BaseDescriptorTable.CellValue> values, int id, TaskOptions entity) {
        BaseDescriptorTable.CellValue cell = values.get(id);
        // Absent cells and cells not marked present leave the entity's existing value untouched.
        if (cell == null || !cell.isPresent()) {
            return;
        }

        // The dispatch uses the field id passed in, not a kind stored in the cell. Ids 6 and 7 are
        // widened to long and all others to int; unknown ids fall through to default and are
        // ignored.
        switch (id) {
            case 0:
                entity.setPriority(cell.getNumber().intValue());
                break;
            case 1:
                entity.setOpacity(cell.getNumber().intValue());
                break;
            case 2:
                entity.setHeight(cell.getNumber().intValue());
                break;
            case 3:
                entity.setRank(cell.getNumber().intValue());
                break;
            case 4:
                entity.setContrast(cell.getNumber().intValue());
                break;
            case 5:
                entity.setLevel(cell.getNumber().intValue());
                break;
            case 6:
                entity.setTimeoutMillis(cell.getNumber().longValue());
                break;
            case 7:
                entity.setDeadlineMillis(cell.getNumber().longValue());
                break;
            case 8:
                entity.setGamma(cell.getNumber().intValue());
                break;
            case 9:
                entity.setAngle(cell.getNumber().intValue());
                break;
            case 10:
                entity.setFirstValue(cell.getNumber().intValue());
                break;
            case 11:
                entity.setWidth(cell.getNumber().intValue());
                break;
            case 12:
                entity.setRadius(cell.getNumber().intValue());
                break;
            case 13:
                entity.setBrightness(cell.getNumber().intValue());
                break;
            case 14:
                entity.setSecondValue(cell.getNumber().intValue());
                break;
            case 15:
                entity.setDepth(cell.getNumber().intValue());
                break;
            default:
                break;
        }
    }

}
