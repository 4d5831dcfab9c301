/*
 * Runtime-retained annotation carrying a single required string key that can be read through
 * reflection.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface KeyedAnnotation {
    String key();
}
