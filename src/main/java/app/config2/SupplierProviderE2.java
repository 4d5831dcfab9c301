/*
 * Delegating supplier whose getDelegate reads AppConfig.getSupplierE() on every call; get returns
 * whatever SupplierHelper.getValue resolves for this instance.
 */
package app.config2;

import androidx.core.util.Supplier;

import app.lookup8.SupplierHelper;
import app.lookup8.Suppliers.DelegatingSupplier;

public final class SupplierProviderE2 implements DelegatingSupplier {

	@Override
	public final Supplier getDelegate() {
		return AppConfig.getSupplierE();
	}

	@Override
	public Object get() {
		Object supplier=SupplierHelper.getValue(this);
		return supplier;
	}

}
