/*
 * Connects ProductDetailActivity's eight @BindView fields to views in its layout and clears them
 * again. The one-argument constructor passes the window's decor view as the search root, so it has
 * to run after setContentView, as ButterKnife.bind(this) does in onCreate. Each lookup searches by
 * id under that root and fails if the view is missing or has another type. unbind nulls every
 * bound field and the stored target.
 */
package com.calnevik.icci.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Uses the decor view as the root, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    // The string names the field only so that an error for a missing or mistyped view can say
    // which field failed.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.product_toolbar_layout, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'logo'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.product_toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.product_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.product_detail_location_text, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.product_detail_description, "field 'description'", TextView.class);
    target.linksRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_detail_links_recyclerview, "field 'linksRecyclerView'", RecyclerView.class);
    target.layDescription = Utils.findRequiredViewAsType(source, R.id.lay_description, "field 'layDescription'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // Clearing target first means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later access to them fails.
    target.collapsingToolbar = null;
    target.logo = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.title = null;
    target.description = null;
    target.linksRecyclerView = null;
    target.layDescription = null;
  }
}
