// Stand-in for Firebase Crash Reporting: nothing is reported, exceptions are only logged.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "report", throwable);
    }
}
