// Stand-in for the maker's fair SDK task: POST fairsdk/favorite/remove?fairId&userId&type&targetId.
package com.calnevik.fairsdk.asynctask;

import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;

public class RemoveFavorite extends FairTask<BooleanResponse> {

    public interface RemoveFavoriteListener {
        void onTaskFinished(BooleanResponse result);
    }

    private final RemoveFavoriteListener listener;

    public RemoveFavorite(RemoveFavoriteListener listener, Long fairId, Long targetId, String type, Long userId) {
        super("POST", "fairsdk/favorite/remove?fairId=" + fairId + "&userId=" + userId + "&type=" + type
                + "&targetId=" + targetId, null, BooleanResponse.class);
        this.listener = listener;
    }

    @Override
    void deliver(BooleanResponse result) {
        if (listener != null) listener.onTaskFinished(result);
    }
}
