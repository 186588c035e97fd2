/*
 * Starts the app. It sets the fair SDK root URL, stores the login and profile URLs in a shared
 * AppSettings, calls initCalnevik, and then runs GetFairDataTask. If the fair is found in Realm
 * afterwards, its theme id is applied and its images are preloaded; either way, a login follows.
 * The login uses the deep link's passcode or the cached session. Every login callback, and any
 * exception thrown while starting the login, ends in openFairMenu, which opens FairMenuActivity
 * and finishes the splash.
 */
package com.calnevik.icci.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.icci.R;
import com.calnevik.icci.async.GetFairDataTask;
import com.calnevik.icci.async.PreloadFairImagesTask;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.model.AppSettings;
import com.calnevik.icci.model.Contact;
import com.calnevik.icci.model.Event;
import com.calnevik.icci.model.Exhibitor;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.FairApplication;
import com.calnevik.icci.singleton.ThemeManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

/**
 * Launcher screen: sets the backend root, the app settings and the positioning SDK, loads the fair
 * (stored or downloaded), warms its images, applies its theme, logs in (the deep link's passcode or
 * the cached login) and then opens the fair menu.
 */
public class SplashActivity extends AppCompatActivity implements GetFairDataTask.GetFairListener,
        PreloadFairImagesTask.LoadingTaskFinishedListener, LoginManager.Listener {
    private static final String TAG = "SplashActivity";

    /**
     * Updated at each stage: loading the fair, loading images, logging in.
     */
    private TextView status;
    /**
     * A single Realm instance for the activity's whole lifetime, opened in onCreate and closed in
     * onDestroy; Fair objects read from it are only usable while it is open.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        status = (TextView) findViewById(R.id.splash_status);
        realm = Realm.getDefaultInstance();

        // Must precede every fairsdk request.
        CalnevikFairFactory.setRootUrl(getString(R.string.backend_root_url));

        // The URLs come from string resources and are stored on the FairApplication singleton
        // before any login request is made below.
        AppSettings appSettings = new AppSettings();
        appSettings.setLoginUrl(getString(R.string.login_url));
        appSettings.setLoginBarcodeUrl(getString(R.string.login_barcode_url));
        appSettings.setLoginTagUrl(getString(R.string.login_tag_url));
        appSettings.setRegisterUrl(getString(R.string.register_url));
        appSettings.setUpdateProfileUrl(getString(R.string.update_profile_url));
        appSettings.setEbadgeUrl(getString(R.string.ebadge_url));
        FairApplication.getInstance().setAppSettings(appSettings);

        FairApplication.getInstance().initCalnevik(getApplicationContext(), null, null);

        status.setText(R.string.splash_loading_fair);
        new GetFairDataTask(this).execute();
    }

    @Override
    public void onTaskFinished(List<Contact> retrievedContacts, List<Exhibitor> retrievedExhibitors, List<Event> retrievedEvents) {
        // After the task finishes, the fair is read again from Realm by Constant.FAIR_ID; the
        // three lists the task hands back are not used here.
        Fair fair = realm.where(Fair.class).equalTo("id", Constant.FAIR_ID).findFirst();
        // With no stored fair, theming and image preloading are skipped and the login runs
        // straight away.
        if (fair == null) {
            Log.e(TAG, "onTaskFinished: no fair data");
            login();
            return;
        }

        // The stored theme id is FairUtil.getThemeId of the downloaded fair.
        ThemeManager.setAppThemeId(fair.getThemeId());

        status.setText(R.string.splash_loading_images);
        // PreloadFairImagesTask takes a RealmList, so the one fair is wrapped in a single-element
        // list.
        RealmList<Fair> fairs = new RealmList<>();
        fairs.add(fair);
        new PreloadFairImagesTask(this, this, fairs).execute();
    }

    @Override
    public void onTaskFinished(RealmList<Fair> retrievedFairs) {
        login();
    }

    private void login() {
        status.setText(R.string.splash_logging_in);
        LoginManager loginManager = new LoginManager(this, this);
        // A non-null bundle under DeepLinkActivity's key selects a passcode login; otherwise the
        // cached login is checked.
        Bundle loginBundle = getIntent().getBundleExtra(DeepLinkActivity.KEYS.BUNDLE_NAME.getValue());
        try {
            if (loginBundle != null) {
                loginManager.loginPasscode(loginBundle.getString(DeepLinkActivity.KEYS.PASS_CODE.getValue()));
            } else {
                loginManager.checkCached(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "login: ", e);
            openFairMenu();
        }
    }

    @Override
    public void onLoginSuccess() {
        openFairMenu();
    }

    @Override
    public void onLoginFail(String msg) {
        openFairMenu();
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public void onLogoutFail() {
    }

    private void openFairMenu() {
        // openFairMenu can be reached from both the catch block and the login callbacks; once
        // finish has run, isFinishing stops the menu from being started a second time.
        if (isFinishing()) return;
        startActivity(new Intent(this, FairMenuActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate before the superclass teardown.
        realm.close();
        super.onDestroy();
    }
}
