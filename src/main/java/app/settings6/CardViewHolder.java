package app.settings6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import java.lang.ref.WeakReference;
import java.util.List;

/*
 * Base for the home card view holders. Keeps a weak Context reference, a
 * main-thread handler, an optional action that holders run after they
 * refresh, tap handling with a fade-out animation, and an abstract
 * bindData() that each concrete holder fills in.
 *
 * refresh() just calls bindData().
 */
public abstract class CardViewHolder
        extends RecyclerView.ViewHolder {

    /**
     * Held weakly so a holder never keeps its Context alive; getContext() returns null once it is
     * collected, and callers must check for that.
     */
    public final WeakReference<Context> contextRef;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread even when posted
     * from the worker threads the holders start.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Runnable action;
    public final HomeCardCallbacks listener;

    public CardViewHolder(View itemView, WeakReference<Context> context, HomeCardCallbacks listener) {
        super(itemView);
        this.contextRef = context;
        this.listener = listener;
    }

    /**
     * The list passed in is ignored; each holder reads what it needs itself in bindData().
     */
    public void refresh(final List data) {
        bindData();
    }

    /**
     * The action runs on a new thread, not on the caller's thread, so it must not touch views
     * directly.
     */
    public void runAction(){
        if (action != null){
            new Thread(new Runnable() {
                public void run() {
                    action.run();
                };
            }).start();
        }
    }

    public Context getContext(){
        return contextRef == null?null:contextRef.get();
    }

    public boolean hasAction(){
        return action != null;
    }

    public abstract void bindData();

    // Bind a tap listener. Unless the preferences say to skip it, the view
    // plays a fade-out and the callback runs when the fade ends; otherwise
    // (or if the animation can't be started) the callback runs at once.
    public void bindClick(final View view, final Runnable callback) {
        final Context context = getContext();
        if (view == null || context == null){
            return;
        }
        // The animation is loaded once per bind and shared by every tap on this view.
        final Animation standardAnimation = AnimationUtils.loadAnimation(context, R.anim.fadeout);
        standardAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Exceptions from the callback are caught here so a failing callback cannot escape
                // the animation end handler.
                try {
                    callback.run();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                // A missing preferences instance, or isConfigured() being true, both skip the fade
                // and run the callback at once.
                boolean skipAnimation = userPreferences == null || userPreferences.isConfigured();
                if (!skipAnimation){
                    try {
                        view.startAnimation(standardAnimation);
                    } catch (Exception e1){
                        // If startAnimation throws, the end listener will never fire, so the
                        // callback is run directly below to keep the tap from being lost.
                        skipAnimation = true;
                    }
                }
                if (skipAnimation){
                    callback.run();
                }
            }
        });
    }
}
