/*
 * Feeds a horizontal RecyclerView with game cards, followed by one trailing "load more" label
 * cell. Each card shows the item's title and category, plus an image that Glide loads. Tapping a
 * card calls the PairCallback with type 0 and the GameItem; tapping the label calls it with type 2
 * and null. The adapter keeps its own copy of the list and holds the Context only weakly, so
 * binding is skipped once that Context has been collected.
 */
package com.mc.xiaomi1.ui.games;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.PairCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GamesAdapter extends RecyclerView.Adapter {
    /**
     * Weak so the adapter does not keep an Activity alive; every use must handle get() returning
     * null.
     */
    public final WeakReference contextRef;
    public final LayoutInflater inflater;
    public final PairCallback listener;
    public final List items;

    public GamesAdapter(Context context, List<GameItem> items, PairCallback listener) {
        this.contextRef = new WeakReference(context);
        this.inflater = LayoutInflater.from(context);
        // Copied into a fresh list, so later changes to the caller's list do not show here; a null
        // argument leaves it empty, which still yields the single label row.
        this.items = new ArrayList();
        if (items != null) {
            this.items.addAll(items);
        }

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the trailing label: 3 games give a count of 4, with positions 0 to 2
        // as cards and 3 as the label.
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list map to type 0 (game card); the one past the end maps to type 2
        // (label), the code onCreateViewHolder checks.
        if (position < items.size()) {
            return 0;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // May be null if the Context has been collected; the holders receive it as is.
        Context c = (Context) contextRef.get();
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.watchface_label, parent, false);
            return new GamesAdapter.LabelViewHolder(view, c, viewType);
        }
        else {
            View view = inflater.inflate(R.layout.game_item, parent, false);
            return new GamesAdapter.GameViewHolder(view, c);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context c = (Context) contextRef.get();
        // Nothing is bound when the Context is gone, so the recycled view keeps whatever it showed
        // before.
        if (c != null) {
            if (holder instanceof GamesAdapter.GameViewHolder) {
                UserPreferences preferences = UserPreferences.getInstance(c);
                GamesAdapter.GameViewHolder gameViewHolder = (GamesAdapter.GameViewHolder)holder;

                final GameItem item = (GameItem)this.items.get(position);
                // The item's packageName field is the image source handed to Glide for the
                // picture.
                Glide.with(c).load(item.packageName).into(gameViewHolder.pictureView);

                gameViewHolder.titleView.setText(item.title);
                gameViewHolder.categoryView.setText(item.category);


                gameViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The position is read at click time rather than captured at bind
                            // time, so a card that moved still reports its current item;
                            // NO_POSITION (-1) makes items.get throw, and the empty catch turns
                            // that into a silent no-op.
                            int position = holder.getAdapterPosition();
                            if (listener != null) {
                                listener.accept(0, (GameItem)items.get(position));
                            }
                        } catch (Exception e) {
                        }

                    }
                });

            } else if (holder instanceof GamesAdapter.LabelViewHolder) {
                GamesAdapter.LabelViewHolder labelViewHolder = (GamesAdapter.LabelViewHolder)holder;

                labelViewHolder.labelText.setText(c.getString(R.string.load_more));
                labelViewHolder.divider.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Type 2 with a null item tells the callback the label was tapped.
                            listener.accept(2, null);
                        }
                    }
                });
            }
        }
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelText;
        public final View divider;
        public final int viewType;

        public LabelViewHolder(View view, Context c, int viewType) {
            super(view);
            this.viewType = viewType;
            this.divider = view.findViewById(R.id.view);
            this.labelText = (TextView)view.findViewById(R.id.textViewLabel);
            UserPreferences preferences = UserPreferences.getInstance(c);

            // When any feature is enabled, both views are narrowed to 0.6 of their layout height,
            // e.g. a height of 100 px gives a width of 60 px.
            if (c != null && preferences != null && preferences.hasAnyFeature()) {
                android.view.ViewGroup.LayoutParams labelParams = this.labelText.getLayoutParams();
                labelParams.width = (int)((float)labelParams.height * 0.6F);
                this.labelText.setLayoutParams(labelParams);
                android.view.ViewGroup.LayoutParams dividerParams = this.divider.getLayoutParams();
                dividerParams.width = (int)((float)dividerParams.height * 0.6F);
                this.divider.setLayoutParams(dividerParams);
            }

        }
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView pictureView;
        public final ImageView favouriteView;
        public final TextView titleView;
        public final TextView categoryView;

        public GameViewHolder(View view, Context c) {
            super(view);
            this.rootView = view.findViewById(R.id.view);
            this.pictureView = (ImageView)view.findViewById(R.id.imageViewPicture);
            this.favouriteView = (ImageView)view.findViewById(R.id.imageViewFavourite);
            this.titleView = (TextView)view.findViewById(R.id.textViewTitle);
            this.categoryView = (TextView)view.findViewById(R.id.textViewCategory);
        }
    }


}
