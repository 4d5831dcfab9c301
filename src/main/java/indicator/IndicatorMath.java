/*
 * Computes pixel offsets for items of a page indicator laid out horizontally or vertically, and
 * maps a pager scroll to the item and progress to draw. Item extents come from radius, stroke
 * width and padding, with DROP animation adding extra room.
 */
package indicator;

import android.util.Pair;

import app.animation.IndicatorAnimation;
import indicatorconfig.ChartHost;
import indicatorconfig.Orientation;

public class IndicatorMath {
    public static int getItemOffset(ChartHost indicatorOptions, int position) {
        if (indicatorOptions == null) {
            return 0;
        }
        if (indicatorOptions.getOrientation() == Orientation.HORIZONTAL) {
            return getHorizontalOffset(indicatorOptions, position);
        } else {
            return getVerticalOffset(indicatorOptions, position);
        }
    }
    /**
     * Returns the centre of item position along the main axis. With radius 10, stroke 4 and
     * padding 6, position 1 gives 12 for item 0, plus 18 to reach item 1's start, plus 12, so 42.
     * The stroke is halved with integer division.
     */
    public static int sumItemExtents(ChartHost options, int position) {
        int total = 0;
        int selectedWidth = options.getRadius();
        int itemWidth = options.getStrokeWidth();
        int padding = options.getPadding();
        int count = options.getCount();
        for (int i = 0; i < count; i++) {
            total += selectedWidth + itemWidth / 2;
            if (position == i) {
                return total;
            }
            total += selectedWidth + padding + itemWidth / 2;
        }
        // Only reached when position is outside 0 to count-1; the DROP animation then adds two
        // radii of room at the end.
        if (options.getAnimationType() == IndicatorAnimation.DROP) {
            total += selectedWidth * 2;
        }
        return total;
    }

    /**
     * May change the selected position stored in options. With count 5 and selected 2: current 2
     * and offset 0.3 returns (3, 0.3); current 1 and offset 0.4 returns (1, 0.6). When showAtZero
     * is set, the position is mirrored first and the neighbour is at -1 instead of +1. Progress is
     * clamped to 0 to 1.
     */
    public static Pair resolveScrollPosition(ChartHost options, int currentSelectedPosition, float offset, boolean showAtZero) {
        int position = currentSelectedPosition;
        float progress = offset;
        int count = options.getCount();
        int selectedPosition = options.getSelectedPosition();
        if (showAtZero) {
            position = count - 1 - position;
        }
        if (position < 0) {
            position = 0;
        } else if (position > count - 1) {
            position = count - 1;
        }
        boolean isRightDrag = position > selectedPosition;
        boolean isLeftDrag = showAtZero ? position - 1 < selectedPosition : position + 1 < selectedPosition;
        if (isRightDrag || isLeftDrag) {
            options.setSelectedPosition(position);
            selectedPosition = position;
        }
        if (selectedPosition != position) {
            progress = 1.0F - progress;
        } else if (progress != 0) {
            position = !showAtZero ? position + 1 : position - 1;
        } else {
            progress = 1.0F - progress;
        }
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        return new Pair(position, progress);
    }
    /**
     * Cross-axis size: the radius, or three times it for DROP.
     */
    public static int getItemSizeWithEffect(ChartHost options) {
        int itemSize = options.getRadius();
        if (options.getAnimationType() == IndicatorAnimation.DROP) {
            itemSize = itemSize * 3;
        }
        return itemSize;
    }
    public static int getHorizontalOffset(ChartHost options, int position) {
        if (options == null) {
            return 0;
        }
        // On the cross axis this uses the item size with effect instead of a per-item sum.
        int offset = options.getOrientation() == Orientation.HORIZONTAL ? sumItemExtents(options, position) : getItemSizeWithEffect(options);
        return offset + options.getPaddingLeft();
    }
    public static int getVerticalOffset(ChartHost options, int position) {
        if (options == null) {
            return 0;
        }
        int offset = options.getOrientation() == Orientation.HORIZONTAL ? getItemSizeWithEffect(options) : sumItemExtents(options, position);
        return offset + options.getPaddingTop();
    }
}
