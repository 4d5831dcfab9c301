/*
 * BaseType built with false and null that reports type code 17.
 */
package app.util;

public final class DefaultType extends BaseType {

    public final int typeCode = 17;

    public DefaultType() {
        super(false, null);
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

}
