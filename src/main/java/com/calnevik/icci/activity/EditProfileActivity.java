/*
 * Shows the user's profile-edit web page in a WebView and refreshes the stored user when the
 * screen is left. The URL comes from the app settings with the passcode substituted in, and a
 * progress bar tracks loading until the page completes. Back and the home button both request a
 * user update through LoginManager instead of closing directly. The activity finishes from
 * whichever LoginManager callback arrives.
 */
package com.calnevik.icci.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnevik.icci.R;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.FairApplication;
import com.calnevik.icci.singleton.ThemeManager;

public class EditProfileActivity extends AppCompatActivity implements LoginManager.Listener {
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupTheme();
        setContentView(R.layout.activity_edit_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        TextView toolbarTitle = (TextView) findViewById(R.id.bar_title);
        toolbarTitle.setText(R.string.title_edit_profile);

        initializeComponents();
    }

    private void initializeComponents() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mWebView = (WebView) findViewById(R.id.web_view_edit_user);
        mProgressBar = (ProgressBar) findViewById(R.id.edit_user_progress_bar);
        mProgressBar.getProgressDrawable().setColorFilter(Color.argb(255, 68, 171, 217), android.graphics.PorterDuff.Mode.SRC_IN);


        String passcode = "";
        try {
            // If reading the passcode throws, the exception is only printed, and the URL is built
            // with the initial value in place of the passcode.
            passcode = LoginManager.getPasscode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every "@PassCode" occurrence in the configured URL is replaced, since String.replace
        // substitutes all matches.
        String updateProfileUrl = FairApplication.getInstance().getAppSettings().getUpdateProfileUrl().replace("@PassCode", passcode);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                mProgressBar.setProgress(progress);
                // The bar is hidden once the reported progress reaches Constant.MAX_PROGRESS.
                // Nothing here shows it again on later page loads.
                if (progress == Constant.MAX_PROGRESS) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(updateProfileUrl);
    }

    private void setupTheme() {
        setTheme(ThemeManager.getNoActionBarTheme());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            updateUser();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back alone never closes the screen; it waits for
        // one of the LoginManager callbacks below.
        updateUser();
    }

    private void updateUser() {
        new LoginManager(EditProfileActivity.this, EditProfileActivity.this).updateUser();
    }

    /**
     * Each of the four callbacks finishes, so the screen closes whether the user update succeeds
     * or fails.
     */
    @Override
    public void onLoginSuccess() {
        finish();
    }

    @Override
    public void onLoginFail(String errorMessage) {
        finish();
    }

    @Override
    public void onLogoutSuccess() {
        finish();
    }

    @Override
    public void onLogoutFail() {
        finish();
    }
}
