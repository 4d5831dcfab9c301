/*
 * Keeps one osmdroid MapView tied to the fragment's view: it is built in onCreateView, announced
 * in onViewCreated, resumed and paused with the fragment, and detached and dropped in
 * onDestroyView. A new view builds a new map, so a MapView taken from getMap is only good until
 * the view is destroyed.
 */
package app.workout.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.views.MapView;

/**
 * A fragment that shows one osmdroid map (the default OpenStreetMap tiles). The ready callback
 * is told once the map view exists; getMap is null before.
 */
public class OsmMapFragment extends Fragment {
    public MapView map;
    /**
     * Read only in onViewCreated, so it must be set before the view is created to hear about that
     * map.
     */
    public BaseException2 readyCallback;

    public static OsmMapFragment newInstance() {
        OsmMapFragment fragment = new OsmMapFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setReadyCallback(BaseException2 readyCallback) {
        this.readyCallback = readyCallback;
    }

    public MapView getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new MapView(inflater.getContext());
        map.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
        map.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return map;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (readyCallback != null) {
            readyCallback.onReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when no view exists, for example after onDestroyView.
        if (map != null) {
            map.onResume();
        }
    }

    @Override
    public void onPause() {
        if (map != null) {
            map.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (map != null) {
            map.onDetach();
        }
        // Cleared so getMap returns null until onCreateView builds the next map.
        map = null;
        super.onDestroyView();
    }
}
