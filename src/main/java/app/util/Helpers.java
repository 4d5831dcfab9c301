/*
 * Holds a static no-op method. The class is abstract, so it is not instantiated directly.
 */
package app.util;

public abstract class Helpers {
    /**
     * 空方法
     */
    public static void noop(){}

}
