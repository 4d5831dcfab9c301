// Stand-in for the camera library Fotoapparat (io.fotoapparat), which no registry serves: the camera
// object and its builder, under the names the callers use: h(context) starts a builder, d(view)
// sets the preview view, e(lens) the lens, c(listener) the error listener, a() builds. The
// camera object keeps these settings; no camera is opened.
package zg;

import android.content.Context;

import io.fotoapparat.view.CameraView;

public class a_2 {
    private final Context context;
    private final CameraView view;
    private final ci.g_2 lensPosition;
    private final gh.a_2 errorListener;

    a_2(Builder builder) {
        context = builder.context;
        view = builder.view;
        lensPosition = builder.lensPosition;
        errorListener = builder.errorListener;
    }

    /** A builder for a camera object of the context. */
    public static Builder h(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private CameraView view;
        private ci.g_2 lensPosition = ci.g_2.a();
        private gh.a_2 errorListener;

        Builder(Context context) {
            this.context = context;
        }

        /** Sets the preview view. */
        public Builder d(CameraView view) {
            this.view = view;
            return this;
        }

        /** Sets the lens. */
        public Builder e(ci.g_2 lensPosition) {
            this.lensPosition = lensPosition;
            return this;
        }

        /** Sets the error listener. */
        public Builder c(gh.a_2 errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /** Builds the camera object; the preview view must be set. */
        public a_2 a() {
            if (view == null) {
                throw new IllegalStateException("CameraView is mandatory.");
            }
            return new a_2(this);
        }
    }
}
