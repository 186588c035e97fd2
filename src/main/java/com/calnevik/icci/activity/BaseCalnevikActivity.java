/*
 * Mirrors the push-dialog handling for activities built on CalnevikActivity. The receiver listens
 * for the push action only between onResume and onPause, and each broadcast builds a new dialog
 * from its title, body, imageUrl and pendingIntent extras. A change to the dialog tag or extra
 * names has to be made here and in BaseActivity alike.
 */
package com.calnevik.icci.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.calnevik.icci.fcm.PushController;
import com.calnevik.icci.fragment.PushNotificationDialogFragment;
import com.calnevik.sdk.CalnevikActivity;

/**
 * Same push-dialog handling as BaseActivity, for screens that must extend CalnevikActivity.
 */
public class BaseCalnevikActivity extends CalnevikActivity {
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Looking up and dismissing the fragment tagged "PUSH_DIALOG" before showing the new
            // one makes a newer notification replace the older dialog instead of opening over it.
            Fragment previous = getSupportFragmentManager().findFragmentByTag("PUSH_DIALOG");
            if (previous != null)
                ((PushNotificationDialogFragment) previous).dismiss();
            PushNotificationDialogFragment.getInstance(intent.getStringExtra("title"),
                    intent.getStringExtra("body"),
                    intent.getStringExtra("imageUrl"),
                    intent.getParcelableExtra("pendingIntent"))
                    .show(getSupportFragmentManager(), "PUSH_DIALOG");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter(PushController.PUSH_RECEIVED_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }
}
