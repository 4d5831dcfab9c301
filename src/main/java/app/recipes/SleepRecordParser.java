/*
 * Decodes a record from seven field descriptors over seven FieldGroup entries, handing the payload
 * to the inherited decodeDescriptors. Extra specs come from getExtraSpecs, and a header of two
 * specs is exposed through getHeaderSpecs; the class also reports record type 1.
 */
package app.recipes;

import app.decode.BaseDescriptorTable;
import app.decode2.BaseRecordParser;
import app.model4.EncryptedPayload;
import java.util.List;

public final class SleepRecordParser extends BaseRecordParser {
    public final FieldGroup[] fieldSpecs = {
            new FieldGroup(2),
            new FieldGroup(5),
            new FieldGroup(7,8),
            new FieldGroup(9),
            new FieldGroup(51),
            new FieldGroup(87),
            new FieldGroup(88),
    };

    /**
     * Groups are taken in the order 0, 1, 5, 6, 2, 3, 4, so moving an entry in fieldSpecs changes
     * which group a descriptor reads. The descriptors over groups 2 and 3 share the same trailing
     * settings, 3 and 192.
     */
    public final FieldDescriptor[] fieldDecoders =
            new FieldDescriptor[]{
                    new FieldDescriptor(
                            fieldSpecs[0], 1, new ValueSpec(1), null, null, 1

                    ),
                    new FieldDescriptor(
                            fieldSpecs[1], 1, new ValueSpec(1), null, null, 1

                    ),
                    new FieldDescriptor(
                            fieldSpecs[5], 4, new ValueSpec(4), null, null, 4, null, false, null, 320, null

                    ),
                    new FieldDescriptor(
                            fieldSpecs[6], 2, new ValueSpec(2), null, null, 4

                    ),
                    new FieldDescriptor(
                            fieldSpecs[2], 1, new ValueSpec(7, 1), new ValueSpec(0, 7),null, 1, null, false, 3, 192, null
                    ),
                    new FieldDescriptor(
                            fieldSpecs[3], 1, new ValueSpec(1), null, null,  1, null, false, 3, 192, null
                    ),
                    new FieldDescriptor(
                            fieldSpecs[4], 2, new ValueSpec(2), null, null, 2, null, false, null, 448, null
                    ),

            };

    /**
     * A new array of five specs is built on each call.
     */
    @Override
    public BaseDescriptorTable.FieldSpec[] getExtraSpecs() {
        return new BaseDescriptorTable.FieldSpec[] {
                new BaseDescriptorTable.FieldSpec(59, 4, 3),
                new BaseDescriptorTable.FieldSpec(60, 4, 3),
                new BaseDescriptorTable.FieldSpec(61, 2, 3),
                new BaseDescriptorTable.FieldSpec(62, 2, 3),
                new BaseDescriptorTable.FieldSpec(63, 1, 3)
        };
    }
    /**
     * Unlike getExtraSpecs, this array is one shared instance, and getHeaderSpecs returns it as
     * is.
     */
    public final FieldSpec[] headerSpecs =
            new FieldSpec[]{
                    new FieldSpec(-2, 1, 1),
                    new FieldSpec(0, 4, 1, true)
            };

    @Override
    public int getRecordType() {
        return 1;
    }

    @Override
    public FieldSpec[] getHeaderSpecs() {
        return headerSpecs;
    }

    @Override
    public List decode(EncryptedPayload payload) {
        return decodeDescriptors(payload, fieldDecoders);
    }


}
