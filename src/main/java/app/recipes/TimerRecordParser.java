/*
 * Decodes a payload through the inherited decodeSpecs using a two-entry spec table.
 */
package app.recipes;

import app.decode.BaseDescriptorTable;
import app.decode2.BaseRecordParser;
import app.model4.EncryptedPayload;
import java.util.List;

public final class TimerRecordParser extends BaseRecordParser {
    public final BaseDescriptorTable.FieldSpec[] headerSpecs = {
            new BaseDescriptorTable.FieldSpec(5, 1, 1),
            new BaseDescriptorTable.FieldSpec(2, 1, 1),
    };

    @Override
    public List decode(EncryptedPayload payload) {
        return decodeSpecs(payload, headerSpecs);
    }
}
