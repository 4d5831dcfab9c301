/*
 * Keeps a local copy of a song library and its playlists, and keeps the songs and playlists
 * fragments in step with it through broadcasts. The fragments call the action methods. Each one
 * shows the progress overlay and sends a single request intent through sendRequest. The reply
 * broadcast then edits songItems or playlistItems, relinks songs to their playlists and pushes the
 * lists to the fragments. File uploads started from the picker report progress, failure and
 * success through other broadcasts that drive the ring bar and toolbar title and end with
 * finishUpload. The receiver is registered in onCreate, which then shows the overlay and sends a
 * start-up broadcast; onDestroy unregisters it.
 */
package com.mc.xiaomi1.ui.music;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import config.ScoreCalculator;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.Section;
import com.mc.xiaomi1.model.Category;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.music.playlists.MusicManagerPlayListsFragment;
import com.mc.xiaomi1.ui.music.songs.MusicManagerSongsFragment;

import app.plugin.AppUtils;


import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MusicManagerActivity extends InsetsBaseActivity {

    /**
     * Action code sent in sendRequest and matched in the reply switch; codes 2, 3 and 4 (rename,
     * add songs, remove songs) are written as bare literals.
     */
    private static final int REQUEST_DELETE_PLAYLIST = 1;
    private static final int REQUEST_NEW_PLAYLIST = 0;
    public MusicManagerPlayListsFragment playlistsFragment;
    public MusicManagerSongsFragment songsFragment;
    public View fragmentContainer;
    public BottomNavigationView bottomNavigation;
    public TextView progressText;
    public View loadingView;
    public RingProgressBar progressBar;
    /**
     * True from showUploadProgress until finishUpload or resetLoadingUi; while set, the toolbar up
     * button is not handled.
     */
    public boolean busy;
    /**
     * Free space in megabytes, as read from the broadcast; formatSpace turns it into the toolbar
     * subtitle.
     */
    public int availableSpace;
    public int selectedPlaylistId = 0;
    public int actionType = 0;
    public String[] names;

    public ActivityResultLauncher filePickerLauncher;
    
    /**
     * Shared with the songs fragment by reference through setSongs, so edits here show up there
     * once the adapter is notified.
     */
    public final List<Category> songItems = new ArrayList<>();
    /**
     * Shared with the playlists fragment through updatePlaylists and returned as-is by
     * getPlaylists; linkSongsToPlaylists reads it to rebuild each song's playlist links.
     */
    public final List<Section> playlistItems = new ArrayList<>();
    
    /**
     * Every branch runs on the main thread, because the receiver is registered without a handler,
     * so touching views and the shared lists here needs no locking.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isInvalidIntent(intent)) {
                return;
            }

            String action = intent.getAction();

            if (action.equals("467fab00-5e10-43b1-9b79-f4d7e1effc94")) {
                // Stores the action type, the selected playlist id, the free space and the names
                // array in fields, and later list refreshes reuse the selected id.
                actionType = intent.getIntExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", 0);
                selectedPlaylistId = intent.getIntExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", 0);
                availableSpace = intent.getIntExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", 0);
                names = intent.getStringArrayExtra("105b28cf-c79e-44d6-9918-172ef6517902");
                
                // Update UI
                getSupportActionBar().setSubtitle(getString(R.string.music_available_space) + 
                    formatSpace(availableSpace));

                // Empties the playlist list, so the fragment below is given an empty list until a
                // playlist broadcast fills it again.
                clearPlaylists();
                
                if (playlistsFragment != null) {
                    playlistsFragment.updatePlaylists(playlistItems, selectedPlaylistId);
                }

            } else if (action.equals("a143a192-925c-456e-83e8-d1495fa7a2f0")) {
                // Songs may come in more than one broadcast; each batch is merged into songItems,
                // and items already present, as judged by Category.equals, are skipped.
                Parcelable[] arr = intent.getParcelableArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                if (arr != null) {
                    for (Parcelable o: arr) {
                        // Elements that are not Category instances are ignored instead of causing
                        // a cast failure.
                        if (o instanceof Category) {
                            Category category = (Category) o;
                            if (!songItems.contains(category)) {
                                songItems.add(category);
                            }
                        }
                    }
                }
                
                if (songsFragment != null) {
                    songsFragment.setSongs(songItems);
                }
                
            } else if (action.equals("8992b0fa-6365-4a64-935e-120980408b85")) {
                Parcelable[] arr = intent.getParcelableArrayExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                if (arr != null) {
                    for (Parcelable o: arr) {
                        if (o instanceof Section) {
                            Section playlist = (Section) o;
                            // Duplicate playlists are skipped the same way, through
                            // Section.equals.
                            if (!playlistItems.contains(playlist)) {
                                playlistItems.add(playlist);
                            }
                        }
                    }
                }
                
                // Relinks after merging, so each song lists the playlists that now contain it even
                // when songs arrived before their playlists.
                linkSongsToPlaylists();
                
                if (playlistsFragment != null) {
                    playlistsFragment.updatePlaylists(playlistItems, selectedPlaylistId);
                }
                
            } else if (action.equals("c347773d-a27f-4b45-9240-37c9e31ae95e")) {
                intent.getBooleanExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", false);
                int action_type = intent.getIntExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", 0);
                int playlist_id = intent.getIntExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", 0);
                String playlist_name = intent.getStringExtra("105b28cf-c79e-44d6-9918-172ef6517902");
                List<Integer> song_ids = AppUtils.toList(intent.getIntArrayExtra("8693d05b-c988-4176-ada5-2ff2f8f8ddff"));

                // The reply ends the pending request, so the overlay is hidden and the song
                // selection is cleared before the lists change.
                resetLoadingUi();

                switch (action_type) {
                    case REQUEST_NEW_PLAYLIST:
                        // Create new playlist
                        if (playlist_id != -1 && playlist_name != null) {
                            Section newPlaylist = new Section(playlist_id, playlist_name, new ArrayList<>());
                            playlistItems.add(newPlaylist);
                            if (playlistsFragment != null) {
                                playlistsFragment.updatePlaylists(playlistItems, selectedPlaylistId);
                            }
                        }
                        break;
                        
                    case REQUEST_DELETE_PLAYLIST:
                        // Delete playlist
                        if (playlist_id != -1) {
                            // Removes only the first playlist with that id; the iterator is needed
                            // to remove while looping without a ConcurrentModificationException.
                            for (Iterator<Section> iterator = playlistItems.iterator(); iterator.hasNext();) {
                                if (iterator.next().getId() == playlist_id) {
                                    iterator.remove();
                                    break;
                                }
                            }
                            if (playlistsFragment != null) {
                                playlistsFragment.updatePlaylists(playlistItems, selectedPlaylistId);
                            }
                        }
                        
                        // Relinking drops the deleted playlist from every song that referenced it.
                        linkSongsToPlaylists();
                        break;
                        
                    case 2: // Rename playlist
                        if (playlist_id != -1 && playlist_name != null) {
                            for (Section p : playlistItems) {
                                if (p.getId() == playlist_id) {
                                    p.setName(playlist_name);
                                    break;
                                }
                            }
                            if (playlistsFragment != null) {
                                playlistsFragment.updatePlaylists(playlistItems, selectedPlaylistId);
                            }

                            linkSongsToPlaylists();
                        }
                        break;
                      
                    case 3: // Add songs to playlist
                        // Only ids not already in the playlist are added. For example, a playlist
                        // holding [1, 2] and a request for [2, 3] ends as [1, 2, 3].
                        if (playlist_id != -1 && song_ids != null && !song_ids.isEmpty()) {

                            for (Section p : playlistItems) {
                                if (p.getId() != playlist_id) continue;

                                // Edits the list returned by getSongIds and then sets it back, so
                                // the update holds whether or not the getter returns a copy.
                                List<Integer> currentSongs = p.getSongIds();

                                for (Integer id : song_ids) {
                                    if (!currentSongs.contains(id)) {
                                        currentSongs.add(id);
                                    }
                                }
                                p.setSongIds(currentSongs);
                                break;
                            }

                            linkSongsToPlaylists();
                        }
                        break;
                        
                    case 4: // Remove songs from one playlist, or from the library and every playlist
                        if (song_ids != null) {
                            // Playlist id 0 means the songs go from the library: they are removed
                            // from songItems and from the song list of every playlist.
                            if (playlist_id == 0) {
                                // remove the songs from the library and from every playlist
                                for (Iterator<Category> iterator = songItems.iterator(); iterator.hasNext();) {
                                    Category category = iterator.next();
                                    if (song_ids.contains(category.getId())) {
                                        iterator.remove();
                                    }
                                }

                                for (Section p : playlistItems) {
                                    List<Integer> currentSongs = p.getSongIds();
                                    // removeAll takes out every occurrence of each id. For
                                    // example, [1, 2, 2, 3] minus [2] becomes [1, 3].
                                    currentSongs.removeAll(song_ids);
                                    p.setSongIds(currentSongs);
                                }
                            } else {
                                // remove the songs from one playlist
                                for (Section p : playlistItems) {
                                    if (p.getId() == playlist_id) {
                                        List<Integer> currentSongs = p.getSongIds();
                                        currentSongs.removeAll(song_ids);
                                        p.setSongIds(currentSongs);
                                        break;
                                    }
                                }

                                linkSongsToPlaylists();
                            }
                            // Both fragments are refreshed in either branch, because one branch
                            // changes songItems and the other changes the playlist contents that
                            // songs display.
                            if (playlistsFragment != null) {
                                playlistsFragment.updatePlaylists(playlistItems, selectedPlaylistId);
                            }

                            if (songsFragment != null) {
                                songsFragment.setSongs(songItems);
                            }
                        }
                        break;
                }
                
            } else if (action.equals("2c1cdc19-8e2f-46c2-9d53-05832e1c0240")) {
                setToolbarTitle(getString(R.string.firmware_wrong_file));
                
            } else if (action.equals("4e6f2413-e4bb-4340-8cb3-644164e5edae")) {
                setToolbarTitle(getString(R.string.firmware_update_start_failed));
                // A failed start leaves the overlay on screen; finishUpload only clears busy,
                // enables the fragment container and sends its intent.
                finishUpload(false);

            } else if (action.equals("35aaa635-3166-4d9d-a48c-d37f954b432f")) {
                setToolbarTitle(getString(R.string.notification_status_watch_disconnected));
                finishUpload(false);

            } else if (action.equals("435fbd9f-e231-4bdb-afbf-511dcccd3fc6")) {
                setToolbarTitle(intent.getStringExtra("status"));

            } else if (action.equals("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221")) {
                String message = intent.getStringExtra("message");
                intent.getIntExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", 0);

                // Falls back to a generic failure text when the broadcast carries no message, so
                // the title and the alert are never empty.
                if (message == null) {
                    message = getString(R.string.firmware_update_failed);
                }

                setToolbarTitle(message);

                finishUpload(false);
                // Starts the delayed fade-out of the progress ring, which then resets the loading
                // UI.
                hideProgress(false);

                DialogViewHelper.getInstance()
                        .showAlertWithCallback(
                            MusicManagerActivity.this,
                            getString(R.string.in_app_purchase_start_failed_title),
                            message,
                            new Runnable() {
                                @Override
                                public void run() {
                                }
                            }
                        );

            } else if (action.equals("d288b5ef-4b71-4432-9c49-ec641bf0c788")) {
                UserPreferences.getInstance(getApplicationContext());
                // Shows the bar as full before finishUpload runs, whatever the last progress
                // broadcast reported.
                progressText.setText("100%");
                progressBar.setProgress(100);
                finishUpload(true);

                int objectId = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);

                // An object id of 2 only fades the overlay out. Any other value, including the -1
                // default, shows the overlay again and resends the start-up broadcast after 4000
                // ms.
                if (objectId == 2) {
                    hideProgress(true);
                } else {
                    showUploadProgress();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs four seconds later, so the overlay is shown again in case
                            // something reset it in the meantime.
                            showUploadProgress();
                            AppUtils.sendBroadcastAction(getApplicationContext(), "7b886b13-8751-456b-9bd1-3e9dc9eebe8a");
                        }
                    }, 4000);
                }
            } else if (action.equals("440d7eaf-9aa2-426f-84cf-be56656c6b03")) {
                finishUpload(false);
                
            } else if (action.equals("2bc128ac-7a29-4a68-aad1-f9684058b77f")) {
                // Missing progress defaults to 1. The value goes to both the text and the ring, so
                // 42 shows "42%" and sets the ring to 42.
                int progress = intent.getIntExtra("progress", 1);
                progressText.setText(progress + "%");
                progressBar.setProgress(progress);
            } else if (action.equals("933f19c8-ad1e-4aee-b26a-c5df5c0b50ba")){
               String msg = intent.getStringExtra("message");
               // The OK button's listener is empty, so the dialog only shows the message and
               // closes.
               AlertDialog.Builder builder = new MaterialAlertDialogBuilder(MusicManagerActivity.this)
                   .setMessage(msg)
                       .setTitle(MusicManagerActivity.this.getString(R.string.notice_alert_title))
                   .setPositiveButton(MusicManagerActivity.this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                       }
                   });
               builder.show();
            } else if("f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(action)){
                AppUtils.showDialogFromIntent(MusicManagerActivity.this, intent);
            }
        }
    };

    /**
     * Notifies the songs adapter rather than the playlists one, since songs show playlist data.
     */
    public final void clearPlaylists() {
        this.playlistItems.clear();
        if (this.songsFragment != null) {
            songsFragment.notifyAdapterChanged();
        }
    }

    /**
     * Returns false for any other menu id, so the bottom navigation does not mark that item as
     * selected.
     */
    public final boolean onNavItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.navigation_songs) {
            showFragment(songsFragment);
            return true;
        } else if (itemId == R.id.navigation_playlists) {
            showFragment(playlistsFragment);
            return true;
        }
        return false;
    }

    /**
     * replace removes whatever fragment the container holds, and commit runs later on the main
     * thread rather than at once.
     */
    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }
    
    // Action Methods
    public void createPlaylist(String name) {
        // Each action method shows the overlay before sending, so busy is set until the matching
        // reply or a failure broadcast arrives.
        showUploadProgress();
        // The id is -1 because the playlist does not exist yet; the reply carries the new id used
        // to build the Section.
        sendRequest(REQUEST_NEW_PLAYLIST, -1, name, null);
    }

    public void addSongsToPlaylist(Section playlist, List<Integer> songIds) {
        showUploadProgress();
        sendRequest(3, playlist.getId(), null, songIds);
    }
    
    public void renamePlaylist(Section playlist, String newName) {
        showUploadProgress();
        sendRequest(2, playlist.getId(), newName, null);
    }
    
    public void deletePlaylist(Section playlist) {
        showUploadProgress();
        sendRequest(1, playlist.getId(), null, null);
    }
    
    /**
     * Passing 0 as playlistId asks for the songs to be removed from the library and every
     * playlist, as the reply handler for code 4 shows.
     */
    public void deleteSongs(int playlistId, List<Integer> songIds) {
        showUploadProgress();
        sendRequest(4, playlistId, null, songIds);
    }
    
    public ActivityResultLauncher getFilePickerLauncher() {
        return filePickerLauncher;
    }

    public List<Section> getPlaylists() {
        return playlistItems;
    }
    
    // Sends a playlist request
    public void sendRequest(int actionType, int playlistId, String name, 
                           List<Integer> songIds) {
        // Packs the request into extras; the name and song ids may be null, depending on the
        // action.
        Intent intent = AppUtils.createIntent("d94f1ab3-fcd4-4146-9958-2e8a394aebb1");
        intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", actionType);
        intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", playlistId);
        intent.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", name);
        intent.putExtra("105b28cf-c79e-44d6-9918-172ef6517902", AppUtils.toIdString(songIds));
        AppUtils.sendIntent(getApplicationContext(), intent);
    }
    
    /**
     * Values below 1024 are shown as whole megabytes, and larger ones as gigabytes with one
     * decimal. For example, 512 gives "512 MB" and 1536 gives 1536 / 1024.0 = 1.5, shown as "1.5
     * GB". The default locale picks the decimal separator.
     */
    public static String formatSpace(int mb) {
        if (mb < 1024) {
            return mb + " MB";
        } else {
            return String.format("%.1f GB", mb / 1024.0);
        }
    }
    
    /**
     * Disables the fragment container and shows the overlay with "0%", while the ring starts at 1.
     */
    public void showUploadProgress() {
        this.busy = true;
        fragmentContainer.setEnabled(false);
        progressText.setText("0%");
        loadingView.setVisibility(View.VISIBLE);
        progressBar.setProgress(1);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the overlay visible; hiding it is left to hideProgress or resetLoadingUi.
     */
    public final void finishUpload(boolean success) {
        this.busy = false;
        Intent intent = AppUtils.createIntent("e7486945-fce9-4142-8f09-99920d3727c9");
        this.fragmentContainer.setEnabled(true);
        AppUtils.sendIntent(getApplicationContext(), intent);
    }

    public final void hideProgress(boolean isSuccess) {
        // Waits one second and then fades the ring out over 500 ms, so the final "100%" or the
        // failure state stays readable first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the activity has closed, so it stops rather than
                // animate views of a finished screen.
                if (isDestroyed() || isFinishing()) return;
                progressBar.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new android.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(android.animation.Animator animation) {}

                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            // Reset after fade out
                            resetLoadingUi();
                        }

                        @Override
                        public void onAnimationCancel(android.animation.Animator animation) {}

                        @Override
                        public void onAnimationRepeat(android.animation.Animator animation) {}
                    });
            }
        }, 1000); // 1 second delay
    }

    /**
     * Brings every piece of the loading state back to rest and clears the song selection, so any
     * earlier selection is not reused after a request.
     */
    private void resetLoadingUi() {
        busy = false;
        fragmentContainer.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        progressBar.setAlpha(1f);
        progressText.setText("");
        loadingView.setVisibility(View.GONE);

        if (songsFragment != null) {
            songsFragment.clearSelection();
            songsFragment.updateSelection(0, false);
        }
    }

    /**
     * Rebuilds every link from scratch, so links to deleted playlists or removed ids never linger.
     * The cost grows with playlists times playlist song ids times library songs.
     */
    public final void linkSongsToPlaylists() {
        // Reset songs before relinking
        for (Category song : songItems) {
            song.resetPlaylists();
        }

        // Iterate through each playlist
        for (Section playlist : playlistItems) {
            List<Integer> songIds = playlist.getSongIds();

            // For each song ID in this playlist, find it in songItems and link it to the playlist
            for (Integer songId : songIds) {
                for (Category song : songItems) {
                    // Ids with no matching library song are skipped, and only the first matching
                    // song is linked.
                    if (song.getId() == songId) {
                        song.addPlaylist(playlist);
                        break;
                    }
                }
            }
        }

        // Refresh songs fragment UI
        if (songsFragment != null) {
            songsFragment.notifyAdapterChanged();
        }
    }

    public final void setToolbarTitle(String message) {
        getSupportActionBar().setTitle(message);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drawing edge to edge puts content under the system bars, which the insets listener below
        // offsets with padding.
        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_music_manager);

        View mainView = findViewById(R.id.main);
        // Pads the root view by the system bar insets on each inset change and passes the insets
        // on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.band_menu_music));
        
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        fragmentContainer = findViewById(R.id.fragment_container);
        progressText = findViewById(R.id.textViewProgress);
        progressText.setText("");

        loadingView = findViewById(R.id.relativeLoading);
        loadingView.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBarUpload);
        progressBar.setVisibility(View.GONE);

        // Initialize fragments
        songsFragment = new MusicManagerSongsFragment();
        playlistsFragment = new MusicManagerPlayListsFragment();

        // Setup bottom navigation
        bottomNavigation = findViewById(R.id.nav_view);
        bottomNavigation.setOnItemSelectedListener(this::onNavItemSelected);

        // Show default fragment
        showFragment(playlistsFragment);
        showFragment(songsFragment);

        // Register file picker
        filePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    handleResult(result);
                }

                public void handleResult(ActivityResult result) {
                    // Only a successful result that holds a content URI starts an upload; a
                    // cancelled pick changes nothing.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                        showUploadProgress();
                        Intent intent = AppUtils.createIntent("7f190b0e-f982-4bf0-b502-c8b59214f77e");
                        // The URI is sent as a Parcelable under the same key that the list
                        // broadcasts use for their arrays.
                        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (Parcelable) result.getData().getData());
                        AppUtils.sendIntent(getApplicationContext(), intent);
                    }
                }
            }
        );

        IntentFilter filter = new IntentFilter();
        filter.addAction("467fab00-5e10-43b1-9b79-f4d7e1effc94");
        filter.addAction("c347773d-a27f-4b45-9240-37c9e31ae95e");
        filter.addAction("a143a192-925c-456e-83e8-d1495fa7a2f0");
        filter.addAction("8992b0fa-6365-4a64-935e-120980408b85");
        filter.addAction("97fdc00c-c7f1-42c0-91e8-17ac6d402ac1");
        filter.addAction("2c1cdc19-8e2f-46c2-9d53-05832e1c0240");
        filter.addAction("4e6f2413-e4bb-4340-8cb3-644164e5edae");
        filter.addAction("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221");
        filter.addAction("35aaa635-3166-4d9d-a48c-d37f954b432f");
        filter.addAction("435fbd9f-e231-4bdb-afbf-511dcccd3fc6");
        filter.addAction("d288b5ef-4b71-4432-9c49-ec641bf0c788");
        filter.addAction("440d7eaf-9aa2-426f-84cf-be56656c6b03");
        filter.addAction("2bc128ac-7a29-4a68-aad1-f9684058b77f");
        filter.addAction("933f19c8-ad1e-4aee-b26a-c5df5c0b50ba");
        filter.addAction("f4f955f2-5ab9-467a-b22a-6c78ffac493d");


        // RECEIVER_EXPORTED lets other apps send these actions, but only if they hold the
        // permission returned by ScoreCalculator.permission.get().
        ContextCompat.registerReceiver(
            this,
            receiver,
            filter,
            ScoreCalculator.permission.get(),
            null,
            ContextCompat.RECEIVER_EXPORTED
        );


        // The overlay stays up from start until a reply or failure broadcast clears it.
        showUploadProgress();
        AppUtils.sendBroadcastAction(getApplicationContext(), "7b886b13-8751-456b-9bd1-3e9dc9eebe8a");
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, which is ignored here so onDestroy still reaches super.
            unregisterReceiver(this.receiver);
        } catch (Exception e) {
            // Ignore
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning false while busy leaves the up button unhandled, so the user cannot leave
            // during a request.
            if (this.busy) {
                return false;
            }
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
