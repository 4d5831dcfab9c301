package tip;

/**
 * Space in pixels between the tip bubble and the screen edges (left, top, right, bottom); the
 * bubble is laid out inside what is left, next to its target.
 */
public class TourPadding {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public TourPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
