package com.calnevik.icci.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calnevik.icci.utility.linkedin.jsonmodels.linkedin_profile.LinkedInProfileJ;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import org.json.JSONObject;

/**
 * Runs one LinkedIn request (sign in, or fetch the member's profile) without showing anything and
 * returns RESULT_OK (with the profile for DATA) or RESULT_CANCELED to the activity that started it.
 */
public class LinkedInLoginActivity extends Activity {

    public enum REQUESTS_TO_EXECUTE {
        AUTH(3001), DATA(3002);

        private final int code;

        REQUESTS_TO_EXECUTE(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static class KEY_SETS {
        public static class DATA {
            public static final String USER_DATA = "linkedin_user_data";
        }
    }

    private static final String TAG = "LinkedIn";
    private static final String REQUEST = "request";
    private static final String PROFILE_URL = "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,email-address,picture-url)?format=json";

    /**
     * Starts the request; the result reaches the activity's onActivityResult with request.getCode().
     */
    public static void checkLinkedIn(Activity activity, REQUESTS_TO_EXECUTE request) {
        Intent intent = new Intent(activity, LinkedInLoginActivity.class);
        intent.putExtra(REQUEST, request.name());
        activity.startActivityForResult(intent, request.getCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the request is already running
        }
        if (REQUESTS_TO_EXECUTE.valueOf(getIntent().getStringExtra(REQUEST)) == REQUESTS_TO_EXECUTE.AUTH) {
            LISessionManager.getInstance(getApplicationContext()).init(this, Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS), new AuthListener() {
                @Override
                public void onAuthSuccess() {
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onAuthError(LIAuthError error) {
                    Log.e(TAG, "onAuthError: ", error);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }, true);
        } else {
            APIHelper.getInstance(getApplicationContext()).getRequest(this, PROFILE_URL, new ApiListener() {
                @Override
                public void onApiSuccess(ApiResponse apiResponse) {
                    JSONObject json = apiResponse.getResponseDataAsJson();
                    LinkedInProfileJ profile = new LinkedInProfileJ(json.optString("id", null), json.optString("firstName", null),
                            json.optString("lastName", null), json.optString("emailAddress", null), json.optString("pictureUrl", null));
                    setResult(RESULT_OK, new Intent().putExtra(KEY_SETS.DATA.USER_DATA, profile));
                    finish();
                }

                @Override
                public void onApiError(LIApiError error) {
                    Log.e(TAG, "onApiError: ", error);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        }
    }
}
