/*
 * Shows the song list in a RecyclerView with multi-select, and turns user actions into calls on
 * the host MusicManagerActivity: upload through a document picker, add to or remove from a
 * playlist, and delete. SongSelectionAdapter reports selection changes and single taps. A
 * non-empty selection swaps the upload button for a bottom toolbar whose buttons act on all
 * selected songs. A single tap opens a four-item menu for that song. Playlist pickers list the
 * activity's playlists without id 0, and deletes are confirmed before deleteSongs is called with 0
 * as the playlist id. The activity pushes data through setSongs.
 */
package com.mc.xiaomi1.ui.music.songs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.Category;
import com.mc.xiaomi1.model.Section;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.music.MusicManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class MusicManagerSongsFragment extends Fragment {

    public MusicManagerActivity activity;
    /**
     * Cleared and refilled in place by setSongs and never reassigned, since this list is handed to
     * the adapter in onCreateView.
     */
    public final List<Category> songs = new ArrayList<>();
    public SongSelectionAdapter adapter;
    public com.google.android.material.floatingactionbutton.FloatingActionButton fabUpload;

    // Bottom toolbar
    public View toolbarBottom;
    public TextView selectionInfo;
    public View playlistAddButton;

    private void openFilePicker(View v) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("audio/*");
        if (activity != null) {
            activity.getFilePickerLauncher().launch(intent);
        }
    }

    /**
     * Called by the adapter whenever the selection changes. Example: with 3 selected, the upload
     * button hides and the toolbar shows "3 " followed by the songs string. With 0 selected, the
     * toolbar hides and the button returns.
     */
    public final void updateSelection(int selectedCount, boolean limitReached) {
        if (limitReached) {
            Toast.makeText(getContext(), "Too many", Toast.LENGTH_LONG).show();
        }

        if (selectedCount > 0) {
            hideFab();
            toolbarBottom.setVisibility(View.VISIBLE);
            selectionInfo.setText(selectedCount + " " + getString(R.string.songs));
            // Hidden when the activity lists at most one playlist. With no activity attached, the
            // button stays visible.
            if (activity != null && activity.getPlaylists().size() <= 1) {
                playlistAddButton.setVisibility(View.GONE);
            } else {
                playlistAddButton.setVisibility(View.VISIBLE);
            }
        } else {
            toolbarBottom.setVisibility(View.GONE);
            showFab();
        }
    }

    /**
     * Must be called after onCreateView, because notifyAdapterChanged uses the adapter created
     * there.
     */
    public void setSongs(List<Category> newSongs) {
        songs.clear();
        songs.addAll(newSongs);
        notifyAdapterChanged();
    }

    public final void hideFab() {
        fabUpload.hide();
    }

    public void showFab() {
        fabUpload.show();
    }

    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    public void clearSelection() {
        adapter.clearSelection();
        notifyAdapterChanged();
    }

    public final void pickPlaylistToAdd(final List<Integer> songIds) {
        // selectable and names are filled in step, so a dialog index points to the same position
        // in selectable. Sections with id 0 are skipped in both. With no activity, both stay empty
        // and the dialog still opens with nothing to pick.
        final List<Section> selectable = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (activity != null) {
            for (Section p : (List<Section>) activity.getPlaylists()) {
                if (p.getId() == 0) continue;
                selectable.add(p);
                names.add(p.getTitle());
            }
        }
        DialogViewHelper.getInstance().showListDialog(
                getContext(),
                getString(R.string.music_add_to_playlist),
                names,
                new ValueCallback() {
                    @Override
                    public void accept(Object obj) {
                        choose((Integer) obj);
                    }

                    public void choose(Integer index) {
                        Section target = selectable.get(index);
                        if (activity != null) {
                            activity.addSongsToPlaylist(target, songIds);
                        }
                    }
                }
        );
    }

    public final void pickPlaylistToRemove(final List<Integer> songIds) {
        final List<Section> selectable = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (activity != null) {
            for (Section p : (List<Section>) activity.getPlaylists()) {
                if (p.getId() == 0) continue;
                selectable.add(p);
                names.add(p.getTitle());
            }
        }
        DialogViewHelper.getInstance().showListDialog(
                getContext(),
                getString(R.string.music_remove_from_playlist),
                names,
                new ValueCallback() {
                    @Override
                    public void accept(Object obj) {
                        choose((Integer) obj);
                    }

                    public void choose(Integer index) {
                        Section target = selectable.get(index);
                        if (activity != null) {
                            // Uses the same activity call as deletion, but passes the chosen
                            // playlist's id instead of 0.
                            activity.deleteSongs(target.getId(), songIds);
                        }
                    }
                }
        );
    }

    public final void confirmDeleteSong(Category song) {
        // The single id is wrapped in a list, so single and bulk deletes reach
        // activity.deleteSongs the same way.
        List<Integer> songIds = new ArrayList<>();
        songIds.add(song.getId());
        DialogViewHelper.getInstance().showConfirmDialog(
                getContext(),
                getString(R.string.delete_confirm),
                () -> deleteSongs(songIds)
        );
    }

    public final void confirmDeleteSongs(final List<Integer> ids) {
        DialogViewHelper.getInstance().showConfirmDialog(
                getContext(),
                getString(R.string.delete_confirm),
                () -> deleteSongsConfirmed(ids)
        );
    }

    public final void deleteSongs(List<Integer> ids) {
        // Both delete paths pass 0 as the first argument, the same id the playlist pickers skip.
        if (activity != null) activity.deleteSongs(0, ids);
    }

    public final void deleteSongsConfirmed(List<Integer> ids) {
        if (activity != null) activity.deleteSongs(0, ids);
    }

    public final void onSelectionCancel(View v) {
        clearSelection();
    }

    public final void onAddToPlaylistClick(View v) {
        // Collects the ids of the current selection. An empty selection opens no dialog, and the
        // remove and delete handlers below work the same way.
        List<Category> selected = adapter.getSelection();
        if (!selected.isEmpty()) {
            List<Integer> ids = new ArrayList<>();
            for (Category s : selected) ids.add(s.getId());
            pickPlaylistToAdd(ids);
        }
    }

    public final void onRemoveFromPlaylistClick(View v) {
        List<Category> selected = adapter.getSelection();
        if (!selected.isEmpty()) {
            List<Integer> ids = new ArrayList<>();
            for (Category s : selected) ids.add(s.getId());
            pickPlaylistToRemove(ids);
        }
    }

    public final void onDeleteSelectedClick(View v) {
        List<Category> selected = adapter.getSelection();
        if (!selected.isEmpty()) {
            List<Integer> ids = new ArrayList<>();
            for (Category s : selected) ids.add(s.getId());
            confirmDeleteSongs(ids);
        }
    }

    public void showSongMenu(final Category song) {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.multiple_selection));
        list.add(getString(R.string.music_add_to_playlist));
        list.add(getString(R.string.music_remove_from_playlist));
        list.add(getString(R.string.settings_erase_all_button));
        DialogViewHelper.getInstance().showListDialog(
                getContext(),
                getString(R.string.choose),
                list,
                new ValueCallback() {
                    @Override
                    public void accept(Object obj) {
                        choose((Integer) obj);
                    }

                    // Indexes follow the order of items above: 0 starts a selection with this
                    // song, 1 adds it to a playlist, 2 removes it from one, and 3 deletes it after
                    // confirmation.
                    public void choose(Integer index) {
                        if (index == 2) {
                            List<Integer> ids = new ArrayList<>();
                            ids.add(song.getId());
                            pickPlaylistToRemove(ids);
                        } else if (index == 3) {
                            confirmDeleteSong(song);
                        } else if (index == 1) {
                            List<Integer> ids = new ArrayList<>();
                            ids.add(song.getId());
                            pickPlaylistToAdd(ids);
                        } else if (index == 0) {
                            Toast.makeText(getContext(), "Hint: Long press a item to select multiple items", Toast.LENGTH_LONG).show();
                            // Adds or removes this song in the adapter's selection.
                            adapter.toggleSelection(song);
                        }
                    }
                }
        );
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host leaves activity null. Actions then do nothing, though the pickers still
        // open with empty lists.
        if (context instanceof MusicManagerActivity) {
            activity = (MusicManagerActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_music_manager_songs, container, false);

        fabUpload = view.findViewById(R.id.fabButtonUpload);
        fabUpload.setOnClickListener(v -> openFilePicker(v));

        toolbarBottom = view.findViewById(R.id.toolbarBottom);
        // The toolbar starts hidden and the upload button shown. updateSelection swaps them once
        // songs are selected.
        toolbarBottom.setVisibility(View.GONE);
        View buttonSelectionCancel = (ImageButton) view.findViewById(R.id.buttonSelectionCancel);
        selectionInfo = view.findViewById(R.id.textViewSelectionInfo);
        playlistAddButton = view.findViewById(R.id.buttonPlaylistAdd);
        View playlistRemoveButton = view.findViewById(R.id.buttonPlaylistDelete);
        View deleteSelectedButton = view.findViewById(R.id.buttonSelectionDelete);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerSongs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Selection changes go to updateSelection, and plain taps go to showSongMenu.
        adapter = new SongSelectionAdapter(songs, new SongSelectionAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int selectedCount, boolean limitReached) {
                updateSelection(selectedCount, limitReached);
            }

            @Override
            public void onSongTap(Category song) {
                showSongMenu(song);
            }
        });
        recyclerView.setAdapter(adapter);

        buttonSelectionCancel.setOnClickListener(v -> onSelectionCancel(v));
        playlistAddButton.setOnClickListener(v -> onAddToPlaylistClick(v));
        playlistRemoveButton.setOnClickListener(v -> onRemoveFromPlaylistClick(v));
        deleteSelectedButton.setOnClickListener(v -> onDeleteSelectedClick(v));

        showFab();

        return view;
    }
}
