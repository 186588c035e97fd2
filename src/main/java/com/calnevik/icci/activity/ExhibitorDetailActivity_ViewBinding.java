/*
 * Connects the view fields of ExhibitorDetailActivity to views in its inflated layout, and later
 * clears them. The one-argument constructor uses the window's decor view as the search root and
 * passes it to the two-argument constructor. That constructor finds each view by resource id,
 * checks its type and assigns it to the matching activity field. unbind reverses this once: it
 * forgets the activity and nulls every field the constructor set, so the activity stops holding
 * views. A second unbind call throws.
 */
package com.calnevik.icci.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class ExhibitorDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private ExhibitorDetailActivity target;

    @UiThread
    public ExhibitorDetailActivity_ViewBinding(ExhibitorDetailActivity target) {
        // The decor view covers the whole window, so the activity's content view must already be
        // set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExhibitorDetailActivity_ViewBinding(ExhibitorDetailActivity target, View source) {
        // Kept so that unbind can later null the same fields on the same activity.
        this.target = target;

        // Each lookup searches under source for the id and casts the view to the given class. It
        // fails with the quoted field description in the message if the view is missing or has
        // another type. Every field here is required, so the layout must contain all of these ids.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_scrollview, "field 'scrollView'", NestedScrollView.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_toolbar_layout, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_logo, "field 'logo'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.contactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_contants_recyclerview, "field 'contactsRecyclerView'", RecyclerView.class);
        target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_products_recyclerview, "field 'productsRecyclerView'", RecyclerView.class);
        target.standsRecyclerView = Utils.findRequiredViewAsType(source, R.id.exhibitor_stands_recycler_view, "field 'standsRecyclerView'", RecyclerView.class);
        target.productCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_product_categories_recyclerview, "field 'productCategoryRecyclerView'", RecyclerView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_description, "field 'description'", TextView.class);
        // The LinearLayout section containers are bound separately from the RecyclerViews they
        // surround. Both must exist in the layout, so the activity can show or hide a whole
        // section apart from filling its list.
        target.productsRoot = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_products_root, "field 'productsRoot'", LinearLayout.class);
        target.contactDetailRoot = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_contact_details_root, "field 'contactDetailRoot'", LinearLayout.class);
        target.descriptionRoot = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_description_root, "field 'descriptionRoot'", LinearLayout.class);
        target.productsCategoryRoot = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_product_categories_root, "field 'productsCategoryRoot'", LinearLayout.class);
        target.brandsRoot = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_brands_root, "field 'brandsRoot'", LinearLayout.class);
        target.distributorsRoot = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_distributors_root, "field 'distributorsRoot'", LinearLayout.class);
        target.representativesRoot = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_representatives_root, "field 'representativesRoot'", LinearLayout.class);
        target.subexhibitorsRoot = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_subexhibitors_root, "field 'subexhibitorsRoot'", LinearLayout.class);
        target.brandsRecyclerView = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_brands_recyclerview, "field 'brandsRecyclerView'", RecyclerView.class);
        target.distributorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_distributors_recyclerview, "field 'distributorsRecyclerView'", RecyclerView.class);
        target.representativesRecyclerView = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_representatives_recyclerview, "field 'representativesRecyclerView'", RecyclerView.class);
        target.subexhibitorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_subexhibitors_recyclerview, "field 'subexhibitorsRecyclerView'", RecyclerView.class);
    }

    /**
     * Must be called at most once per binding, on the UI thread. Overrides must call super because
     * of the CallSuper annotation.
     */
    @Override
    @CallSuper
    public void unbind() {
        ExhibitorDetailActivity target = this.target;
        // A second call fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is dropped first, so any later call hits the check above
        // even though the fields are cleared after this line.
        this.target = null;

        // Nulls each field assigned in the constructor, so the activity keeps no view references
        // once unbinding is done.
        target.scrollView = null;
        target.collapsingToolbar = null;
        target.logo = null;
        target.toolbar = null;
        target.appBarLayout = null;
        target.contactsRecyclerView = null;
        target.productsRecyclerView = null;
        target.standsRecyclerView = null;
        target.productCategoryRecyclerView = null;
        target.description = null;
        target.productsRoot = null;
        target.contactDetailRoot = null;
        target.descriptionRoot = null;
        target.productsCategoryRoot = null;
        target.brandsRoot = null;
        target.distributorsRoot = null;
        target.representativesRoot = null;
        target.subexhibitorsRoot = null;
        target.brandsRecyclerView = null;
        target.distributorsRecyclerView = null;
        target.representativesRecyclerView = null;
        target.subexhibitorsRecyclerView = null;
    }
}
