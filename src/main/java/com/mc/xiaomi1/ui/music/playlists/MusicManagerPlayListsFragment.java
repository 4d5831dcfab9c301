/*
 * Shows playlist sections in a RecyclerView and turns user choices into create, rename and delete
 * calls on the host MusicManagerActivity. Tapping a row or its edit icon opens a two-item menu.
 * Rename and delete then each open a second dialog through DialogViewHelper, and only that
 * dialog's callback calls into the activity. The activity reference is set in onAttach only when
 * the host is a MusicManagerActivity, and each call into it checks for null. The activity pushes
 * fresh data through updatePlaylists, which refills the list the adapter reads and shows or hides
 * the add button.
 */
package com.mc.xiaomi1.ui.music.playlists;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.Section;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.music.MusicManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class MusicManagerPlayListsFragment extends Fragment {

    public PlaylistAdapter adapter;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place and never
     * reassigned.
     */
    public final List<Section> playlists = new ArrayList<>();
    public MusicManagerActivity activity;
    public FloatingActionButton fabAdd;

    public final void onAddClick(View v) {
        addPlaylist();
    }

    public final void deletePlaylist(Section section) {
        if (activity != null) {
            activity.deletePlaylist(section);
        }
    }

    public final void confirmDelete(final Section section) {
        // A section with id 0 gets no dialog. This repeats the id > 0 guard in showItemMenu, so
        // direct callers are covered too.
        if (section.getId() == 0) {
            return;
        }
        DialogViewHelper.getInstance().showConfirmDialog(
                getContext(),
                getString(R.string.delete_confirm),
                () -> deletePlaylist(section)
        );
    }

    public final void renamePlaylist(final Section section) {
        if (section.getId() == 0) {
            return;
        }
        // The provider seeds the field with the current title. The callback drops empty input, so
        // clearing the field keeps the old name.
        DialogViewHelper.getInstance().showInputDialog(
                getContext(),
                getString(R.string.main_workout_rename),
                new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return section.getTitle();
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String value) {
                        if (!value.isEmpty() && activity != null) {
                            activity.renamePlaylist(section, value);
                        }
                    }
                }
        );
    }

    public final void showItemMenu(final View view, final Section section) {
        // The order of items fixes the indexes handled below: 0 renames and 1 deletes.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.main_workout_rename));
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

                    public void choose(Integer index) {

                        // Both options need id > 0, so sections with id 0 or a negative id get no
                        // action from this menu.
                        if (index == 0) {
                            if (section.getId() > 0) {
                                renamePlaylist(section);
                            }
                        } else if (index == 1) {
                            if (section.getId() > 0) {
                                confirmDelete(section);
                            }
                        }
                    }

                }
        );
    }

    public final void addPlaylist() {
        // The field starts empty, and an empty result creates nothing.
        DialogViewHelper.getInstance().showTextInputDialog(
                getContext(),
                getString(R.string.music_new_playlist),
                getString(R.string.title),
                "",
                new StringCallback() {
                    @Override
                    public void accept(String value) {
                        if (!value.isEmpty()) {
                            if (activity != null) {
                                activity.createPlaylist(value);
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which turns every action that needs it into a
        // no-op.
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
        View view = inflater.inflate(R.layout.fragment_music_manager_playlists, container, false);

        fabAdd = view.findViewById(R.id.fabButtonAdd);
        fabAdd.setOnClickListener(v -> onAddClick(v));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerPlaylists);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Taps on a row and on its edit icon both arrive here. The menu opens only while a host
        // activity is attached.
        adapter = new PlaylistAdapter(playlists, new PlaylistAdapter.ItemListener() {
            @Override
            public void onItemClick(View v, Section s) {
                if (activity != null) {
                    showItemMenu(v, s);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Must run after onCreateView, because adapter and fabAdd are created there. The add button
     * shows only when selected > 0: for example, 0 hides it and 3 shows it.
     */
    public void updatePlaylists(List<Section> categories, int selected) {
        playlists.clear();
        playlists.addAll(categories);
        adapter.notifyDataSetChanged();
        if (selected > 0) {
            fabAdd.show();
        } else {
            fabAdd.hide();
        }
    }
}
