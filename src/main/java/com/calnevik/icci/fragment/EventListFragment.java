/*
 * Lists the events of one fair and venue, passed in as parcelable arguments, and shows an empty
 * message when there are none. onCreateView binds the views, opens a Realm, reads the arguments
 * and then builds the adapter. The Realm lookup of the fair only decides the fair name and map
 * flag handed to the adapter. The Realm and the view bindings are released in onDestroyView, so
 * both are set up again each time the view is recreated.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnevik.icci.R;
import com.calnevik.icci.adapter.EventListAdapter;
import com.calnevik.icci.model.Event;
import com.calnevik.icci.model.Fair;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class EventListFragment extends Fragment {
    @BindView(R.id.events_recycler_view)
    RecyclerView eventList;
    @BindView(R.id.empty_view)
    TextView emptyView;

    private List<Event> events;
    private Realm realm;
    private long fairId;
    private long venueId;
    private Unbinder unbinder;
    EventListAdapter eventListAdapter;

    /**
     * The events list and both ids travel in the arguments, so a fragment the system recreates
     * gets them back. loadEvents reads them under these same keys.
     */
    public static EventListFragment newInstance(long fairId, long venueId, ArrayList<Event> events) {
        EventListFragment frag = new EventListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("events", events);
        args.putLong("fairId", fairId);
        args.putLong("venueId", venueId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Needs the arguments set by newInstance. An id missing from them reads as 0.
     */
    private void loadEvents() {
        Bundle args = getArguments();
        events = args.getParcelableArrayList("events");
        fairId = args.getLong("fairId");
        venueId = args.getLong("venueId");
    }

    /**
     * Must run after loadEvents and after the Realm is opened, because it uses events, fairId and
     * realm.
     */
    private void setupRecyclerView() {
        eventList.setHasFixedSize(true);
        Context context = getContext();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        eventList.setLayoutManager(layoutManager);
        // A fair EventListActivity fetched online is not stored: no name then, and no map.
        Fair fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
        eventListAdapter = new EventListAdapter(events, context, fairId, fair == null ? null : fair.getName(), venueId, false);
        eventListAdapter.setMapReady(fair != null && fair.isMapReady());
        eventList.setAdapter(eventListAdapter);
        // A null list and an empty list are treated alike: the message replaces the list.
        if (events == null || events.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            eventList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            eventList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_events, container, false);

        unbinder = ButterKnife.bind(this, view);
        realm = Realm.getDefaultInstance();
        loadEvents();
        setupRecyclerView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the Realm opened in onCreateView, so each getDefaultInstance has exactly one
        // close. The fair read in setupRecyclerView belongs to this Realm.
        realm.close();
        if (unbinder != null)
            unbinder.unbind();
    }
}
