// Stand-in for the LinkedIn SDK's API client: answers any GET with the signed-in account's profile,
// and fails when nobody is signed in through LISessionManager.
package com.linkedin.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class APIHelper {
    private static final APIHelper INSTANCE = new APIHelper();

    public static APIHelper getInstance(Context context) {
        return INSTANCE;
    }

    /** The listener is called on the main thread. */
    public void getRequest(Context context, String url, final ApiListener listener) {
        final String profile = LISessionManager.getInstance(context).getSessionProfile();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (profile == null) {
                listener.onApiError(new LIApiError("not signed in to LinkedIn", null));
                return;
            }
            try {
                listener.onApiSuccess(new ApiResponse(new JSONObject(profile)));
            } catch (JSONException e) {
                listener.onApiError(new LIApiError("bad profile JSON", e));
            }
        });
    }
}
