package app.lookup8;

import androidx.core.util.Supplier;

public abstract class Suppliers {

  /**
   * The same instance v is returned on every call, and null is allowed.
   */
  public static <T> Supplier<T> constantSupplier(final T v) {
    return () -> v;
  }

  /**
   * Only widens the type; no wrapper object is created.
   */
  public static <T> Supplier<T> asSupplier(final DelegatingSupplier<T> x) {
    return x;
  }

  public interface DelegatingSupplier<T> extends Supplier<T> {
    Supplier<T> getDelegate();

    // Reads through the delegate, so a lambda giving the delegate is a supplier too.
    @Override
    default T get() {
      return SupplierHelper.getValue(this);
    }
  }
}
