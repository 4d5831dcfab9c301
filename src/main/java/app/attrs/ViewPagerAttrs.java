/*
 * Holds ViewPager2's styleable attribute array and the index of its orientation entry.
 */
package app.attrs;

public abstract class ViewPagerAttrs {
    public static final int ViewPager2_android_orientation = 0;
    public static final int[] ViewPager2 = new int[]{16842948};
}
