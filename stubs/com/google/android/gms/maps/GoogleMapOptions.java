// Stand-in for Google Maps' map options.
package com.google.android.gms.maps;

public class GoogleMapOptions {
    public GoogleMapOptions liteMode(boolean enabled) {
        return this;
    }
}
