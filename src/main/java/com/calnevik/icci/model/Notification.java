/*
 * Carries one notification, made of a subject, a body, an action string and a timestamp, held in
 * memory rather than in Realm. It travels between Android components as a Parcelable, writing the
 * timestamp as epoch milliseconds followed by the three strings. It sorts by timestamp.
 */
package com.calnevik.icci.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;

public class Notification implements Comparable<Notification>, Parcelable {
    @NonNull
    private Date timeStamp;
    @Nullable
    private String subject;
    @NonNull
    private String body;
    @NonNull
    private String action;

    /**
     * Leaves every field null; the non-null fields must be set before parceling or sorting, since
     * both dereference timeStamp.
     */
    public Notification() {

    }

    public Notification(@Nullable String subject, @NonNull String body, @NonNull String action, @NonNull Date timeStamp) {
        this.timeStamp = timeStamp;
        this.subject = subject;
        this.body = body;
        this.action = action;
    }

    /**
     * Rebuilds the Date from the milliseconds written first, then reads the strings in written
     * order; a null subject written by writeToParcel comes back as null.
     */
    protected Notification(Parcel in) {
        timeStamp = new Date(in.readLong());
        subject = in.readString();
        body = in.readString();
        action = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timeStamp.getTime());
        dest.writeString(subject);
        dest.writeString(body);
        dest.writeString(action);
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    public @NonNull
    String getNotificationAction() {
        return action;
    }

    public void setNotificationAction(@NonNull String notificationAction) {
        this.action = notificationAction;
    }

    public @NonNull
    String getBody() {
        return body;
    }

    public void setBody(@NonNull String body) {
        this.body = body;
    }

    public @NonNull
    Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(@NonNull Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public @NonNull
    String getSubject() {
        return subject;
    }

    public void setSubject(@Nullable String subject) {
        this.subject = subject;
    }

    /**
     * Earlier timestamps sort first, so a notification at 09:00 compares below one at 10:00.
     */
    @Override
    public int compareTo(@NonNull Notification notification) {
        return timeStamp.compareTo(notification.timeStamp);
    }
}
