/*
 * Decodes a payload against a fixed list of seven field specs through the inherited decodeSpecs,
 * with no descriptor table involved. The effects array is the only input beyond the payload.
 */
package app.recipes;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseRecordParser;
import app.model4.EncryptedPayload;

import java.util.List;

public final class PatternSetE extends BaseRecordParser {

    /**
     * Order here is the order handed to decodeSpecs. The first entry carries 4 as its second
     * argument, while the other six carry 2.
     */
    public final FieldSpec[] effects = new FieldSpec[] {
            new FieldSpec(1, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(2, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(3, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(31, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(32, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(33, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(34, 2, 1, false, null, false, null, 120, null)
    };

    @Override
    public List decode(EncryptedPayload param) {
        return decodeSpecs(param, effects);
    }
}
