/*
 * Shows an event's detail fields as title and description rows in a RecyclerView.
 * onCreateViewHolder inflates item_event_detail with the stored context. The holder finds both
 * text views and colours the title with the theme's primary colour, and onBindViewHolder copies
 * the title and description of the EventDetail at that position.
 */
package com.calnevik.icci.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevik.icci.R;
import com.calnevik.icci.model.EventDetail;
import com.calnevik.icci.singleton.ThemeManager;

import java.util.ArrayList;

public class EventDetailAdapter extends RecyclerView.Adapter<EventDetailAdapter.EventDetailViewHolder> {

    private Context mContext;
    /**
     * Held by reference and must be non-null, since getItemCount reads its size.
     */
    private ArrayList<EventDetail> mEventDetailList;

    public EventDetailAdapter(Context mContext, ArrayList<EventDetail> mEventDetailList) {
        this.mContext = mContext;
        this.mEventDetailList = mEventDetailList;
    }

    @Override
    public EventDetailAdapter.EventDetailViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_event_detail, parent, false);
        return new EventDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventDetailAdapter.EventDetailViewHolder eventDetailViewHolder, final int position) {
        eventDetailViewHolder.mTitleEventDetail.setText(mEventDetailList.get(position).getFieldTitle());
        eventDetailViewHolder.mDescEventDetail.setText(mEventDetailList.get(position).getFieldDescription());
    }

    @Override
    public int getItemCount() {
        return mEventDetailList.size();
    }

    public class EventDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleEventDetail;
        private TextView mDescEventDetail;

        public EventDetailViewHolder(View itemView) {
            super(itemView);

            mTitleEventDetail = (TextView) itemView.findViewById(R.id.title_event_detail);
            mDescEventDetail = (TextView) itemView.findViewById(R.id.desc_event_detail);

            // Set once per holder rather than on each bind, since the colour does not depend on
            // the item; reading mContext here is why the holder is an inner class.
            mTitleEventDetail.setTextColor(ThemeManager.getPrimaryColor(mContext));
        }
    }
}
