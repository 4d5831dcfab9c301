/*
 * Equality that accepts nulls: true for the same reference, both null included, or when
 * o1.equals(o2).
 */
package viewutil;

public abstract class ObjectUtils {
    public static boolean objectEquals(Object o1, Object o2) {
        return o1 == o2 || o1 != null && o1.equals(o2);
    }
}
