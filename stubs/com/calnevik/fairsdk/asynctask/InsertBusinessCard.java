// Stand-in for the maker's fair SDK task: POST fairsdk/businesscard/insert?fairId&userId&otherUserId -> the card.
package com.calnevik.fairsdk.asynctask;

import android.support.annotation.Nullable;

import com.calnevik.endpoint.indooraendpoint.model.BusinessCard;

public class InsertBusinessCard extends FairTask<BusinessCard> {

    public interface InsertBusinessCardListener {
        void onTaskFinished(@Nullable BusinessCard businessCard);
    }

    private final InsertBusinessCardListener listener;

    public InsertBusinessCard(InsertBusinessCardListener listener, Long fairId, Long userId, Long otherUserId) {
        super("POST", "fairsdk/businesscard/insert?fairId=" + fairId + "&userId=" + userId + "&otherUserId=" + otherUserId,
                null, BusinessCard.class);
        this.listener = listener;
    }

    @Override
    void deliver(@Nullable BusinessCard result) {
        if (listener != null) listener.onTaskFinished(result);
    }
}
