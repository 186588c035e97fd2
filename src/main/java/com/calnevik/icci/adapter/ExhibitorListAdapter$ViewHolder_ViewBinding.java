/*
 * Connects the nine view fields of an exhibitor row holder to the views with matching ids in the
 * row layout, and empties them again. The constructor fills every field from the inflated row.
 * unbind releases the holder reference before nulling the fields, so it can run only once.
 */
package com.calnevik.icci.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class ExhibitorListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as already cleared.
   */
  private ExhibitorListAdapter.ViewHolder target;

  @UiThread
  public ExhibitorListAdapter$ViewHolder_ViewBinding(ExhibitorListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the row has no view with that id or
    // the view is of another type, so the layout must supply all nine.
    target.root = Utils.findRequiredViewAsType(source, R.id.exhibitor_root, "field 'root'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.exhibitor_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.exhibitor_name, "field 'name'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.exhibitor_location, "field 'location'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.exhibitor_subtitle, "field 'subtitle'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.exhibitor_star, "field 'star'", ImageView.class);
    target.layRibbon = Utils.findRequiredViewAsType(source, R.id.lay_ribbon, "field 'layRibbon'", RelativeLayout.class);
    target.imgRibbon = Utils.findRequiredViewAsType(source, R.id.img_ribbon, "field 'imgRibbon'", ImageView.class);
    target.txtRibbon = Utils.findRequiredViewAsType(source, R.id.txt_ribbon, "field 'txtRibbon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExhibitorListAdapter.ViewHolder target = this.target;
    // A second unbind call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.icon = null;
    target.name = null;
    target.location = null;
    target.subtitle = null;
    target.star = null;
    target.layRibbon = null;
    target.imgRibbon = null;
    target.txtRibbon = null;
  }
}
