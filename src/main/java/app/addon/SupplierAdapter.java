/*
 * Adapts SupporterNotifier.initSupplier() to Suppliers.DelegatingSupplier, and get defers to
 * SupplierHelper.getValue with this adapter.
 */
package app.addon;

import androidx.core.util.Supplier;

import app.lookup8.SupplierHelper;
import app.lookup8.Suppliers;

public final class SupplierAdapter implements Suppliers.DelegatingSupplier
{
	@Override
	public final Supplier getDelegate()
	{
		return SupporterNotifier.initSupplier();
	}
	@Override
	public Object get() {
		
		return SupplierHelper.getValue(this);
	}
	
}
