package app.fields;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;

/**
 * Summary decoder of sport record type 1 (codes 1, 2, 4 and 5; section 1 of a multi-sport record before version 3).
 * Its field table is not in the sources: the size tables (ValueMapper) give only how many flag
 * bytes each version carries, not which fields. Until the table is known it decodes no field, so
 * the report it returns carries the record's parameters only.
 */
public final class FieldSpecSetD extends BaseDecoder {
    public final FieldSpec[] fields = new FieldSpec[0];

    @Override
    public FieldSpec[] getFieldSpecs() {
        return fields;
    }
}
