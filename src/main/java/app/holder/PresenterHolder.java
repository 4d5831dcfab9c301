/*
 * Card view holder that remembers its list position and, on bind, makes a click on the whole card
 * call setState with that position on the listener passed to the constructor.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

public class PresenterHolder extends CardViewHolder {
    public final int position;

    public PresenterHolder(View view, WeakReference<Context> weakReference, HomeCardCallbacks homeCardCallbacks, int i) {
        super(view, weakReference, homeCardCallbacks);
        this.position = i;
    }

    public static HomeCardCallbacks presenterOf(PresenterHolder holder) {
        return holder.listener;
    }

    @Override
    public void bindData() {
        // Skips binding when no context is available, so the card then gets no click action.
        if (getContext() == null)
            return;

        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                presenterOf(PresenterHolder.this).setState(position);
            }
        });
    }
}
