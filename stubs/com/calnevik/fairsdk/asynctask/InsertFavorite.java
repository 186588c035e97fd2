// Stand-in for the maker's fair SDK task: POST fairsdk/favorite/insert?fairId&userId&type&targetId.
package com.calnevik.fairsdk.asynctask;

import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;

public class InsertFavorite extends FairTask<BooleanResponse> {

    public interface InsertFavoriteListener {
        void onTaskFinished(BooleanResponse result);
    }

    private final InsertFavoriteListener listener;

    public InsertFavorite(InsertFavoriteListener listener, Long fairId, Long targetId, String type, Long userId) {
        super("POST", "fairsdk/favorite/insert?fairId=" + fairId + "&userId=" + userId + "&type=" + type
                + "&targetId=" + targetId, null, BooleanResponse.class);
        this.listener = listener;
    }

    @Override
    void deliver(BooleanResponse result) {
        if (listener != null) listener.onTaskFinished(result);
    }
}
