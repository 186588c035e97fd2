/*
 * Shows one kind of favourite item for a fair: exhibitors, product categories, products or events.
 * onCreateView opens a Realm and loads the Fair by the id in the arguments. setupViews then builds
 * the adapter through initAdapter, which picks a builder by matching the type argument against
 * string resources. Each builder collects the items marked favourite, sorts them and creates the
 * matching list adapter only when at least one was found. Otherwise adapter stays null and the
 * empty view is shown. The Realm, and the fair read from it, stays open until onDestroyView.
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
import com.calnevik.icci.adapter.ExhibitorListAdapter;
import com.calnevik.icci.adapter.ProductCategoriesListAdapter;
import com.calnevik.icci.adapter.ProductListAdapter;
import com.calnevik.icci.model.Event;
import com.calnevik.icci.model.Exhibitor;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.model.Product;
import com.calnevik.icci.model.ProductCategory;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;

public class FavoritesFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    private Realm realm;
    private String type;
    private Fair fair;
    private RecyclerView.Adapter adapter;
    private Unbinder unbinder;

    /**
     * type must equal one of the favorites_* string values for initAdapter to recognise it. Any
     * other value leaves the list empty.
     */
    public static FavoritesFragment newInstance(long fairId, String type) {
        FavoritesFragment f = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putLong("fairId", fairId);
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    /**
     * The type is compared with strings from resources, so it must come from the same string
     * resources in the same locale. A null or unrecognised type builds no adapter.
     */
    private void initAdapter() {
        if (type == null)
            return;
        if (type.equals(getString(R.string.favorites_exhibitors))) {
            initExhibitorsAdaptor();
        } else if (type.equals(getString(R.string.favorites_product_categories))) {
            initProductCategoriesAdaptor();
        } else if (type.equals(getString(R.string.favorites_products))) {
            initProductsAdaptor();
        } else if (type.equals(getString(R.string.favorites_events))) {
            initEventsAdapter();
        }

        // setupViews makes the same check again after it attaches the adapter.
        if (adapter == null || adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initExhibitorsAdaptor() {
        ArrayList<Exhibitor> favExhibitors = new ArrayList<>();
        if (fair.getExhibitors() != null) {
            for (Exhibitor exhibitor : fair.getExhibitors()) {
                if (exhibitor.isFavourite())
                    favExhibitors.add(exhibitor);
            }
        }
        // With no favourites, adapter is left null rather than set to an empty adapter; the empty
        // view covers that case.
        if (!favExhibitors.isEmpty()) {
            // Sorting uses the natural ordering of Exhibitor, so the order shown is whatever its
            // compareTo defines; the same holds for the other builders.
            Collections.sort(favExhibitors);
            adapter = new ExhibitorListAdapter(favExhibitors, getContext(), fair.getId(), fair.getName(), fair.getVenueId(), true, false);
        }
    }

    private void initProductCategoriesAdaptor() {
        ArrayList<ProductCategory> favProductCategories = new ArrayList<>();
        if (fair.getProductCategories() != null) {
            for (ProductCategory productCategory : fair.getProductCategories()) {
                if (productCategory.isFavourite())
                    favProductCategories.add(productCategory);
            }
        }
        if (!favProductCategories.isEmpty()) {
            Collections.sort(favProductCategories);
            adapter = new ProductCategoriesListAdapter(favProductCategories, getContext(), fair.getId(), true);
        }
    }

    private void initProductsAdaptor() {
        ArrayList<Product> favProducts = new ArrayList<>();
        // Favourite products from every exhibitor of the fair go into one list, which is then
        // sorted as a whole. An exhibitor whose product list is null is skipped.
        if (fair.getExhibitors() != null) {
            for (Exhibitor exhibitor : fair.getExhibitors()) {
                if (exhibitor.getProducts() != null) {
                    for (Product p : exhibitor.getProducts()) {
                        if (p.isFavourite())
                            favProducts.add(p);
                    }
                }
            }
        }
        if (!favProducts.isEmpty()) {
            Collections.sort(favProducts);
            adapter = new ProductListAdapter(favProducts, getContext(), fair.getId(), fair.getName(), fair.getVenueId(), true);
        }
    }

    private void initEventsAdapter() {
        ArrayList<Event> favEvents = new ArrayList<>();
        if (fair.getEvents() != null) {
            for (Event event : fair.getEvents()) {
                if (event.isFavourite())
                    favEvents.add(event);
            }
        }
        if (!favEvents.isEmpty()) {
            Collections.sort(favEvents);
            adapter = new EventListAdapter(favEvents, getContext(), fair.getId(), fair.getName(), fair.getVenueId(), true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        unbinder = ButterKnife.bind(this, view);
        realm = Realm.getDefaultInstance();
        Bundle b = getArguments();
        type = b.getString("type");
        long fairId = b.getLong("fairId");
        // findFirst returns a Realm-managed Fair, or null if no fair has this id. A managed Fair
        // stays readable only while the Realm is open.
        fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
        setupViews();
        return view;
    }

    private void setupViews() {
        Context context = getContext();

        initAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        // A null adapter is accepted here, and the list then shows no rows.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        HorizontalDividerItemDecoration dividers = new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.fairListDivider)
                .marginResId(R.dimen.exhibitor_detail_divider_margin_left, R.dimen.exhibitor_detail_divider_margin_right)
                .sizeResId(R.dimen.divider_height)
                .build();
        recyclerView.addItemDecoration(dividers);

        // This code only ever makes the empty view visible; whether it starts hidden depends on
        // the layout.
        if (adapter == null || adapter.getItemCount() == 0)
            emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this close, the managed fair and any items taken from it can no longer be read.
        realm.close();
        if (unbinder != null)
            unbinder.unbind();
    }
}
