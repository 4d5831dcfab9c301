/*
 * Chooses between a two-entry spec list and a four-entry descriptor table according to the
 * payload's level. Level 3 and above reads groups; lower levels read effects. getExtraSpecs
 * supplies five more specs.
 */
package app.recipes;

import app.decode.BaseDescriptorTable.FieldDescriptor;
import app.decode.BaseDescriptorTable.FieldGroup;
import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode.BaseDescriptorTable.ValueSpec;
import app.decode2.BaseRecordParser;
import app.model4.EncryptedPayload;

import java.util.List;

public final class RecipeSetD extends BaseRecordParser {

    /**
     * Used only for payloads whose level is below 3.
     */
    public final FieldSpec[] effects = new FieldSpec[] {
            new FieldSpec(5, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(2, 1, 1, false, null, false, null, 120, null)
    };

    /**
     * The same order as groups, so groups[i] wraps ids[i]. These must stay declared before groups.
     */
    public final FieldGroup[] ids = new FieldGroup[] {
            new FieldGroup(5, null, null, 6, null),
            new FieldGroup(2, null, null, 6, null),
            new FieldGroup(38, null, null, 6, null),
            new FieldGroup(39, null, null, 6, null)};
    /**
     * All four entries share second argument 1, ValueSpec(1) and sixth argument 3.
     */
    public final FieldDescriptor[] groups = new FieldDescriptor[] {
            new FieldDescriptor(ids[0], 1, new ValueSpec(1), null, null, 3, null, false, null, 448, null),
            new FieldDescriptor(ids[1], 1, new ValueSpec(1), null, null, 3, null, false, null, 448, null),
            new FieldDescriptor(ids[2], 1, new ValueSpec(1), null, null, 3, null, false, null, 448, null),
            new FieldDescriptor(ids[3], 1, new ValueSpec(1), null, null, 3, null, false, null, 448, null)};

    /**
     * Builds five specs anew on each call; the last three share the same second and third
     * arguments, 2 and 5.
     */
    @Override
    public FieldSpec[] getExtraSpecs() {
        return new FieldSpec[] {
                new FieldSpec(41, 1, 2, false, null, false, null, 120, null),
                new FieldSpec(78, 4, 4, false, null, false, null, 120, null),
                new FieldSpec(89, 2, 5, false, null, false, null, 120, null),
                new FieldSpec(90, 2, 5, false, null, false, null, 120, null),
                new FieldSpec(91, 2, 5, false, null, false, null, 120, null)};
    }

    /**
     * Levels 0 to 2 and any negative level use effects, while 3 and every higher level use groups.
     * A null result from getParameters() throws NullPointerException on either path.
     */
    @Override
    public List decode(EncryptedPayload param) {
        // level 3 and above is read as records, lower levels as plain specs
        return param.getParameters().getLevel() >= 3 ? decodeDescriptors(param, groups) : decodeSpecs(param, effects);
    }
}
