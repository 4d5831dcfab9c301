/*
 * Card holder that adds a reorder button on top of the parent's card click; both report the same
 * stored position through setState on the shared listener.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.mc.xiaomi1.R;

import java.lang.ref.WeakReference;

import app.settings6.HomeCardCallbacks;

public class ReorderHolder extends PresenterHolder {
    public ReorderHolder(View view, WeakReference<Context> weakReference, HomeCardCallbacks homeCardCallbacks, int i) {
        super(view, weakReference, homeCardCallbacks, i);
    }

    public static HomeCardCallbacks getReorderPresenter(ReorderHolder holder) {
        return holder.listener;
    }

    @Override
    public void bindData() {
        // Calling the parent first keeps the whole-card click, so tapping either the card or the
        // reorder button sends the same position.
        super.bindData();
        itemView.findViewById(R.id.buttonHomeReorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getReorderPresenter(ReorderHolder.this).setState(position);
            }
        });
    }
}
