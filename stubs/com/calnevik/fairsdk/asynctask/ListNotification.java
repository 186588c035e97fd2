// Stand-in for the maker's fair SDK task: GET fairsdk/notification?fairId -> the fair's notifications.
package com.calnevik.fairsdk.asynctask;

import android.support.annotation.Nullable;

import com.calnevik.endpoint.indooraendpoint.model.NotificationMesse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListNotification extends FairTask<List<NotificationMesse>> {

    public interface ListNotificationListener {
        void onTaskFinished(@Nullable List<NotificationMesse> list);
    }

    private final ListNotificationListener listener;

    public ListNotification(ListNotificationListener listener, Long fairId) {
        super("GET", "fairsdk/notification?fairId=" + fairId, null, new TypeToken<List<NotificationMesse>>() {}.getType());
        this.listener = listener;
    }

    @Override
    void deliver(@Nullable List<NotificationMesse> result) {
        if (listener != null) listener.onTaskFinished(result);
    }
}
