/*
 * Decodes a record from a fixed table of four field descriptors over four FieldGroup entries,
 * handing the payload to the inherited decodeDescriptors. The descriptors use the groups in array
 * order; the third splits its group into two ValueSpec parts. One header spec, held in a field, is
 * exposed through getHeaderSpecs.
 */
package app.recipes;

import app.decode2.BaseRecordParser;
import app.model4.EncryptedPayload;
import java.util.List;

public final class HeartRateRecordParser extends BaseRecordParser {
    public final FieldGroup[] fieldSpecs = {
            new FieldGroup(5),
            new FieldGroup(2),
            new FieldGroup(7, 8),
            new FieldGroup(87)
    };

    public final FieldDescriptor[] fieldDecoders =
            new FieldDescriptor[]{
                    new FieldDescriptor(
                            fieldSpecs[0], 1, new ValueSpec(1), null, null, 1

                    ),
                    new FieldDescriptor(
                            fieldSpecs[1], 1, new ValueSpec(1), null, null, 1

                    ),
                    new FieldDescriptor(
                            fieldSpecs[2], 1, new ValueSpec(7, 1), new ValueSpec(0, 7),null, 1, null, false, 1, 192, null
                    ),
                    new FieldDescriptor(
                            fieldSpecs[3], 4, new ValueSpec(4), null, null,2, null, false, null, 320, null
                    )

            };
    public final FieldSpec[] headerSpecs =
            new FieldSpec[]{
                    new FieldSpec(0, 4, 1, true)};

    /**
     * Returns the same array instance on every call, so a caller that writes into it changes the
     * header layout for all later uses of this parser.
     */
    @Override
    public FieldSpec[] getHeaderSpecs() {
        return headerSpecs;
    }

    @Override
    public List decode(EncryptedPayload payload) {
        return decodeDescriptors(payload, fieldDecoders);
    }
}
