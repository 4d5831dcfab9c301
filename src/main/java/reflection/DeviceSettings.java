/*
 * Combines KDeclarationContainer, KClassifier and Capability with a label, a descriptor string and
 * an accepts check for a given value.
 */
package reflection;

import kotlin.reflect.KClassifier;
import kotlin.reflect.KDeclarationContainer;

public interface DeviceSettings extends KDeclarationContainer, Capability, KClassifier {

    String getLabel();

    String getDescriptor();

    boolean accepts(Object value);

}
