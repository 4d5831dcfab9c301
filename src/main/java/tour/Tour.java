/*
 * Shows one tip bubble in a PopupWindow beside a target view. show stores the config and start
 * does the work. It inflates the layout into a padded container, measures it, centers it on the
 * target within the configured padding, and paints a BubbleDrawable whose arrow points at the
 * target's center. The popup is kept for isShowing and dismiss.
 */
package tour;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import shape.TourShape;
import tip.TourConfig;

/**
 * A one-off tip: a bubble with the configured layout, placed next to its target view with an
 * arrow pointing at it. Tapping the bubble closes it.
 */
public class Tour {
    public final Activity activity;
    public TourConfig config;
    /**
     * Null until start shows a bubble; it stays set after dismissing.
     */
    public PopupWindow popup;

    public Tour(Activity activity) {
        this.activity = activity;
    }

    public static Tour from(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("A tip needs an activity");
        }
        return new Tour(activity);
    }

    public Tour show(TourConfig config) {
        this.config = config;
        return this;
    }

    public void start() {
        if (config == null) {
            throw new IllegalStateException("No tip to show");
        }
        // A finishing activity, or a target not attached to a window, shows nothing and throws
        // nothing.
        if (activity.isFinishing() || config.target.getWindowToken() == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        TourShape shape = config.shape;
        int arrowHeight = Math.round(shape.arrowHeight * density);
        // Any gravity other than GRAVITY_ABOVE puts the bubble below the target.
        boolean above = config.gravity == TourConfig.GRAVITY_ABOVE;

        FrameLayout container = new FrameLayout(activity);
        View content = LayoutInflater.from(activity).inflate(config.layout, container, false);
        container.addView(content);
        // Inner padding is a third of the corner radius: radius 8 at density 3 gives 8 px. The
        // arrow's height is added on the side facing the target, so the content clears the arrow.
        int pad = Math.round(shape.cornerRadius * density / 3);
        container.setPadding(pad, pad + (above ? 0 : arrowHeight), pad, pad + (above ? arrowHeight : 0));

        // The bubble may use the screen width less the configured side padding.
        int maxWidth = Math.max(0, screenWidth - config.padding.left - config.padding.right);
        container.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = container.getMeasuredWidth();
        int height = container.getMeasuredHeight();

        int[] location = new int[2];
        config.target.getLocationInWindow(location);
        int targetCenterX = location[0] + config.target.getWidth() / 2;
        int x = targetCenterX - width / 2;
        // Example: screen 1080, paddings 16, width 400, target center 1000: x 800 is clamped to
        // 664 and the arrow moves instead. A bubble wider than the space ends at the left padding.
        x = Math.max(config.padding.left, Math.min(x, screenWidth - config.padding.right - width));
        // Above the target, the bubble's bottom sits padding.bottom over the target's top; below
        // it, the bubble's top sits padding.top under the target's bottom.
        int y = above ? location[1] - height - config.padding.bottom : location[1] + config.target.getHeight() + config.padding.top;

        // arrowX is relative to the bubble, 1000 - 664 = 336 in the example. The fill is the
        // content's plain background color, else 0xEE333333.
        container.setBackground(new BubbleDrawable(shape, density, above, targetCenterX - x,
                content.getBackground() instanceof android.graphics.drawable.ColorDrawable
                        ? ((android.graphics.drawable.ColorDrawable) content.getBackground()).getColor() : 0xEE333333));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popup = new PopupWindow(container, width, height, false);
        popup.setOutsideTouchable(true);
        // y is clamped at 0, so the popup is never placed at a negative y.
        popup.showAtLocation(config.target, android.view.Gravity.NO_GRAVITY, x, Math.max(0, y));
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Exceptions from dismissing are swallowed, so repeated calls do not throw.
     */
    public void dismiss() {
        if (popup != null) {
            try {
                popup.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A rounded rectangle with a triangle on the side facing the target, its tip at arrowX.
     */
    public static class BubbleDrawable extends Drawable {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final float radius;
        public final float arrowWidth;
        public final float arrowHeight;
        public final boolean arrowBelow;
        public final float arrowX;

        public BubbleDrawable(TourShape shape, float density, boolean arrowBelow, float arrowX, int color) {
            this.radius = shape.cornerRadius * density;
            this.arrowWidth = shape.arrowWidth * density;
            this.arrowHeight = shape.arrowHeight * density;
            this.arrowBelow = arrowBelow;
            this.arrowX = arrowX;
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            android.graphics.Rect bounds = getBounds();
            // The body leaves an arrowHeight strip for the arrow: at the bottom when the bubble
            // sits above the target.
            RectF body = arrowBelow
                    ? new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom - arrowHeight)
                    : new RectF(bounds.left, bounds.top + arrowHeight, bounds.right, bounds.bottom);
            // The radius is capped at half the shorter side so the corners cannot overlap.
            float r = Math.min(radius, Math.min(body.width(), body.height()) / 2);
            canvas.drawRoundRect(body, r, r, paint);
            // The tip is clamped so the base, arrowWidth either side of it, stays clear of the
            // corners: bounds 0 to 400 with r 24 and arrowWidth 24 allow 48 to 352.
            float x = Math.max(body.left + r + arrowWidth, Math.min(bounds.left + arrowX, body.right - r - arrowWidth));
            Path arrow = new Path();
            if (arrowBelow) {
                arrow.moveTo(x - arrowWidth, body.bottom);
                arrow.lineTo(x, bounds.bottom);
                arrow.lineTo(x + arrowWidth, body.bottom);
            } else {
                arrow.moveTo(x - arrowWidth, body.top);
                arrow.lineTo(x, bounds.top);
                arrow.lineTo(x + arrowWidth, body.top);
            }
            arrow.close();
            canvas.drawPath(arrow, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        /**
         * Translucent because the fill may carry alpha and the corners leave pixels uncovered.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
