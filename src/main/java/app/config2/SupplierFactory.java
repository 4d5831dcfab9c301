/*
 * Implements a delegating supplier whose delegate comes from AppConfig.loadSupplierA, while get
 * passes itself to SupplierHelper.getValue.
 */
package app.config2;

import androidx.core.util.Supplier;
import app.lookup8.Suppliers;
import app.lookup8.SupplierHelper;

final
public class SupplierFactory implements Suppliers.DelegatingSupplier
{
    @Override
    public final Supplier getDelegate() {
        // Nothing is cached here, so each call asks AppConfig again.
        return AppConfig.loadSupplierA();
    }

    @Override
    public Object get() {
        return SupplierHelper.getValue(this);
    }
}
