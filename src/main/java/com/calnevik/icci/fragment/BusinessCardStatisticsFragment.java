/*
 * Shows business-card statistics as three counters and a list of fair halls. When the view is
 * created, initializeComponents looks up the views and reads the card and exhibitor totals from
 * the hosting BusinessCardActivity. It works out the visitor count from those two totals and fills
 * the hall list from LoginManager. notifyDataSetChanged can be called again later to refresh the
 * counters. For any counter whose view has not been looked up yet, that call does nothing.
 */
package com.calnevik.icci.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevik.icci.R;
import com.calnevik.icci.activity.BusinessCardActivity;
import com.calnevik.icci.adapter.HallListAdapter;
import com.calnevik.icci.manager.LoginManager;

public class BusinessCardStatisticsFragment extends Fragment {
    private RecyclerView mHallDistributionRecyclerView;

    private HallListAdapter mHallListAdapter;

    private TextView mNumberOfExhibitors, mNumberOfVisitors,
            mTotalBusinessCards;


    public BusinessCardStatisticsFragment() {
    }

    /**
     * Neither argument is stored or read, and the fragment is returned with no arguments set.
     */
    public static BusinessCardStatisticsFragment newInstance(String param1, String param2) {
        BusinessCardStatisticsFragment fragment = new BusinessCardStatisticsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_business_card_statistics, container, false);
        // Runs before the view is returned, so the counters and the hall list are filled while the
        // view is being created.
        initializeComponents(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initializeComponents(View view) {
        mHallDistributionRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_halls);
        mNumberOfExhibitors = (TextView) view.findViewById(R.id.number_of_exhibitors);
        mNumberOfVisitors = (TextView) view.findViewById(R.id.number_of_visitors);
        mTotalBusinessCards = (TextView) view.findViewById(R.id.number_of_business_cards);

        //init counts
        int mTotalNumberOfBusinessCards = ((BusinessCardActivity)getActivity()).mTotalNumberOfBusinessCards;
        // These casts mean the fragment must be hosted by a BusinessCardActivity. Both totals are
        // read only once, when the view is created.
        int mTotalNumberOfExhibitors = ((BusinessCardActivity)getActivity()).mTotalNumberOfExhibitors;
        // Visitors are all cards not counted as exhibitors: 120 cards and 45 exhibitors give 75
        // visitors. The arguments go in the order cards, exhibitors, visitors.
        notifyDataSetChanged(mTotalNumberOfBusinessCards,
                mTotalNumberOfExhibitors,mTotalNumberOfBusinessCards - mTotalNumberOfExhibitors );

        // With no hall list, the RecyclerView gets neither a layout manager nor an adapter and
        // stays empty.
        if (LoginManager.getFairHallList() != null) {
            mHallListAdapter = new HallListAdapter(getActivity(), LoginManager.getFairHallList());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            mHallDistributionRecyclerView.setLayoutManager(layoutManager);
            mHallDistributionRecyclerView.setAdapter(mHallListAdapter);
        }

    }
    /**
     * The null checks let this run before onCreateView has looked up the views. Such a call is
     * dropped, not queued, so a later call is needed to show those values.
     */
    public void notifyDataSetChanged(int numberOfBusinessCards, int numberOfExhibitors,
                                     int numberOfVisitors){
        if (mTotalBusinessCards != null) {
            mTotalBusinessCards.setText(String.valueOf(numberOfBusinessCards));
        }
        if (mNumberOfExhibitors != null) {
            mNumberOfExhibitors.setText(String.valueOf(numberOfExhibitors));
        }
        if (mNumberOfVisitors != null) {
            mNumberOfVisitors.setText(String.valueOf(numberOfVisitors));
        }


    }
}
