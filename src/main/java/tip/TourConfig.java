package tip;

import android.view.View;

import shape.TourShape;

/**
 * What one tip shows: the view it points at, the layout inflated as its content, on which side of
 * the target it stands (GRAVITY_BELOW or GRAVITY_ABOVE), its padding and its bubble shape.
 */
public class TourConfig {
    public static final int GRAVITY_BELOW = 1;
    public static final int GRAVITY_ABOVE = 2;

    public final View target;
    public final int layout;
    public final int gravity;
    public final TourPadding padding;
    public final TourShape shape;

    public TourConfig(Builder builder) {
        this.target = builder.target;
        this.layout = builder.layout;
        this.gravity = builder.gravity;
        this.padding = builder.padding == null ? new TourPadding(0, 0, 0, 0) : builder.padding;
        this.shape = builder.shape == null ? new TourShape(8.0f, 8.0f, 8.0f) : builder.shape;
    }

    public static class Builder {
        public View target;
        public int layout;
        public int gravity = GRAVITY_BELOW;
        public TourPadding padding;
        public TourShape shape;

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder layout(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder padding(TourPadding padding) {
            this.padding = padding;
            return this;
        }

        public Builder shape(TourShape shape) {
            this.shape = shape;
            return this;
        }

        /**
         * A tip without a target or a layout cannot be placed, so build refuses it.
         */
        public TourConfig build() {
            if (target == null || layout == 0) {
                throw new IllegalStateException("A tip needs a target view and a layout");
            }
            return new TourConfig(this);
        }
    }
}
