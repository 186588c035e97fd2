/*
 * Holds process-wide state for the app and sets up its libraries at startup. The constructor
 * publishes the object through a static instance so any code can reach it with getInstance.
 * onCreate starts crash reporting, gets the fair object from its factory, sets the default font
 * attribute and prepares Realm. The stored-version check runs before the test open of the
 * database, and only after both does the configuration become the default. The getters for the SDK
 * data, fair and settings relaunch the app when their field is still null. One progress dialog is
 * shared across callers, with a single dialog at a time.
 */
package com.calnevik.icci.singleton;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.calnevik.fairsdk.CalnevikFair;
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.icci.R;
import com.calnevik.icci.model.AppSettings;
import com.calnevik.sdk.Calnevik;
import com.calnevik.sdk.CalnevikListener;
import com.calnevik.sdk.CalnevikSDK;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class FairApplication extends Application {
    private static FairApplication instance;

    private Calnevik calnevikData;
    private CalnevikFair calnevikFair;
    private AppSettings appSettings;
    private ProgressDialog mProgressDialog;

    public FairApplication() {
        super();
        instance = this;
    }

    public static FairApplication getInstance() {
        return instance;
    }

    /**
     * Schedules a relaunch of the app's launcher activity and then ends the process, so a
     * successful call never returns to its caller. Each missing piece (context, package manager,
     * launch intent) is logged and the call returns without restarting.
     */
    public static void doRestart(Context c) {
        try {
            if (c != null) {
                PackageManager pm = c.getPackageManager();
                if (pm != null) {
                    Intent mStartActivity = pm.getLaunchIntentForPackage(c.getPackageName());
                    if (mStartActivity != null) {
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        int mPendingIntentId = 223344;
                        // FLAG_CANCEL_CURRENT drops any pending intent already registered with the
                        // same request code, so only this launch is scheduled.
                        PendingIntent mPendingIntent = PendingIntent.getActivity(c, mPendingIntentId, mStartActivity,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
                        // The alarm fires 100 ms after the current wall-clock time, which lets
                        // System.exit end the process before the activity starts again.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                        System.exit(0);
                    } else {
                        Log.e("RESTART_TEST", "Was not able to restart application, mStartActivity null");
                    }
                } else {
                    Log.e("RESTART_TEST", "Was not able to restart application, PM null");
                }
            } else {
                Log.e("RESTART_TEST", "Was not able to restart application, Context null");
            }
        } catch (Exception ex) {
            // Any exception during the restart is reported to Crashlytics as well as logged, and
            // the call then returns normally.
            Crashlytics.logException(ex);
            Log.e("RESTART_TEST", "Was not able to restart application");
        }
    }

    public void initCalnevik(Context applicationContext, CalnevikListener calnevikListener, String accessToken) {
        CalnevikSDK.initialize(applicationContext, calnevikListener,
                "YOUR_CALNEVIK_API_KEY",
                "YOUR_CALNEVIK_API_SECRET",
                accessToken);
        // Storing the SDK singleton here is what lets getCalnevikData return a value instead of
        // forcing a restart.
        FairApplication.getInstance().setCalnevikData(CalnevikSDK.getInstance());
    }

    public Calnevik getCalnevikData() {
        // A null field means the SDK was never set up in this process, so the app relaunches
        // itself. If the restart fails, the method returns null.
        if (calnevikData == null) {
            FairApplication.doRestart(this.getBaseContext());
        }
        return calnevikData;
    }

    public void setCalnevikData(Calnevik calnevikData) {
        this.calnevikData = calnevikData;
    }

    public CalnevikFair getCalnevikFair() {
        if (calnevikFair == null) {
            FairApplication.doRestart(this.getBaseContext());
        }
        return calnevikFair;
    }

    public AppSettings getAppSettings() {
        if (appSettings == null) {
            FairApplication.doRestart(this.getBaseContext());
        }
        return appSettings;
    }

    public void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Crash reporting starts first so that failures in the later setup steps can be reported.
        Fabric.with(this, new Crashlytics());
        calnevikFair = CalnevikFairFactory.getCalnevikFair();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setFontAttrId(R.attr.fontPath).build());

        Realm.init(this);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(5).build();

        // The order matters: an app upgrade may delete the database first, and only then does
        // buildDatabase open it and handle a schema mismatch.
        checkAppVersion(realmConfiguration);
        buildDatabase(realmConfiguration);

        Realm.setDefaultConfiguration(realmConfiguration);
    }

    @Override
    public void onTerminate() {
        try {
            Log.w("FAIRAPP", "App terminated");
            super.onTerminate();
            // stopPositioning runs after the superclass call, inside the try, so an SDK failure is
            // only printed and never propagates.
            CalnevikSDK.getInstance().stopPositioning();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes the Realm file when the installed version code is higher than the one stored in
     * preferences. For example, the stored value is 0 on first launch and the current code is 12,
     * so the file is deleted and 12 is stored. The next launch compares 12 with 12 and deletes
     * nothing. Because the store happens in finally, the new version is recorded even if the
     * deletion throws, so the wipe is not tried again on later launches, and the exception still
     * propagates.
     */
    private void checkAppVersion(RealmConfiguration config) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        int lastVersion = prefs.getInt("app_version", 0);
        int currentVersion = Utils.getCurrentAppVersionCode(this);
        if (lastVersion < currentVersion){
            try {
                Realm.deleteRealm(config);
            }finally {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("app_version", currentVersion);
                editor.apply();
            }
        }

    }

    public void buildDatabase(RealmConfiguration realmConfiguration){
        try {
            // Opens and closes an instance only to find out whether the file on disk matches the
            // configured schema.
            Realm.getInstance(realmConfiguration).close();
        }catch (RealmMigrationNeededException e){
            try {
                // On a schema mismatch the file is deleted, so the data is rebuilt rather than
                // migrated. A failure to delete is thrown on to onCreate.
                Realm.deleteRealm(realmConfiguration);
            }catch (Exception ex){
                throw ex;
            }
        }
    }

    public void showProgress(Context c, String message) {
        // c is cast to Activity, so callers must pass an Activity. A finishing activity gets no
        // dialog.
        if (c != null) {
            boolean activityIsFinishing = ((Activity) c).isFinishing();
            if (activityIsFinishing) {
                return;
            }

            // A dialog that is already showing is left as it is, and its message is not replaced.
            if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                mProgressDialog = ProgressDialog.show(c, null, null);
                if (message != null && !message.trim().isEmpty()) {
                    mProgressDialog.setMessage(message);
                } else {
                    // A blank or null message gives a bare spinner as the content on a transparent
                    // window, in place of the dialog's usual frame.
                    ProgressBar progressBar = new ProgressBar(c, null, android.R.attr.progressBarStyle);
                    // here it should create the default progress animation
                    if (mProgressDialog.getWindow() != null) {
                        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    }
                    mProgressDialog.setContentView(progressBar);
                }
                // The dialog cannot be dismissed by the user, so hideProgress is the only way to
                // close it.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        }
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Clearing the reference makes the next showProgress call build a new dialog.
            mProgressDialog = null;
        }
    }
}
