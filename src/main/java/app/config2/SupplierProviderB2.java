/*
 * Delegating supplier whose getDelegate reads AppConfig.getSupplierB() on every call; get returns
 * whatever SupplierHelper.getValue resolves for this instance.
 */
package app.config2;

import androidx.core.util.Supplier;

import app.lookup8.SupplierHelper;
import app.lookup8.Suppliers.DelegatingSupplier;

public final class SupplierProviderB2 implements DelegatingSupplier {

	@Override
	public final Supplier getDelegate() {
		return AppConfig.getSupplierB();
	}

	@Override
	public Object get() {
		Object supplier=SupplierHelper.getValue(this);
		return supplier;
	}

}
