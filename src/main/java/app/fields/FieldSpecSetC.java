package app.fields;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;

/**
 * Summary decoder of sport record type 23 (section 23 of a multi-sport record from version 3 on).
 * Its field table is not in the sources: the size tables (ValueMapper) give only how many flag
 * bytes each version carries, not which fields. Until the table is known it decodes no field, so
 * the report it returns carries the record's parameters only.
 */
public final class FieldSpecSetC extends BaseDecoder {
    public final FieldSpec[] fields = new FieldSpec[0];

    @Override
    public FieldSpec[] getFieldSpecs() {
        return fields;
    }
}
