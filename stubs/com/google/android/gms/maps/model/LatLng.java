// Stand-in for Google Maps' coordinate pair (the stand-in map draws nothing, so it holds nothing).
package com.google.android.gms.maps.model;

public class LatLng {
    public LatLng(double latitude, double longitude) {
    }
}
