/*
 * Hooks a product category row's name TextView and star ImageView up to its view holder. The
 * constructor finds each view in the row by id, checks its type and stores it in the holder's
 * field. unbind sets both fields back to null, and it can run only once for each instance.
 */
package com.calnevik.icci.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class ProductCategoriesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductCategoriesListAdapter.ViewHolder target;

  @UiThread
  public ProductCategoriesListAdapter$ViewHolder_ViewBinding(
      ProductCategoriesListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.product_category_name, "field 'title'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.product_category_star, "field 'star'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCategoriesListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.star = null;
  }
}
