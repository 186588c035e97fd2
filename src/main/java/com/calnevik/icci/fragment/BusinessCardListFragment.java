package com.calnevik.icci.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnevik.icci.R;
import com.calnevik.icci.activity.BusinessCardActivity;
import com.calnevik.icci.adapter.BusinessCardsAdapter;

/**
 * Lists the collected business cards. It must be hosted by BusinessCardActivity, whose public
 * card list it shows.
 */
public class BusinessCardListFragment extends Fragment {

    private RecyclerView mBusinessCardsRecyclerView;

    private BusinessCardsAdapter mBusinessCardsAdapter;

    public BusinessCardListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_card_list, container, false);
        mBusinessCardsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_business_cards);
        mBusinessCardsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds the activity's list, so later changes show after notifyDataChanged
        mBusinessCardsAdapter = new BusinessCardsAdapter(getActivity(), ((BusinessCardActivity) getActivity()).businessCardList);
        mBusinessCardsRecyclerView.setAdapter(mBusinessCardsAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBusinessCardsRecyclerView = null;
        mBusinessCardsAdapter = null;
    }

    /**
     * Redraws the list. Before the view exists it does nothing; the list is read when the view is
     * built.
     */
    public void notifyDataChanged() {
        if (mBusinessCardsAdapter != null) {
            mBusinessCardsAdapter.notifyDataSetChanged();
        }
    }
}
