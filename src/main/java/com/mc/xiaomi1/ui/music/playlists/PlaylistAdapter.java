/*
 * Binds a list of playlist sections to rows that show each title, and reports taps to a single
 * ItemListener. The list is stored by reference, not copied, so the owner changes it in place and
 * then notifies the adapter. Taps on the whole row and on its edit icon reach the same callback,
 * along with the tapped view and its section.
 */
package com.mc.xiaomi1.ui.music.playlists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.Section;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {

    public interface ItemListener {
        void onItemClick(View view, Section section);
    }

    /**
     * Shared with the fragment that owns it. getItemCount and binding always read its current
     * contents.
     */
    public final List<Section> items;
    public final ItemListener listener;

    public PlaylistAdapter(List<Section> items, ItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_playlist_item, parent, false);
        return new PlaylistViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View editView;

        public PlaylistViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textViewName);
            editView = itemView.findViewById(R.id.imageViewEdit);
        }

        public void bind(final Section playlist) {
            nameView.setText(playlist.getTitle());

            // Listeners are set again on every bind because holders are recycled for other
            // positions. Each lambda captures the section for this bind.
            itemView.setOnClickListener(v -> onRowClick(playlist, v));

            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon passes itself as the view, while a row tap passes the row. The
                    // callback is otherwise identical.
                    listener.onItemClick(v, playlist);
                }
            });
        }

        public final void onRowClick(Section section, View v) {
            listener.onItemClick(v, section);
        }
    }
}
