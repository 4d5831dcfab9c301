/*
 * Lazily supplies a media supplier: getDelegate asks the MediaActionHelper to create one for the
 * stored Context, and get resolves the value through SupplierHelper.getValue on this delegating
 * supplier.
 */
package com.xiaomi.helper;

import android.content.Context;

import androidx.core.util.Supplier;

import app.lookup8.SupplierHelper;
import app.lookup8.Suppliers;

public final class ContextSupplier implements Suppliers.DelegatingSupplier {
    public final MediaActionHelper factory;
    public final Context context;

    public ContextSupplier(MediaActionHelper mediaActionHelper, Context context) {
        this.factory = mediaActionHelper;
        this.context = context;
    }

    @Override
    public final Supplier getDelegate() {
        return this.factory.createMediaSupplier(this.context);
    }

    @Override
    public Object get() {
        return SupplierHelper.getValue(this);
    }
}
