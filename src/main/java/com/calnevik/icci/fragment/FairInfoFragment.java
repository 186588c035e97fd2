/*
 * Shows a fair's contact list and a small map. onCreateView binds the views, fills the contacts
 * list from the arguments and then adds a lite-mode map fragment as a child. That fragment's
 * getMapAsync callback, onMapReady, centres the camera and places one marker. The map fragment is
 * kept in a field and reused for as long as this fragment lives. onDestroyView removes it again,
 * so each new view adds it back exactly once. Setting up the map also changes the whole window's
 * background to the one chosen by ThemeManager.
 */
package com.calnevik.icci.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calnevik.icci.R;
import com.calnevik.icci.adapter.ContactListAdapter;
import com.calnevik.icci.model.Contact;
import com.calnevik.icci.singleton.ThemeManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class FairInfoFragment extends Fragment implements OnMapReadyCallback {
    @BindView(R.id.how_to_get_contacts_recyclerview)
    RecyclerView contactsRecyclerView;

    /**
     * Created on the first setupFragment call and kept across view recreations. It is removed from
     * the child manager in onDestroyView but not set to null.
     */
    private SupportMapFragment mapFragment;
    private GoogleMap gmap;
    private Unbinder unbinder;

    public static FairInfoFragment newInstance(ArrayList<Contact> contacts) {
        FairInfoFragment f = new FairInfoFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("contacts", contacts);
        f.setArguments(args);
        return f;
    }

    private void setupContacts() {
        Context context = getContext();
        // Requires the arguments set by newInstance, whose contact list is read under the same
        // key.
        ArrayList<Contact> contacts = getArguments().getParcelableArrayList("contacts");

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        contactsRecyclerView.setLayoutManager(layoutManager);
        ContactListAdapter contactListAdapter = new ContactListAdapter(contacts, context, null);
        contactsRecyclerView.setAdapter(contactListAdapter);
        HorizontalDividerItemDecoration dividers = new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.fairListDivider)
                .marginResId(R.dimen.exhibitor_detail_divider_margin_left, R.dimen.exhibitor_detail_divider_margin_right)
                .sizeResId(R.dimen.divider_height)
                .build();
        contactsRecyclerView.addItemDecoration(dividers);
        // Starts the list at its first contact.
        contactsRecyclerView.scrollToPosition(0);
    }

    private void setupFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // A map fragment that already exists from an earlier view is reused rather than created
        // again.
        if (mapFragment == null)
            mapFragment = SupportMapFragment.newInstance(new GoogleMapOptions().liteMode(true));
        // A map fragment restored from saved state (its removal below came after the state was
        // saved) is dropped, so only this fragment's own map is shown and configured.
        Fragment restored = fm.findFragmentById(R.id.gmap_fragment);
        if (restored != null && restored != mapFragment)
            fragmentTransaction.remove(restored);
        // Adds the fragment into the gmap_fragment container of this layout. commit is
        // asynchronous, so the add takes effect after this method returns.
        fragmentTransaction.add(R.id.gmap_fragment, mapFragment);
        fragmentTransaction.commit();
        // onMapReady is called on the main thread once the map is ready, not during this call.
        mapFragment.getMapAsync(this);
        // Changes the background of the whole window, not just this fragment's view, to
        // ThemeManager's current resource.
        super.getActivity().getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.gmap = googleMap;
        // The camera and the marker use fixed coordinates at zoom level 8; nothing from the
        // arguments affects them.
        LatLng fairLocation = new LatLng(40.9866082, 28.828571);
        this.gmap.moveCamera(CameraUpdateFactory.newLatLngZoom(fairLocation, 8));
        this.gmap.addMarker(new MarkerOptions().position(fairLocation));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupContacts();
        setupFragment();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // commitAllowingStateLoss is used because onDestroyView can run after the state has been
        // saved, when a plain commit would throw.
        fragmentTransaction.remove(mapFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
