/*
 * Receives a deep-link URI, takes a fair code, language and passcode from its path, and hands them
 * to SplashActivity as a login bundle. If the app is running with a logged-in user whose passcode
 * matches, it brings the splash screen forward without the bundle. If the passcode differs, it
 * logs out first, and the logout callbacks start a fresh launch. Any parse or validation error is
 * logged and the activity finishes.
 */
package com.calnevik.icci.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.utility.CommonUtility;

import java.util.List;

public class DeepLinkActivity extends AppCompatActivity implements LoginManager.Listener {
    private static final String TAG = "DeepLinkActivity";
    private Bundle bundleForLogin; // Login to be performed using this.
    private Intent intentForSplashScreen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialization();
    }

    private void initialization() {
        try {
            // These flags keep the window from taking focus or touches while it routes the link.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            Intent intent = getIntent();
            Uri data = intent.getData();

            List<String> segments = data.getPathSegments();
            // First field is not interested.
            List<String> list = segments.subList(1, segments.size());
            String fairCode = list.get(0);
            String lang = list.get(1);
            String passCode = list.get(2);

            if (!CommonUtility.stringsNotNullOrEmpty(new String[]{fairCode, lang, passCode}))
                throw new Exception("Not all fields are non-empty");

            // Send bundle into SplashActivity.
            bundleForLogin = new Bundle();
            bundleForLogin.putString(KEYS.FAIR_CODE.getValue(), fairCode);
            bundleForLogin.putString(KEYS.LANG.getValue(), lang);
            bundleForLogin.putString(KEYS.PASS_CODE.getValue(), passCode);
            intentForSplashScreen = new Intent(this, SplashActivity.class);

            boolean isAppRunning = CommonUtility.isAppRunning(this, this.getPackageName());
            // A missing user ID counts as not logged in and takes the fresh-launch path.
            if (isAppRunning && LoginManager.isLoggedIn() && LoginManager.getUserID() != null) { // User is logged in
                if (passCode.equals(LoginManager.getPasscode())) { // And passcode are same
                    protocol_AlreadyIn();
                } else { // And passcode are not same. We reset outgoing user if app is running.
                    // The logout result arrives in onLogoutSuccess or onLogoutFail, and both start
                    // the fresh launch, so the bundle is delivered either way.
                    new LoginManager(this, this).logout(this);
                }
            } else { // User is not logged in
                protocol_FreshLaunch();
            }

        } catch (Exception e) {
            Log.e(TAG, "initialization: ", e);
            finish();
        }
    }

    private synchronized void protocol_AlreadyIn() {
        if (intentForSplashScreen == null)
            intentForSplashScreen = new Intent(this, SplashActivity.class);
        // No login bundle is attached here, so SplashActivity starts without new credentials.
        intentForSplashScreen.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intentForSplashScreen);
        finish();
    }

    private synchronized void protocol_FreshLaunch() {
        if (intentForSplashScreen == null)
            intentForSplashScreen = new Intent(this, SplashActivity.class);

        intentForSplashScreen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intentForSplashScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK together with CLEAR_TASK clears the existing task before SplashActivity starts,
        // so no screen from the previous session stays underneath.
        intentForSplashScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentForSplashScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The login bundle is nested under the KEYS.BUNDLE_NAME key, and the receiver has to read
        // it with that same key.
        intentForSplashScreen.putExtra(KEYS.BUNDLE_NAME.getValue(), bundleForLogin);
        startActivity(intentForSplashScreen);
        finish();
    }

    @Override
    public void onLoginSuccess() { // Case will not be ocurring.
    }

    @Override
    public void onLoginFail(String message) { // Case will not be ocurring.
    }

    @Override
    public void onLogoutSuccess() {
        protocol_FreshLaunch();
    }

    @Override
    public void onLogoutFail() {
        protocol_FreshLaunch();
    }

    /**
     * Holds the extra keys: BUNDLE_NAME names the outer extra, and the other three name the
     * entries inside the nested bundle.
     */
    public enum KEYS {
        BUNDLE_NAME("loggo"), LANG("lang"), FAIR_CODE("fairCode"), PASS_CODE("passCode");

        KEYS(String val) {
            this.val = val;
        }

        private String val;

        public String getValue() {
            return this.val;
        }
    }
}
