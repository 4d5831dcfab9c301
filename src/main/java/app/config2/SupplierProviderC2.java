/*
 * Delegating supplier whose getDelegate reads AppConfig.getSupplierC() on every call; get returns
 * whatever SupplierHelper.getValue resolves for this instance.
 */
package app.config2;

import androidx.core.util.Supplier;

import app.lookup8.SupplierHelper;
import app.lookup8.Suppliers.DelegatingSupplier;

public final class SupplierProviderC2 implements DelegatingSupplier {

	@Override
	public final Supplier getDelegate() {
		return AppConfig.getSupplierC();
	}

	@Override
	public Object get() {
		Object supplier=SupplierHelper.getValue(this);
		return supplier;
	}

}
