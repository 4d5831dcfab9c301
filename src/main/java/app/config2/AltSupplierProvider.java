package app.config2;

import androidx.core.util.Supplier;

import app.lookup8.SupplierHelper;
import app.lookup8.Suppliers;

/**
 * Supplier of AppConfig.altProviderSupplier: getDelegate runs AppConfig.loadSupplierLowerZ(), which replaces that field with
 * the loaded value.
 */
public final class AltSupplierProvider implements Suppliers.DelegatingSupplier {
    @Override // app.lookup8.Suppliers.DelegatingSupplier
    public final Supplier getDelegate() {
        return AppConfig.loadSupplierLowerZ();
    }

    @Override // androidx.core.util.Supplier
    public Object get() {
        return SupplierHelper.getValue(this);
    }
}
