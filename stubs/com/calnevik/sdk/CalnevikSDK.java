// Stand-in for the maker's positioning SDK entry point: initialize once, then getInstance.
package com.calnevik.sdk;

import android.content.Context;

public class CalnevikSDK {
    private static Calnevik instance;

    public static synchronized void initialize(Context context, CalnevikListener listener, String apiKey,
                                               String apiSecret, String accessToken) {
        if (instance == null) {
            instance = new Calnevik();
        }
    }

    /** Null until initialize was called. */
    public static synchronized Calnevik getInstance() {
        return instance;
    }
}
