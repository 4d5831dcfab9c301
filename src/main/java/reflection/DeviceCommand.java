/*
 * Core callable contract: call takes positional arguments and callBy takes a raw argument map. It
 * also reports the name, parameters, type parameters, a DeviceRegistry return type, a KVisibility,
 * and modality and suspend flags. callBy declares checked exceptions, so Java callers must catch
 * or rethrow them.
 */
package reflection;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KVisibility;

public interface DeviceCommand extends Capability {

    Object call(Object... args);

    Object callBy(Map args) throws CloneNotSupportedException, InstantiationException, InvocationTargetException, kotlin.jvm.KotlinReflectionNotSupportedError;

    String getName();

    List getParameters();

    List getTypeParameters();

    DeviceRegistry getReturnType();

    KVisibility getVisibility();

    boolean isFinal();

    boolean isOpen();

    boolean isAbstract();

    boolean isSuspend();
}
