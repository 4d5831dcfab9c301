/*
 * Decodes a record whose layout changes with the payload level. Below level 5 a flat list of
 * header specs is used; level 5 and higher levels each get their own descriptor table over the
 * same five FieldGroup entries. The two descriptor tables differ in the trailing integer, 5 or 6,
 * and in how the last group, which joins keys 37 and 35, is split. getExtraSpecs adds two specs.
 */
package app.recipes;

import app.decode2.PacketSegmentParser;
import app.model4.EncryptedPayload;
import java.util.List;

public final class StepRecordParser extends PacketSegmentParser {
    public final FieldSpec[] headerSpecs = {
            new FieldSpec(5, 1, 1),
            new FieldSpec(2, 1, 1),
            new FieldSpec(35, 1, 1),
            new FieldSpec(36, 1, 1),
            new FieldSpec(37, 1, 2)
    };

    /**
     * Group 4 joins 37 and 35, which headerSpecs reads as separate specs at lower levels.
     */
    public final FieldGroup[] fieldSpecs = {
            new FieldGroup(5),
            new FieldGroup(2),
            new FieldGroup(53),
            new FieldGroup(36),
            new FieldGroup(37, 35)
    };
    public final FieldDescriptor[] fieldsForLevel5 =
            new FieldDescriptor[]{
                    new FieldDescriptor(
                            fieldSpecs[0], 1, new ValueSpec(1), null, null, Integer.valueOf(5)),
                    new FieldDescriptor(
                            fieldSpecs[1], 1, new ValueSpec(1), null, null, Integer.valueOf(5)),
                    new FieldDescriptor(
                            fieldSpecs[2], 2, new ValueSpec(2), null, null, Integer.valueOf(5)),
                    new FieldDescriptor(
                            fieldSpecs[3], 1, new ValueSpec(1), null, null, Integer.valueOf(5)),
                    new FieldDescriptor(
                            fieldSpecs[4], 1, new ValueSpec(1), null, null, Integer.valueOf(5))
            };
    /**
     * Only the last descriptor differs from fieldsForLevel5 beyond the trailing 6: it splits its
     * group into two ValueSpec parts instead of one.
     */
    public final FieldDescriptor[] fieldsForLevel6 =
            new FieldDescriptor[]{
                    new FieldDescriptor(
                            fieldSpecs[0], 1, new ValueSpec(1), null, null, Integer.valueOf(6)),
                    new FieldDescriptor(
                            fieldSpecs[1], 1, new ValueSpec(1), null, null, Integer.valueOf(6)),
                    new FieldDescriptor(
                            fieldSpecs[2], 2, new ValueSpec(2), null, null, Integer.valueOf(6)),
                    new FieldDescriptor(
                            fieldSpecs[3], 1, new ValueSpec(1), null, null, Integer.valueOf(6)),
                    new FieldDescriptor(
                            fieldSpecs[4], 1, new ValueSpec(6, 2), new ValueSpec(0, 6), null, Integer.valueOf(6))
            };

    @Override
    public FieldSpec[] getExtraSpecs() {
        return new FieldSpec[] {
                new FieldSpec(41, 1, 3),
                new FieldSpec(42, 4, 4),
        };
    }

    /**
     * For example, level 4 uses headerSpecs, level 5 uses fieldsForLevel5, and level 6 or 7 uses
     * fieldsForLevel6.
     */
    @Override
    public List decode(EncryptedPayload payload) {
        return payload.getParameters().getLevel() < 5
                ? decodeSpecs(payload, headerSpecs)
                : payload.getParameters().getLevel() == 5
                        ? decodeDescriptors(payload, fieldsForLevel5)
                        : decodeDescriptors(payload, fieldsForLevel6);
    }
}
