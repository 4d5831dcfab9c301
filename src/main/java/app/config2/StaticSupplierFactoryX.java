package app.config2;

import androidx.core.util.Supplier;

import app.lookup8.Suppliers;
import app.lookup8.SupplierHelper;

/**
 * get does not read a value directly; it hands this object to SupplierHelper, which can reach
 * AppConfig.loadSupplierLowerX through getDelegate.
 */
public final class StaticSupplierFactoryX implements Suppliers.DelegatingSupplier {
    @Override
    public final Supplier getDelegate() {
        return AppConfig.loadSupplierLowerX();
    }

    @Override
    public Object get() {
        return SupplierHelper.getValue(this);
    }
}
