/*
 * Lists halls from a Realm list, one row per hall, with a heading and a content line. Rows are
 * inflated with the adapter's own context. Views are found with findViewById rather than through
 * binding, and the count and items are read straight from the RealmList.
 */
package com.calnevik.icci.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevik.icci.R;
import com.calnevik.icci.model.Hall;
import com.calnevik.icci.singleton.Constant;

import io.realm.RealmList;

public class HallListAdapter extends RecyclerView.Adapter<HallListAdapter.HallListViewHolder> {

    private Context mContext;
    private RealmList<Hall> mHallList;

    public HallListAdapter(Context mContext, RealmList<Hall> hallList) {
        this.mContext = mContext;
        this.mHallList = hallList;
    }

    @Override
    public HallListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hall_distribution_list, parent, false);
        return new HallListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HallListViewHolder holder, int position) {
        Hall hall = mHallList.get(position);
        // The heading joins the localised hall word, a space, the hall name, the separator
        // constant and a trailing space.
        String hallName = mContext.getString(R.string.hall) + " " + hall.getName() + Constant.HALL_DESC_SEPARATOR + " ";
        holder.mHallName.setText(hallName);
        // The content line shows the int from describeContents, turned into text with
        // String.valueOf.
        holder.mHallContent.setText(String.valueOf(hall.describeContents()));
    }

    @Override
    public int getItemCount() {
        return mHallList.size();
    }

    public class HallListViewHolder extends RecyclerView.ViewHolder {
        private TextView mHallName;
        private TextView mHallContent;

        public HallListViewHolder(View itemView) {
            super(itemView);
            mHallName = (TextView) itemView.findViewById(R.id.title_hall_name);
            mHallContent = (TextView) itemView.findViewById(R.id.hall_contents);
        }
    }
}
