/*
 * Shows a list of stands as rows, each with a location text and a map icon tinted in the theme's
 * primary colour. The icon is shown only when the stand has a nonzero room id and the map is
 * ready. That same visibility, set at bind time, decides whether tapping the row does anything. A
 * tap starts MapViewActivity with the venue id, the stand's room id as region id, and a
 * centre-on-region action.
 */
package com.calnevik.icci.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.icci.R;
import com.calnevik.icci.activity.MapViewActivity;
import com.calnevik.icci.model.Stand;
import com.calnevik.icci.singleton.ThemeManager;

import java.util.List;

public class ExhibitorStandListAdapter extends RecyclerView.Adapter<ExhibitorStandListAdapter.ViewHolder> {
    private Context context;
    private long venueId;
    /**
     * Set once in the constructor, so the icon rule and the click gate stay fixed for this
     * adapter's lifetime.
     */
    private boolean isMapReady;
    private List<Stand> stands;

    public ExhibitorStandListAdapter(Context context, List<Stand> stands, long venueId, boolean isMapReady) {
        this.context = context;
        this.stands = stands;
        this.venueId = venueId;
        this.isMapReady = isMapReady;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The primary colour is read again on every bind and applied as the icon's background
        // tint.
        int primary = ThemeManager.getPrimaryColor(context);
        ViewCompat.setBackgroundTintList(holder.mapIcon, ColorStateList.valueOf(primary));
        Stand stand = stands.get(position);
        holder.locationText.setText(stand.toString(context));
        // A room id of 0, or a map that is not ready, hides the icon with GONE, so it takes no
        // space in the row.
        if (stand.getRoomId() != 0 && isMapReady) {
            holder.mapIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mapIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return stands.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.exhibitor_detail_map_icon)
        LinearLayout mapIcon;
        @BindView(R.id.exhibitor_detail_location_text)
        TextView locationText;
        @BindView(R.id.exhibitor_detail_location_root)
        RelativeLayout locationRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            locationRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the icon's current visibility, so the rule in
                    // onBindViewHolder also controls navigation.
                    if (isMapReady && mapIcon.getVisibility() == View.VISIBLE) {
                        Stand stand = stands.get(getAdapterPosition());
                        Intent intent = new Intent(context, MapViewActivity.class);
                        intent.putExtra("venueId", venueId);
                        intent.putExtra("regionId", stand.getRoomId());
                        intent.putExtra("action", "centerOnRegion");
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
