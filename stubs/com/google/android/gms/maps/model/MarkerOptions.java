// Stand-in for Google Maps' marker description (the stand-in map draws nothing, so it holds nothing).
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }
}
