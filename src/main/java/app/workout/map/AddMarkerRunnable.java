/*
 * Builds an osmdroid marker at a given point with a bitmap icon, title and snippet, and adds it to
 * the renderer's map overlays when run. WorkoutTrackRenderer posts it through its main-thread
 * handler, so the overlay list is only changed on that thread.
 */
package app.workout.map;

import app.lookup14.LatLngPoint;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.osmdroid.views.overlay.Marker;

import org.osmdroid.util.GeoPoint;

public class AddMarkerRunnable implements Runnable {

    private final WorkoutTrackRenderer renderer;
    private final Bitmap icon;
    private final LatLngPoint point;
    private final String title, snippet;
    
    public AddMarkerRunnable(WorkoutTrackRenderer mapController, LatLngPoint point, Bitmap icon, String title, String snippet) {
        this.renderer = mapController;
        this.icon = icon;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    @Override
    public void run() {
        Marker m6 = new Marker(renderer.mapController.map);
        m6.setPosition(new GeoPoint(point.latitude, point.longitude));
        m6.setIcon(new BitmapDrawable(renderer.activity.getResources(), icon));
        m6.setTitle(title);
        m6.setSnippet(snippet);
        // Centres the icon on the point instead of osmdroid's default bottom-centre anchor, which
        // suits the round 60 px distance badges the renderer passes in.
        m6.setAnchor(0.5F, 0.5F);
        
        renderer.mapController.map.getOverlays().add(m6);
    }
}
