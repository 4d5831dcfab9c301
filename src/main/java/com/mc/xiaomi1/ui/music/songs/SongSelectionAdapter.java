/*
 * Shows a list of Category items as song cards and lets the user pick up to 32 of them. A long
 * press on a card toggles it in or out of selectedItems. Once anything is selected, a plain tap
 * toggles as well. With an empty selection a tap goes to onSongTap, as the edit button always
 * does. Each toggle redraws only the affected card and reports the new count to the listener,
 * which is also told when a pick is refused at the limit.
 */
package com.mc.xiaomi1.ui.music.songs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.Category;

import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SongSelectionAdapter extends RecyclerView.Adapter<SongSelectionAdapter.SongViewHolder> {

    public final List<Category> songs;
    public final SelectionListener listener;
    /**
     * Selected songs in pick order. contains and remove use Category equality. getSelection hands
     * out this same list, so callers see later changes to it.
     */
    public final List<Category> selectedItems = new ArrayList<>();
    /**
     * Both colours are read from the theme in onCreateViewHolder, which runs before any holder is
     * bound.
     */
    public int normalColor;
    public int selectedColor;

    public interface SelectionListener {
        void onSelectionChanged(int count, boolean limitReached);

        void onSongTap(Category song);
    }

    public SongSelectionAdapter(List<Category> songs, SelectionListener listener) {
        this.songs      = songs;
        this.listener   = listener;
    }

    @Override
    public long getItemId(int position) {
        // The Category id serves as the item id. RecyclerView only relies on it when stable ids
        // are switched on, which this adapter does not do itself.
        return songs.get(position).getId();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
        // Reports a count of 0 with the limit flag off, the same call shape a normal toggle uses.
        listener.onSelectionChanged(selectedItems.size(), false);
    }

    public List<Category> getSelection() {
        return selectedItems;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_song_item, parent, false);
        normalColor = AppUtils.getColorAttribute(parent.getContext(), R.attr.colorSurface);
        selectedColor = AppUtils.getColorAttribute(parent.getContext(), R.attr.colorSurfaceInverse);
        return new SongViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        final Category song = songs.get(position);
        holder.titleView.setText(song.getName());
        holder.descriptionView.setText(song.getCode());

        holder.playlistsView.setText(song.joinSectionTitles());

        if (selectedItems.contains(song)) {
            holder.cardView.setCardBackgroundColor(selectedColor);
        } else {
            holder.cardView.setCardBackgroundColor(normalColor);
        }

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSongTap(song);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection mode is simply a non-empty list. The first pick must come from a long
                // press, and after that taps grow or shrink the selection until it is empty again.
                if (!selectedItems.isEmpty()) {
                    toggleSelection(song);
                } else {
                    listener.onSongTap(song);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggleSelection(song);
                return true;
            }
        });
    }

    public void toggleSelection(Category song) {
        // at most 32 songs can be selected
        if (selectedItems.size() >= 32 && !selectedItems.contains(song)) {
            listener.onSelectionChanged(selectedItems.size(), true);
            return;
        }

        if (selectedItems.contains(song)) {
            selectedItems.remove(song);
        } else {
            selectedItems.add(song);
        }
        // Only the toggled card is redrawn; indexOf finds it by equality in the full song list.
        notifyItemChanged(songs.indexOf(song));
        listener.onSelectionChanged(selectedItems.size(), false);
    }


    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public final MaterialCardView cardView;
        public final TextView titleView;
        public final TextView descriptionView;
        public final TextView playlistsView;
        public final ImageView editButton;

        public SongViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.containerRootView);
            titleView = itemView.findViewById(R.id.textViewTitle);
            descriptionView = itemView.findViewById(R.id.textViewDescription);
            playlistsView = itemView.findViewById(R.id.textViewPlaylists);
            editButton = itemView.findViewById(R.id.imageViewEdit);
        }
    }
}
