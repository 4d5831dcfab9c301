/*
 * Holds a drawable resource identifier as a compile-time int constant.
 */
package resources;

public abstract class DrawableIds {
    public static final int ic_launcher = 2131755008;
}
