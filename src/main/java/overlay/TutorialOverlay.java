package overlay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import overlaylistener.TutorialListener;

/**
 * A hint laid over the whole screen: the screen is dimmed and a text stands next to the target
 * view. With a show-once id the hint is shown only the first time; it is then remembered in the
 * app's preferences.
 */
public class TutorialOverlay extends FrameLayout {

    public static final String PREFS_NAME = "tutorial_overlay";

    public final Activity activity;
    public final TextView textView;
    public View target;
    public boolean dismissible;
    public String showOnceId;
    public TutorialListener listener;

    public TutorialOverlay(Activity activity) {
        super(activity);
        this.activity = activity;
        this.textView = new TextView(activity);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds the overlay to the activity's window. Nothing is shown when the activity is going away
     * or when the show-once id was shown before.
     */
    public void show() {
        if (activity.isFinishing() || activity.isDestroyed() || getParent() != null) {
            return;
        }
        if (showOnceId != null) {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (prefs.getBoolean(showOnceId, false)) {
                return;
            }
            prefs.edit().putBoolean(showOnceId, true).apply();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placeText();
    }

    /**
     * Puts the text below the target, or above it when the target is in the lower half of the
     * screen.
     */
    public final void placeText() {
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        if (target != null) {
            Rect rect = new Rect();
            target.getGlobalVisibleRect(rect);
            int screenHeight = activity.getWindow().getDecorView().getHeight();
            if (rect.centerY() > screenHeight / 2) {
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                params.bottomMargin = screenHeight - rect.top;
            } else {
                params.topMargin = rect.bottom;
            }
        } else {
            params.gravity = Gravity.CENTER;
        }
        textView.setLayoutParams(params);
    }

    /**
     * Removes the overlay; the listener hears onDismiss.
     */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.onDismiss(showOnceId);
            }
        }
    }

    /**
     * A touch closes a dismissible overlay (the listener hears onSkip); every touch is kept from
     * the views beneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissible && event.getAction() == MotionEvent.ACTION_UP && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.onSkip(showOnceId);
            }
        }
        return true;
    }

    public static class TutorialOverlayBuilder {
        public final TutorialOverlay overlay;

        public TutorialOverlayBuilder(Activity activity) {
            this.overlay = new TutorialOverlay(activity);
        }

        public TutorialOverlayBuilder setTarget(View target) {
            overlay.target = target;
            return this;
        }

        public TutorialOverlayBuilder setText(CharSequence text) {
            overlay.textView.setText(text);
            return this;
        }

        public TutorialOverlayBuilder setDismissible(boolean dismissible) {
            overlay.dismissible = dismissible;
            return this;
        }

        public TutorialOverlayBuilder setShowOnceId(String id) {
            overlay.showOnceId = id;
            return this;
        }

        public TutorialOverlayBuilder setListener(TutorialListener listener) {
            overlay.listener = listener;
            return this;
        }

        /**
         * The default look: the screen dimmed to 70 %, white 18sp text with padding.
         */
        public TutorialOverlayBuilder applyDefaults() {
            overlay.setBackgroundColor(Color.argb(178, 0, 0, 0));
            overlay.textView.setTextColor(Color.WHITE);
            overlay.textView.setTextSize(18f);
            int padding = (int) (16 * overlay.getResources().getDisplayMetrics().density);
            overlay.textView.setPadding(padding, padding, padding, padding);
            return this;
        }

        public TutorialOverlay build() {
            return overlay;
        }
    }
}
