/*
 * Receives Firebase messages and hands each one to PushController.processPushMessage, which builds
 * the tap target and broadcasts the content inside the app.
 */
package com.calnevik.icci.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = MyFcmListenerService.class.getName();

    public MyFcmListenerService() {
        super();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "push received");
        // The returned PendingIntent is not used here. Only the local broadcast that
        // PushController sends has an effect.
        PushController.processPushMessage(this, remoteMessage);
    }

}
