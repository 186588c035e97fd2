// Stand-in for the maker's fair SDK task: GET fairsdk/fair/<fairId> -> the fair detail.
package com.calnevik.fairsdk.asynctask;

import android.support.annotation.Nullable;

import com.calnevik.endpoint.indooraendpoint.model.Fair;

public class GetFair extends FairTask<Fair> {

    public interface GetFairListener {
        void onTaskFinished(@Nullable Fair fair);
    }

    private final GetFairListener listener;

    public GetFair(GetFairListener listener, Long fairId) {
        super("GET", "fairsdk/fair/" + fairId, null, Fair.class);
        this.listener = listener;
    }

    @Override
    void deliver(@Nullable Fair result) {
        if (listener != null) listener.onTaskFinished(result);
    }
}
