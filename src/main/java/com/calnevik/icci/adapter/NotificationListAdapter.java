/*
 * Shows notifications as rows of subject, body and formatted time, and opens a detail screen for
 * the tapped one. updateNotificationList can swap in a new list and redraw every row. Clicks read
 * the current list at the holder's adapter position, so they use whichever list was set last. The
 * chosen notification travels to NotificationDetailActivity as a Parcelable in a Bundle.
 */
package com.calnevik.icci.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.icci.R;
import com.calnevik.icci.activity.NotificationDetailActivity;
import com.calnevik.icci.model.Notification;
import com.calnevik.icci.singleton.Constant;

import java.text.SimpleDateFormat;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    private List<Notification> notificationList;
    private Context context;
    /**
     * The pattern gives zero-padded 24-hour hours and minutes, two spaces, then day, month and
     * four-digit year. A single instance is reused for every bind, and RecyclerView runs binds on
     * the main thread.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm  dd.MM.yyyy");

    public NotificationListAdapter(Context context, List<Notification> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
    }

    /**
     * Keeps the caller's list object rather than a copy. notifyDataSetChanged then rebinds every
     * row without per-item animations.
     */
    public void updateNotificationList(List<Notification> items) {
        this.notificationList = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Notification notification = notificationList.get(position);
        // A null subject leaves the subject view empty.
        if (notification.getSubject() != null) {
            holder.txtSubject.setText(notification.getSubject());
        } else {
            holder.txtSubject.setText("");
        }
        holder.txtBody.setText(notification.getBody());
        holder.txtDateTime.setText(simpleDateFormat.format(notification.getTimeStamp()));
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subject)
        TextView txtSubject;
        @BindView(R.id.body)
        TextView txtBody;
        @BindView(R.id.datetime)
        TextView txtDateTime;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being rebound after a list update has no position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent notificationDetailIntent = new Intent(context, NotificationDetailActivity.class);
                    Bundle notificationBundle = new Bundle();
                    // The notification is looked up by the holder's position at click time and
                    // stored under the key from Constant.
                    notificationBundle.putParcelable(Constant.BUNDLE_NOTIFICATION_OBJECT, notificationList.get(getAdapterPosition()));
                    notificationDetailIntent.putExtras(notificationBundle);
                    context.startActivity(notificationDetailIntent);
                }
            });
        }
    }
}
