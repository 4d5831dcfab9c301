/*
 * Decodes a flat list of field specs both from a whole payload and from a byte slice, which
 * FileContainerParser passes for type 10. parse goes through parseSpecRecords and decode through
 * decodeSpecs, both with the same headerSpecs, so the layout is defined once. Most specs share one
 * Condition, and the class reports record type 1 and that it has a header.
 */
package app.recipes;

import app.decode.BaseDescriptorTable;
import app.decode2.BaseRecordParser;
import app.decode2.ValueParser;
import app.brasator.ClockSource;
import app.model4.EncryptedPayload;
import java.nio.ByteBuffer;
import java.util.List;

public final class MessageRecordParser extends BaseRecordParser implements ValueParser {

    /**
     * Only one Condition instance exists, so every spec that takes it sees the same condition.
     */
    public final Condition filterKey = new Condition(-1, new Integer[]{0});
    /**
     * The first five specs take no condition; all later ones take filterKey. The last spec uses
     * the long constructor and passes 85, the key of the spec just before it.
     */
    public final BaseDescriptorTable.FieldSpec[] headerSpecs = {
            new BaseDescriptorTable.FieldSpec(-1, 1, 1),
            new BaseDescriptorTable.FieldSpec(1, 4, 1),
            new BaseDescriptorTable.FieldSpec(11, 1, 1),
            new BaseDescriptorTable.FieldSpec(12, 2, 1),
            new BaseDescriptorTable.FieldSpec(13, 2, 1),
            new BaseDescriptorTable.FieldSpec(9, 2, 1, filterKey),
            new BaseDescriptorTable.FieldSpec(2, 2, 1, filterKey),
            new BaseDescriptorTable.FieldSpec(16, 2, 1, filterKey),
            new BaseDescriptorTable.FieldSpec(10, 2, 1, filterKey),
            new BaseDescriptorTable.FieldSpec(17, 1, 1, filterKey),
            new BaseDescriptorTable.FieldSpec(18, 1, 1, filterKey),
            new BaseDescriptorTable.FieldSpec(19, 1, 1, filterKey),
            new BaseDescriptorTable.FieldSpec(20, 1, 1, filterKey),
            new BaseDescriptorTable.FieldSpec(21, 1, 1, filterKey),
            new BaseDescriptorTable.FieldSpec(22, 1, 1, filterKey),
            new BaseDescriptorTable.FieldSpec(3, 2, 2, filterKey),
            new BaseDescriptorTable.FieldSpec(81, 1, 3, filterKey),
            new BaseDescriptorTable.FieldSpec(82, 1, 3, filterKey),
            new BaseDescriptorTable.FieldSpec(83, 1, 3, filterKey),
            new BaseDescriptorTable.FieldSpec(84, 2, 3, filterKey),
            new BaseDescriptorTable.FieldSpec(85, 4, 3, filterKey),
            new BaseDescriptorTable.FieldSpec(86, 1, 3, false, filterKey, false, Integer.valueOf(85), 40, null),
    };

    @Override
    public List parse(ClockSource data, byte[] source, ByteBuffer storage) {
        return parseSpecRecords(data, source, storage, headerSpecs, true);
    }

    @Override
    public int getRecordType() {
        return 1;
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public List decode(EncryptedPayload payload) {
        return decodeSpecs(payload, headerSpecs);
    }
}
