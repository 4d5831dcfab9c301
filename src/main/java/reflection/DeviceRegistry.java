/*
 * Describes a type through its KClassifier and a raw list of type arguments, with annotations
 * inherited from Capability.
 */
package reflection;

import java.util.List;

import kotlin.reflect.KClassifier;

public interface DeviceRegistry extends Capability {

    KClassifier getClassifier();

    List getArguments();

}
