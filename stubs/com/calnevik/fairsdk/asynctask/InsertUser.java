// Stand-in for the maker's fair SDK task: POST fairsdk/user (User JSON) -> the stored user with its userId.
package com.calnevik.fairsdk.asynctask;

import android.support.annotation.Nullable;

import com.calnevik.endpoint.indooraendpoint.model.User;

public class InsertUser extends FairTask<User> {

    public interface InsertUserListener {
        void onTaskFinished(@Nullable User user);
    }

    private final InsertUserListener listener;

    public InsertUser(InsertUserListener listener, User user) {
        super("POST", "fairsdk/user", user, User.class);
        this.listener = listener;
    }

    @Override
    void deliver(@Nullable User result) {
        if (listener != null) listener.onTaskFinished(result);
    }
}
