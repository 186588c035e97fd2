// Stand-in for the maker's fair SDK client: each call runs its AsyncTask (one HTTP request to the
// backend) on the thread pool and returns it; the listener gets the result on the main thread.
package com.calnevik.fairsdk;

import android.os.AsyncTask;

import com.calnevik.endpoint.indooraendpoint.model.BusinessCard;
import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.fairsdk.asynctask.GetFair;
import com.calnevik.fairsdk.asynctask.GetUserFair;
import com.calnevik.fairsdk.asynctask.InsertBusinessCard;
import com.calnevik.fairsdk.asynctask.InsertFavorite;
import com.calnevik.fairsdk.asynctask.InsertUser;
import com.calnevik.fairsdk.asynctask.ListBusinessCard;
import com.calnevik.fairsdk.asynctask.ListNotification;
import com.calnevik.fairsdk.asynctask.RemoveFavorite;
import com.calnevik.fairsdk.asynctask.UpdateBusinessCard;

public class CalnevikFair {

    CalnevikFair() {
    }

    public GetFair getFair(GetFair.GetFairListener listener, Long fairId) {
        return run(new GetFair(listener, fairId));
    }

    public InsertFavorite insertFavorite(InsertFavorite.InsertFavoriteListener listener, Long fairId, Long targetId,
                                         String type, Long userId) {
        return run(new InsertFavorite(listener, fairId, targetId, type, userId));
    }

    public RemoveFavorite removeFavorite(RemoveFavorite.RemoveFavoriteListener listener, Long fairId, Long targetId,
                                         String type, Long userId) {
        return run(new RemoveFavorite(listener, fairId, targetId, type, userId));
    }

    public GetUserFair getUserFair(GetUserFair.GetUserFairListener listener, Long fairId, Long userId) {
        return run(new GetUserFair(listener, fairId, userId));
    }

    public ListNotification listNotification(ListNotification.ListNotificationListener listener, Long fairId) {
        return run(new ListNotification(listener, fairId));
    }

    public InsertBusinessCard insertBusinessCard(InsertBusinessCard.InsertBusinessCardListener listener, Long fairId,
                                                 Long userId, Long otherUserId) {
        return run(new InsertBusinessCard(listener, fairId, userId, otherUserId));
    }

    public ListBusinessCard listBusinessCard(ListBusinessCard.ListBusinessCardListener listener, Long fairId, Long userId) {
        return run(new ListBusinessCard(listener, fairId, userId));
    }

    public InsertUser insertUser(InsertUser.InsertUserListener listener, User user) {
        return run(new InsertUser(listener, user));
    }

    public UpdateBusinessCard updateBusinessCard(UpdateBusinessCard.UpdateBusinessCardListener listener,
                                                 BusinessCard businessCard) {
        return run(new UpdateBusinessCard(listener, businessCard));
    }

    private static <T extends AsyncTask<Void, Void, ?>> T run(T task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }
}
