/*
 * Connects a filter category row holder to its arrow, title and subtitle views. The constructor
 * finds each one by id in the row and assigns it to the holder, and unbind nulls the three fields
 * so the holder no longer points at the row's views.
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

public class FilterListAdapter$VHCategory_ViewBinding implements Unbinder {
  private FilterListAdapter.VHCategory target;

  @UiThread
  public FilterListAdapter$VHCategory_ViewBinding(FilterListAdapter.VHCategory target,
      View source) {
    this.target = target;

    target.arrow = Utils.findRequiredViewAsType(source, R.id.filter_arrow, "field 'arrow'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.filter_subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterListAdapter.VHCategory target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;
    target.title = null;
    target.subtitle = null;
  }
}
