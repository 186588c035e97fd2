// Stand-in for the maker's fair SDK task: GET fairsdk/businesscard?fairId&userId -> the user's cards.
package com.calnevik.fairsdk.asynctask;

import android.support.annotation.Nullable;

import com.calnevik.endpoint.indooraendpoint.model.BusinessCard;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListBusinessCard extends FairTask<List<BusinessCard>> {

    public interface ListBusinessCardListener {
        void onTaskFinished(@Nullable List<BusinessCard> businessCards);
    }

    private final ListBusinessCardListener listener;

    public ListBusinessCard(ListBusinessCardListener listener, Long fairId, Long userId) {
        super("GET", "fairsdk/businesscard?fairId=" + fairId + "&userId=" + userId, null,
                new TypeToken<List<BusinessCard>>() {}.getType());
        this.listener = listener;
    }

    @Override
    void deliver(@Nullable List<BusinessCard> result) {
        if (listener != null) listener.onTaskFinished(result);
    }
}
