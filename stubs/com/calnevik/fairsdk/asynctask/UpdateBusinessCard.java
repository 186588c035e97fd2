// Stand-in for the maker's fair SDK task: POST fairsdk/businesscard/update (card id + note) -> the card.
package com.calnevik.fairsdk.asynctask;

import android.support.annotation.Nullable;

import com.calnevik.endpoint.indooraendpoint.model.BusinessCard;

public class UpdateBusinessCard extends FairTask<BusinessCard> {

    public interface UpdateBusinessCardListener {
        void onTaskFinished(BusinessCard businessCard);
    }

    private final UpdateBusinessCardListener listener;

    public UpdateBusinessCard(UpdateBusinessCardListener listener, BusinessCard businessCard) {
        super("POST", "fairsdk/businesscard/update", businessCard, BusinessCard.class);
        this.listener = listener;
    }

    @Override
    void deliver(@Nullable BusinessCard result) {
        if (listener != null) listener.onTaskFinished(result);
    }
}
