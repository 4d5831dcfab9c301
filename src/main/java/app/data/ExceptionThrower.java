/*
 * An Invoker whose invoke never returns: it rethrows the InvocationException it receives. A
 * generic cast lets the exception pass without a throws clause.
 */
package app.data;

import callback.CallNotifier;

import handler.Invoker;
import handler.InvocationException;

public final class ExceptionThrower implements Invoker {
    @Override
    public Object invoke(InvocationException exception, CallNotifier notifier) {
        throw sneakyThrow(exception);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
