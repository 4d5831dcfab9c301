/*
 * Adapts ScoreCalculator.m() to Suppliers.DelegatingSupplier: getDelegate returns that supplier,
 * and get passes this object to SupplierHelper.getValue for the value.
 */
package app.config2;

import androidx.core.util.Supplier;

import app.lookup8.SupplierHelper;
import app.lookup8.Suppliers;

public final class SupplierProviderA implements Suppliers.DelegatingSupplier {
    @Override // app.lookup8.Suppliers.DelegatingSupplier
    public final Supplier getDelegate() {
        return ScoreCalculator.m();
    }

    @Override // androidx.core.util.Supplier
    public Object get() {
        return SupplierHelper.getValue(this);
    }
}
