/*
 * Binds a PromoItem to a card view. It shows the item's text, sends the navigator to state 27 when
 * the read-more button is pressed, and switches to the tab given by the item's code when the whole
 * card is tapped. The item and the callbacks are fixed at construction.
 */
package app.promo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.xiaomi1.R;

import java.lang.ref.WeakReference;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

public class PromoViewHolder extends CardViewHolder {
    public final PromoItem item;

    public static PromoItem getItem(PromoViewHolder holder) {
        return holder.item;
    }

    public static HomeCardCallbacks getNavigator(PromoViewHolder holder) {
        return holder.listener;
    }

    public static HomeCardCallbacks getNavigatorCallback(PromoViewHolder holder) {
        return holder.listener;
    }

    @Override
    public void bindData() {
        // Without a context nothing is bound, so neither click listener is attached.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A null item leaves the text view unchanged, and the card tap set below then does
        // nothing.
        if (this.item != null) {
            ((TextView) (itemView.findViewById(R.id.textViewText))).setText(this.item.getText());
        }
        itemView.findViewById(R.id.buttonReadMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is set on the listener passed to the constructor. The item is not read
                // here, so this works even when the item is null.
                getNavigator(PromoViewHolder.this).setState(27);
            }
        });
        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                if (getItem(PromoViewHolder.this) != null) {
                    // The item's code is passed as the tab to select.
                    getNavigatorCallback(PromoViewHolder.this).setTab(getItem(PromoViewHolder.this).getCode());
                }
            }
        });
    }

    public PromoViewHolder(View itemView, WeakReference<Context> contextWeakReference, HomeCardCallbacks callbacks, PromoItem item) {
        super(itemView, contextWeakReference, callbacks);
        this.item = item;
    }
}
