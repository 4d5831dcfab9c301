/*
 * Declares a classifier that reports a KVariance, a raw list of upper bounds and a name.
 */
package reflection;

import java.util.List;

import kotlin.reflect.KClassifier;
import kotlin.reflect.KVariance;

public interface ActivityUtils extends KClassifier {

    KVariance getDetail();

    List getUpperBounds();

    String getName();
}
