// Stand-in for GoogleMap of Google Maps (com.google.android.gms.maps): the served play-services-maps needs
// Google Play services, which Robolectric lacks, so its map never becomes ready. This map holds its camera,
// markers and circles in memory, and its MapView draws them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener onMarkerClickListener;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private float minZoom = 2f;
    private float maxZoom = 21f;
    private boolean myLocationEnabled;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        circles.add(circle);
        redraw();
        return circle;
    }

    /** Removes every marker and circle. */
    public void clear() {
        markers.clear();
        circles.clear();
        redraw();
    }

    public void remove(Marker marker) {
        markers.remove(marker);
        redraw();
    }

    public void redraw() {
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.getTarget();
        if (update.getZoom() != null) zoom = update.getZoom();
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        redraw();
    }

    /** Moves the camera at once; the stand-in has no camera animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    LatLng getTarget() {
        return target;
    }

    float getZoom() {
        return zoom;
    }

    public float getMinZoomPreference() {
        return minZoom;
    }

    public void setMinZoomPreference(float minZoomPreference) {
        minZoom = minZoomPreference;
    }

    public float getMaxZoomPreference() {
        return maxZoom;
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = maxZoomPreference;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only the flag is stored: no location dot is drawn and no permission is checked, whereas
     * Google Maps throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** A tap on [marker]: the listener may consume it, else the camera centres on the marker. */
    void onMarkerTapped(Marker marker) {
        // No info window opens here; by default Google Maps both moves the camera to the marker
        // and shows its info window.
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }
}
