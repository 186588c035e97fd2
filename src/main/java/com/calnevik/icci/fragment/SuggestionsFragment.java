/*
 * Lists the exhibitors, product categories or products suggested for the current fair; the type
 * string in the arguments picks which. onCreateView binds the views, opens a Realm, loads the Fair
 * whose id is Constant.FAIR_ID and calls setupViews. setupViews runs initAdapter, which matches a
 * "~"-separated id list held in LoginManager against the fair's records. Matches are sorted and
 * handed to the fitting list adapter; if the list has ids but none match, the empty view is shown.
 * The Realm is closed in onDestroyView, so the fair's records are only read while the view exists.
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
import com.calnevik.icci.adapter.ExhibitorListAdapter;
import com.calnevik.icci.adapter.ProductCategoriesListAdapter;
import com.calnevik.icci.adapter.ProductListAdapter;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.model.Exhibitor;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.model.Product;
import com.calnevik.icci.model.ProductCategory;
import com.calnevik.icci.singleton.Constant;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuggestionsFragment extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    TextView emptyView;

    private RecyclerView.Adapter adapter;

    private String type;
    private Fair fair;

    private Unbinder unbinder;
    private Realm realm;

    /**
     * type must equal the text of one of the favorites_* string resources, or initAdapter loads
     * nothing.
     */
    public static SuggestionsFragment newInstance(String type) {
        SuggestionsFragment fragment = new SuggestionsFragment();
        Bundle args = new Bundle();
        args.putString("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks a loader by comparing type with string resources, so a value that matches none of them
     * leaves the list unfilled. With no type or no fair, nothing is loaded, and the events type
     * deliberately loads nothing.
     */
    private void initAdapter() {
        if(type == null || fair == null){
            return;
        }

        if(type.equals(getString(R.string.favorites_exhibitors))){
            initExhibitorsAdaptor();
        }
        else if(type.equals(getString(R.string.favorites_product_categories))){
            initProductCategoriesAdaptor();
        }
        else if(type.equals(getString(R.string.favorites_products))){
            initProductsAdaptor();
        }
        else if(type.equals(getString(R.string.favorites_events))){
        }
    }

    /**
     * Each loader returns without touching the views when the suggestion string is null or empty
     * or the fair lacks the records it needs. In those cases the empty view keeps its layout
     * state. Any exception is printed and leaves the list as it was, including a
     * NumberFormatException from a non-numeric id.
     */
    private void initExhibitorsAdaptor(){
        try {
            if (LoginManager.suggestedExhibitors == null || LoginManager.suggestedExhibitors.isEmpty()) {
                return ;
            }

            if(fair.getExhibitors() == null){
                return;
            }

            // Ids are matched against foreign ids, and the first exhibitor with a given foreign id
            // is taken. Example: "12~7" gives 12 and 7. An id listed twice adds its exhibitor
            // twice. An empty piece, as in "12~~7", makes parseLong throw and the whole list is
            // abandoned.
            String[] exhibitorIds = LoginManager.suggestedExhibitors.split("~");
            List<Exhibitor> exhibitorsToShow = new ArrayList<>();

            //add exhibitors to list
            for (String exhibitorIdText : exhibitorIds) {
                Long exhibitorId = Long.parseLong(exhibitorIdText);
                for (Exhibitor exhibitor : fair.getExhibitors()) {
                    // getForeignId may return null, so it is checked first. The comparison uses
                    // equals on the boxed ids rather than reference equality.
                    if (exhibitor.getForeignId() != null && exhibitor.getForeignId().equals(exhibitorId)) {
                        exhibitorsToShow.add(exhibitor);
                        break;
                    }
                }
            }

            if(exhibitorsToShow.size() > 0) {
                // Order comes from Exhibitor's own compareTo, not from the order of the suggested
                // ids.
                Collections.sort(exhibitorsToShow);
                adapter = new ExhibitorListAdapter(exhibitorsToShow, getContext(), fair.getId(), fair.getName(), fair.getVenueId(), false, false);

                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);

                emptyView.setVisibility(View.GONE);
            }
            else{
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void initProductCategoriesAdaptor(){
        try {
            if (LoginManager.suggestedProductCategories == null || LoginManager.suggestedProductCategories.isEmpty()) {
                return ;
            }

            if(fair.getProductCategories() == null){
                return;
            }

            // Same matching as for exhibitors, against the fair's product categories: the first
            // category with each foreign id is added.
            String[] productCategoryIds = LoginManager.suggestedProductCategories.split("~");
            List<ProductCategory> productCategoriesToShow = new ArrayList<>();

            //add pcs to list
            for (String productCategoryIdText : productCategoryIds) {
                Long productCategoryId = Long.parseLong(productCategoryIdText);
                for (ProductCategory productCategory : fair.getProductCategories()) {
                    if (productCategory.getForeignId() != null && productCategory.getForeignId().equals(productCategoryId)) {
                        productCategoriesToShow.add(productCategory);
                        break;
                    }
                }
            }

            if(productCategoriesToShow.size() > 0) {
                // Sorted by ProductCategory's own ordering.
                Collections.sort(productCategoriesToShow);

                adapter = new ProductCategoriesListAdapter(productCategoriesToShow,getContext(),fair.getId(),
                        false);

                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);

                emptyView.setVisibility(View.GONE);
            }
            else{
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void initProductsAdaptor(){
        try {
            if (LoginManager.suggestedProducts == null || LoginManager.suggestedProducts.isEmpty()) {
                return ;
            }

            // Products are reached only through exhibitors, so the exhibitors list is what must
            // exist.
            if(fair.getExhibitors() == null){
                return;
            }

            String[] productIds = LoginManager.suggestedProducts.split("~");
            List<Product> productsToShow = new ArrayList<>();

            //add products to list; all matches of the first exhibitor that has one
            for (String productIdText : productIds) {
                Long productId = Long.parseLong(productIdText);
                // found stops the scan after the first exhibitor holding the id, but every
                // matching product inside that exhibitor is added. Example: if exhibitor A holds
                // two products with foreign id 5 and exhibitor B one, id 5 adds A's two and none
                // of B's.
                boolean found = false;
                for (Exhibitor exhibitor : fair.getExhibitors()) {
                    if(exhibitor.getProducts() == null){
                        continue;
                    }

                    for (Product product : exhibitor.getProducts()) {
                        if (product.getForeignId() != null && product.getForeignId().equals(productId)) {
                            productsToShow.add(product);
                            found = true;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }

            if(productsToShow.size() > 0) {
                // Sorted by Product's own ordering.
                Collections.sort(productsToShow);
                adapter = new ProductListAdapter(productsToShow,getContext(),fair.getId(),fair.getName(), fair.getVenueId(), false);

                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);

                emptyView.setVisibility(View.GONE);
            }
            else{
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_suggestions, container, false);

        unbinder = ButterKnife.bind(SuggestionsFragment.this, rootView);
        // Realm objects read through this instance are valid only while it is open. That is why it
        // stays open until onDestroyView, after the adapters built from fair are gone with the
        // view.
        realm = Realm.getDefaultInstance();

        // getArguments is null for a fragment not created through newInstance, so this line would
        // throw for such a fragment.
        type = getArguments().getString("type");

        // findFirst returns null when no Fair has that id, and initAdapter then loads nothing.
        fair = realm.where(Fair.class).equalTo("id", Constant.FAIR_ID).findFirst();

        setupViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Realm and the bindings of onCreateView go with its view.
        realm.close();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Runs once per created view on a freshly inflated RecyclerView, so only one divider
     * decoration is ever added to it. The adapter is chosen before the decoration is attached.
     */
    private void setupViews(){

        final Context context = getContext();

        initAdapter();

        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.fairListDivider)
                .marginResId(R.dimen.exhibitor_detail_divider_margin_left, R.dimen.exhibitor_detail_divider_margin_right)
                .sizeResId(R.dimen.divider_height)
                .build();

        recyclerView.addItemDecoration(dividerItemDecoration);
    }
}
