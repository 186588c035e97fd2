// Stand-in for the maker's positioning SDK: no positioning; it keeps the venue of the started map and
// the region the map was last sent to, and shows them in a MapView.
package com.calnevik.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.calnevik.mapview.MapView;
import com.calnevik.sdk.pojo.Region;
import com.calnevik.sdk.pojo.User;

public class Calnevik {
    private long venueId;
    private Region region;
    private boolean navigating;
    private boolean mapStarted;
    private MapView mapView;

    Calnevik() {
    }

    /** Nothing to do without positioning. */
    public void registerUser(User user) {
    }

    /** Shows the venue's map in the activity and calls its onMapStarted on the main thread. */
    public void startMap(final CalnevikActivity activity, long venueId) {
        this.venueId = venueId;
        region = null;
        mapStarted = false;
        mapView = new MapView();
        Bundle args = new Bundle();
        args.putString(MapView.ARG_LABEL, label());
        mapView.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, mapView).commit();
        new Handler(Looper.getMainLooper()).post(() -> {
            mapStarted = true;
            activity.onMapStarted();
        });
    }

    public void navigateToRegion(Region region, boolean showInfo) {
        this.region = region;
        navigating = true;
        showLabel();
    }

    public void centerOnRegion(Region region) {
        this.region = region;
        navigating = false;
        showLabel();
    }

    public void stopPositioning() {
        mapStarted = false;
    }

    public long getVenueId() {
        return venueId;
    }

    public Region getRegion() {
        return region;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public boolean isMapStarted() {
        return mapStarted;
    }

    private String label() {
        String text = "Venue " + venueId;
        if (region != null) {
            text += (navigating ? " - route to region " : " - region ") + region.getId();
        }
        return text;
    }

    private void showLabel() {
        if (mapView != null) {
            mapView.setLabel(label());
        }
    }
}
