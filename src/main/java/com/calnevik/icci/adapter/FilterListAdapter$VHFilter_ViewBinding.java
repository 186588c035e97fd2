/*
 * Connects a single filter row holder to its title text and check box by finding each by id in the
 * row; unbind nulls both fields.
 */
package com.calnevik.icci.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class FilterListAdapter$VHFilter_ViewBinding implements Unbinder {
  private FilterListAdapter.VHFilter target;

  @UiThread
  public FilterListAdapter$VHFilter_ViewBinding(FilterListAdapter.VHFilter target, View source) {
    this.target = target;

    // A missing view, or one of another class, makes the lookup throw with the field name in the
    // message.
    target.title = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'title'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.filter_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterListAdapter.VHFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.checkBox = null;
  }
}
