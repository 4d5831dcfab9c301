package app.config2;

import androidx.core.util.Supplier;

import app.lookup8.SupplierHelper;
import app.lookup8.Suppliers;

/**
 * Supplier of AppConfig.statsSupplier: getDelegate runs AppConfig.loadSupplierLowerE(), which replaces that field with
 * the loaded value.
 */
public final class Stats implements Suppliers.DelegatingSupplier {
    @Override // app.lookup8.Suppliers.DelegatingSupplier
    public final Supplier getDelegate() {
        return AppConfig.loadSupplierLowerE();
    }

    @Override // androidx.core.util.Supplier
    public Object get() {
        return SupplierHelper.getValue(this);
    }
}
