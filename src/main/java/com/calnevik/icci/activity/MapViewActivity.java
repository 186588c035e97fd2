/*
 * Opens a venue map through CalnevikSDK and then moves the map to a region named in the launch
 * intent or a later intent. onCreate reads regionId, action and venueId from the extras and starts
 * the map for that venue. The region request waits until the SDK reports onMapStarted, while
 * onNewIntent replaces the request and tries it again at once. Back first tries to bring another
 * of the app's tasks forward. onResume removes this task when only one of the five most recent
 * tasks belongs to the app.
 */
package com.calnevik.icci.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calnevik.icci.singleton.Constant;
import com.calnevik.sdk.CalnevikSDK;
import com.calnevik.sdk.pojo.Region;

import java.util.List;

public class MapViewActivity extends BaseCalnevikActivity {
    /**
     * A value of -1 means there is no pending region request. processPendingRequest resets it to
     * -1 after acting, so each request runs at most once.
     */
    private long regionId;
    private long venueId;
    private String action;
    private static final String TAG = "MapViewTest";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        // Any failure, including a missing or zero venueId, is only printed, and the activity
        // stays open without a map.
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // Defaults to -1 when absent, which makes processPendingRequest skip.
                regionId = getIntent().getLongExtra("regionId", -1);

                action = getIntent().getStringExtra("action");

                venueId = getIntent().getLongExtra("venueId", 0);
                if (venueId == 0) {
                    throw new IllegalArgumentException("venueId cannot be 0.");
                }

                CalnevikSDK.getInstance().startMap(this, venueId);
            } else {
                throw new IllegalArgumentException("venueId is missing.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts the tasks among the five most recent whose base activity package contains the app
        // package name. With a count of exactly one, the task is finished and removed.
        if (getRunningAppTasksCount() == 1)
            finishAndRemoveTask();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calls setIntent first, so the getIntent reads below see the new extras rather than the
        // launch ones.
        setIntent(intent);
        regionId = getIntent().getLongExtra("regionId", -1);
        action = getIntent().getStringExtra("action");
        processPendingRequest();
    }

    private void processPendingRequest() {
        // For example, action "centerOnRegion" with regionId 42 centres on region 42 and sets
        // regionId to -1, so a repeat call does nothing. An unrecognised action leaves regionId
        // unchanged.
        if (action == null || action.isEmpty() || regionId == -1)
            return;
        if (action.equals("navigateToRegion")) {
            CalnevikSDK.getInstance().navigateToRegion(new Region(regionId), false);
            regionId = -1;
        } else if (action.equals("centerOnRegion")) {
            CalnevikSDK.getInstance().centerOnRegion(new Region(regionId));
            regionId = -1;
        }
    }

    @Override
    public void onBackPressed() {
        // If another of the app's tasks was brought forward, this activity stays where it is.
        // Otherwise normal back handling runs, followed by finish.
        if (!moveOtherTaskToFront()) {
            super.onBackPressed();
            finish();
            Log.d(TAG, "super.OnBack Pressed");
        }
    }

    protected boolean moveOtherTaskToFront() {
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the five most recent tasks are searched. The first app task other than this one is
        // moved to the front, with the home screen placed behind it.
        final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(5);

        for (int i = 0; i < recentTasks.size(); i++) {
            if (recentTasks.get(i).id != this.getTaskId()
                    && recentTasks.get(i).baseActivity.getPackageName().contains(Constant.PACKAGE_NAME)) {
                activityManager.moveTaskToFront(recentTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                return true;
            }
        }
        return false;
    }

    private int getRunningAppTasksCount() {
        int count = 0;
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(5);

        for (int i = 0; i < recentTasks.size(); i++) {
            if (recentTasks.get(i).baseActivity.getPackageName().contains(Constant.PACKAGE_NAME)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onMapStarted() {
        // Runs once the map has started, so a request read in onCreate is acted on here.
        Log.w(TAG, "Calnevik initialized.");
        processPendingRequest();
    }
}
