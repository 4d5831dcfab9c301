/*
 * Runtime-retained annotation that pairs a required key with optional label and description
 * resources, each given as an id or a name, plus a flag for the string blurb.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SettingInfo {
    String key();

    /**
     * When omitted, the ids default to -1 and the names to an empty string.
     */
    int labelResId() default -1;
    int descriptionResId() default -1;

    String labelResIdName() default "";
    String descriptionResIdName() default "";

    boolean ignoreInStringBlurb() default false;
}
