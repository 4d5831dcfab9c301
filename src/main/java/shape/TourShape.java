package shape;

/**
 * Shape of a tip bubble in dp: the width and height of the arrow that points at the target, and
 * the corner radius of the bubble.
 */
public class TourShape {
    public final float arrowWidth;
    public final float arrowHeight;
    public final float cornerRadius;

    public TourShape(float arrowWidth, float arrowHeight, float cornerRadius) {
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
        this.cornerRadius = cornerRadius;
    }
}
