// Stand-in for the LinkedIn SDK's session (sign-in service). It signs nobody in by itself: sign-in
// fails unless a test has handed it a profile with setTestProfile.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {
    private static final LISessionManager INSTANCE = new LISessionManager();
    private static String testProfile;
    private String sessionProfile;

    public static LISessionManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Test hook: the profile JSON of the account that may sign in; null (the default) means none. */
    public static synchronized void setTestProfile(String json) {
        testProfile = json;
        INSTANCE.sessionProfile = null;
    }

    /** Signs in; the listener is called on the main thread. */
    public void init(Activity activity, Scope scope, final AuthListener listener, boolean showGoToAppStoreDialog) {
        final String profile;
        synchronized (LISessionManager.class) {
            profile = testProfile;
            sessionProfile = profile;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (profile != null) {
                listener.onAuthSuccess();
            } else {
                listener.onAuthError(new LIAuthError("LinkedIn sign-in is not available"));
            }
        });
    }

    /** Profile JSON of the signed-in account, or null. */
    synchronized String getSessionProfile() {
        return sessionProfile;
    }
}
