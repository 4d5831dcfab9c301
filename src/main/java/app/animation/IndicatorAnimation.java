/*
 * Lists the animation kinds; all() returns a new array of them in declaration order.
 */
package app.animation;

public enum IndicatorAnimation {
    NONE,
    COLOR,
    SCALE,
    WORM,
    SLIDE,
    FILL,
    THIN_WORM,
    DROP,
    SWAP,
    SCALE_DOWN;

    public static IndicatorAnimation[] all() {
        return new IndicatorAnimation[]{NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN};
    }
}
