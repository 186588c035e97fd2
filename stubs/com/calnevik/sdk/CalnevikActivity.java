// Stand-in for the maker's positioning SDK: base activity of map screens, told when the map is up.
package com.calnevik.sdk;

import android.support.v7.app.AppCompatActivity;

public class CalnevikActivity extends AppCompatActivity {
    /** Called on the main thread once the map started by Calnevik.startMap is shown. */
    public void onMapStarted() {
    }
}
