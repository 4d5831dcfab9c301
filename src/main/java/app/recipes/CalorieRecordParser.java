/*
 * Decodes a record whose field layout depends on the payload's level, choosing between two
 * descriptor tables built over shared FieldGroup entries. Both tables start with the same two
 * descriptors and differ only in the third: the early table uses the three-part group, the late
 * table the single group. The inherited PacketSegmentParser helper does the decoding, and
 * getExtraSpecs adds two further specs.
 */
package app.recipes;

import app.decode2.PacketSegmentParser;
import app.model4.EncryptedPayload;
import java.util.List;

public final class CalorieRecordParser extends PacketSegmentParser {
    public final FieldGroup[] fieldSpecs = {
            new FieldGroup(5),
            new FieldGroup(2),
            new FieldGroup(24, 25, 26),
            new FieldGroup(52)
    };

    /**
     * Used when the level is below 4; its third descriptor splits one group into three ValueSpec
     * parts.
     */
    public final FieldDescriptor[] fieldDecodersEarly = new FieldDescriptor[]{
            new FieldDescriptor(
                    fieldSpecs[0], 1, new ValueSpec(1), null, null, Integer.valueOf(1)),
            new FieldDescriptor(
                    fieldSpecs[1], 1, new ValueSpec(1), null, null, Integer.valueOf(1)),
            new FieldDescriptor(
                    fieldSpecs[2], 1, new ValueSpec(7, 1), new ValueSpec(6, 1), new ValueSpec(0, 6), 1
            )
    };

    /**
     * Used from level 4 on; group index 2 is skipped and index 3 is read with one ValueSpec
     * instead.
     */
    public final FieldDescriptor[] fieldDecodersLate = new FieldDescriptor[]{
            new FieldDescriptor(
                    fieldSpecs[0], 1, new ValueSpec(1), null, null, Integer.valueOf(1)),
            new FieldDescriptor(
                    fieldSpecs[1], 1, new ValueSpec(1), null, null, Integer.valueOf(1)),
            new FieldDescriptor(
                    fieldSpecs[3], 1, new ValueSpec(1), null, null, Integer.valueOf(4))
    };

    @Override
    public FieldSpec[] getExtraSpecs() {
        return new FieldSpec[] {
                new FieldSpec(41, 1, 2),
                new FieldSpec(42, 4, 3)
        };
    }

    /**
     * Level 3 selects fieldDecodersEarly and level 4 or higher selects fieldDecodersLate; the
     * level is read from the payload's parameters on every call.
     */
    @Override
    public List decode(EncryptedPayload payload) {
        return payload.getParameters().getLevel() < 4
                ? decodeDescriptors(payload, fieldDecodersEarly)
                : decodeDescriptors(payload, fieldDecodersLate);
    }
}
