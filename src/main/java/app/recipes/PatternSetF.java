/*
 * Decodes payloads with two field specs through decodeSpecs, inherited from PacketSegmentParser,
 * the one base class here other than BaseRecordParser. It also supplies a single extra spec.
 */
package app.recipes;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.PacketSegmentParser;
import app.model4.EncryptedPayload;

import java.util.List;

public final class PatternSetF extends PacketSegmentParser {

    public final FieldSpec[] effects = new FieldSpec[] {
            new FieldSpec(5, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(2, 1, 1, false, null, false, null, 120, null)
    };

    /**
     * A new one-entry array is built on every call.
     */
    @Override
    public FieldSpec[] getExtraSpecs() {
        return new FieldSpec[] {
                new FieldSpec(41, 1, 2, false, null, false, null, 120, null)};
    }

    @Override
    public List decode(EncryptedPayload param) {
        return decodeSpecs(param, effects);
    }
}
