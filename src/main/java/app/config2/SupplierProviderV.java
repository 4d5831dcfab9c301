package app.config2;

import androidx.core.util.Supplier;

import app.lookup8.SupplierHelper;
import app.lookup8.Suppliers;

/**
 * Supplier of AppConfig.supplierV: getDelegate runs AppConfig.loadSupplierLowerB(), which replaces that field with
 * the loaded value.
 */
public final class SupplierProviderV implements Suppliers.DelegatingSupplier {
    @Override // app.lookup8.Suppliers.DelegatingSupplier
    public final Supplier getDelegate() {
        return AppConfig.loadSupplierLowerB();
    }

    @Override // androidx.core.util.Supplier
    public Object get() {
        return SupplierHelper.getValue(this);
    }
}
