/*
 * Reads the position once, in the constructor; the getters return that snapshot and nothing
 * refreshes it, so a new fix needs a new GpsTracker. canGetLocation means an enabled provider
 * answered without a SecurityException, even with no stored fix, so it can be true while both
 * coordinates are zero. showSettingsAlert only builds and shows the dialog; what the user changes
 * in settings is not seen by this instance.
 */
package com.torlera.snb.others.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.torlera.snb.R;

/** The device position, read once from the last fix of the GPS or network provider (0.0 when there is none). */
public class GpsTracker {
    private final Context context;
    private boolean canGetLocation = false;
    private double latitude = 0.0;
    private double longitude = 0.0;

    public GpsTracker(Context context) {
        this.context = context;
        getLocation();
    }

    private void getLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return;
        Location location = null;
        // GPS is tried first; the network fix is used only when GPS gave none, even if the network
        // one is newer.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) continue;
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                // Set before the result is checked, so an enabled, permitted provider with no
                // stored fix still counts.
                canGetLocation = true;
                if (location == null && last != null) location = last;
            } catch (SecurityException ignored) {
                // no location permission: this provider gives nothing
            }
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /** Asks the user to turn location on and opens the location settings. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.gpsisnot)
                .setPositiveButton(R.string.Setting_User, (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }
}
