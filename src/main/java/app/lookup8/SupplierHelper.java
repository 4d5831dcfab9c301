/*
 * Reads a delegating supplier's value by calling get on its delegate.
 */
package app.lookup8;

public abstract class SupplierHelper {

  public static <T> T getValue(final Suppliers.DelegatingSupplier<T> x) {
    return x.getDelegate().get();
  }
}
