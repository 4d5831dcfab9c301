/*
 * Instantiates a provider through its public no-argument constructor after asSubclass confirms it
 * extends clazz. Any failure, including a class outside that hierarchy or one with no public
 * no-argument constructor, is rethrown as ServiceConfigurationError with the cause attached.
 */
package support;

import java.lang.reflect.Constructor;
import java.util.ServiceConfigurationError;

public abstract class ProviderInstantiator {
    public static Object newProvider(final Class providerClass, Class clazz) {
        try {
            Class<? extends Object> aClass = providerClass.asSubclass(clazz);
            Constructor<? extends Object> declaredConstructor = aClass.getConstructor();
            return declaredConstructor.newInstance();
        } catch (Exception e) {
            throw new ServiceConfigurationError("Provider " + providerClass.getName() + " could not be instantiated.", e);
        }
    }
}
