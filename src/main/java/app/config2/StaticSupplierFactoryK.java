package app.config2;

import androidx.core.util.Supplier;

import app.lookup8.Suppliers;
import app.lookup8.SupplierHelper;

/**
 * get hands this object to SupplierHelper, which can reach AppConfig.loadSupplierK through
 * getDelegate.
 */
public final class StaticSupplierFactoryK implements Suppliers.DelegatingSupplier {
    @Override
    public final Supplier getDelegate() {
        return AppConfig.loadSupplierK();
    }

    @Override
    public Object get() {
        return SupplierHelper.getValue(this);
    }
}
