/*
 * Describes one record layout as data tables and hands them to the inherited BaseRecordParser
 * helpers, which do the byte decoding. The FieldGroup entries are wrapped by FieldDescriptor
 * entries that add ValueSpec parts and extra integer settings. decode sends a whole payload
 * through decodeDescriptors. parse, which FileContainerParser calls for a record of type 22, sends
 * a byte slice through parseRecords. Both entry points read the same fieldDecoders array, so any
 * edit to it changes both paths. Extra and header specs come from the two overridden getters.
 */
package app.recipes;

import app.brasator.ClockSource;
import app.decode.BaseDescriptorTable;
import app.decode2.BaseRecordParser;
import app.decode2.ValueParser;
import app.model4.EncryptedPayload;
import java.nio.ByteBuffer;
import java.util.List;

public final class ActivityRecordParser extends BaseRecordParser implements ValueParser {

    /**
     * Each group holds one to three ints. fieldDecoders picks groups by index, not in array order,
     * so inserting or removing an entry here shifts which group every later descriptor reads.
     */
    public final FieldGroup[] fieldSpecs = {
            new FieldGroup(2, 4),
            new FieldGroup(5),
            new FieldGroup(6, 7, 8),
            new FieldGroup(9),
            new FieldGroup(40),
            new FieldGroup(44, 45, 46),
            new FieldGroup(48),
            new FieldGroup(49),
            new FieldGroup(12),
            new FieldGroup(56),
            new FieldGroup(57),
            new FieldGroup(79),
            new FieldGroup(80),
            new FieldGroup(87),
            new FieldGroup(6, 9)
    };

    /**
     * Descriptors take groups in the order 0, 1, 13, 14, then 2 through 12, so each of the fifteen
     * groups is used exactly once. Descriptors use either the six-argument or the eleven-argument
     * constructor; the longer form adds the trailing nulls, false and values such as 320, 448 and
     * 192.
     */
    public final BaseDescriptorTable.FieldDescriptor[] fieldDecoders =
            new BaseDescriptorTable.FieldDescriptor[] {
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[0], 1, new BaseDescriptorTable.ValueSpec(4, 4), new BaseDescriptorTable.ValueSpec(0, 4), null, 1),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[1], 1, new BaseDescriptorTable.ValueSpec(1), null, null, 1),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[13], 4, new BaseDescriptorTable.ValueSpec(4), null, null, 9, null, false, null, 320, null),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[14], 2, new BaseDescriptorTable.ValueSpec(15, 1), new BaseDescriptorTable.ValueSpec(0, 15),null, 9, null, false, null, 448, null),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[2], 1, new BaseDescriptorTable.ValueSpec(7, 1), new BaseDescriptorTable.ValueSpec(6, 1), new BaseDescriptorTable.ValueSpec(0, 6), 1, null, false, 8, 192, null),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[3], 1, new BaseDescriptorTable.ValueSpec(1), null, null, 1, null, false, 8, 192, null),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[4], 1, new BaseDescriptorTable.ValueSpec(1), null, null, Integer.valueOf(2)),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[5], 4, new BaseDescriptorTable.ValueSpec(26, 6), new BaseDescriptorTable.ValueSpec(13, 13), new BaseDescriptorTable.ValueSpec(0, 13), 4, null, false, null, 448, null),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[6], 1, new BaseDescriptorTable.ValueSpec(1), null, null, Integer.valueOf(5)),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[7], 1, new BaseDescriptorTable.ValueSpec(1), null, null, Integer.valueOf(5)),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[8], 2, new BaseDescriptorTable.ValueSpec(2), null, null, Integer.valueOf(5)),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[9], 2, new BaseDescriptorTable.ValueSpec(2), null, null, Integer.valueOf(6)),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[10], 2, new BaseDescriptorTable.ValueSpec(2), null, null, Integer.valueOf(6)),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[11], 2, new BaseDescriptorTable.ValueSpec(2), null, null, Integer.valueOf(8)),
                    new BaseDescriptorTable.FieldDescriptor(
                            fieldSpecs[12], 2, new BaseDescriptorTable.ValueSpec(2), null, null, Integer.valueOf(8)),
            };

    /**
     * Builds a fresh array of five extra specs on every call, so callers can't change what later
     * calls get.
     */
    @Override
    public BaseDescriptorTable.FieldSpec[] getExtraSpecs() {
        return new BaseDescriptorTable.FieldSpec[] {
                new BaseDescriptorTable.FieldSpec(41, 1, 1),
                new BaseDescriptorTable.FieldSpec(43, 4, 3),
                new BaseDescriptorTable.FieldSpec(78, 4, 7),
                new BaseDescriptorTable.FieldSpec(54, 4, 6),
                new BaseDescriptorTable.FieldSpec(55, 2, 6),
        };
    }

    /**
     * Returns one header spec, built anew on each call; it is the only FieldSpec here that passes
     * the fourth boolean argument.
     */
    @Override
    public BaseDescriptorTable.FieldSpec[] getHeaderSpecs() {
        return new BaseDescriptorTable.FieldSpec[] {
                new BaseDescriptorTable.FieldSpec(0, 4, 1, true),
        };
    }

    @Override
    public List decode(EncryptedPayload payload) {
        return decodeDescriptors(payload, fieldDecoders);
    }

    /**
     * Passes the same fieldDecoders as decode, with Boolean.TRUE as the last argument, so
     * container parsing and whole-payload decoding agree on the field layout.
     */
    @Override
    public List parse(ClockSource data, byte[] source, ByteBuffer storage) {
        return parseRecords(data,source,storage,fieldDecoders,Boolean.TRUE);}
}
