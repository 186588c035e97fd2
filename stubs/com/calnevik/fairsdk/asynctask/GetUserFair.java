// Stand-in for the maker's fair SDK task: GET fairsdk/userfair?fairId&userId -> the user's favourites of that fair.
package com.calnevik.fairsdk.asynctask;

import android.support.annotation.Nullable;

import com.calnevik.endpoint.indooraendpoint.model.UserFair;

public class GetUserFair extends FairTask<UserFair> {

    public interface GetUserFairListener {
        void onTaskFinished(@Nullable UserFair userFair);
    }

    private final GetUserFairListener listener;

    public GetUserFair(GetUserFairListener listener, Long fairId, Long userId) {
        super("GET", "fairsdk/userfair?fairId=" + fairId + "&userId=" + userId, null, UserFair.class);
        this.listener = listener;
    }

    @Override
    void deliver(@Nullable UserFair result) {
        if (listener != null) listener.onTaskFinished(result);
    }
}
