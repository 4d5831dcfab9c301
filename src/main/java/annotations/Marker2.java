/*
 * Runtime-retained annotation with no elements, so reflection can only detect whether it is
 * present.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Marker2 {
}
