/*
 * Connects the exhibitor stand row holder to its views. The constructor finds the map icon,
 * location text and location root in the row by id and stores them in the holder's fields, and
 * unbind clears those fields again.
 */
package com.calnevik.icci.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class ExhibitorStandListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExhibitorStandListAdapter.ViewHolder target;

  @UiThread
  public ExhibitorStandListAdapter$ViewHolder_ViewBinding(ExhibitorStandListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and names the
    // quoted field in the error.
    target.mapIcon = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_map_icon, "field 'mapIcon'", LinearLayout.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_location_text, "field 'locationText'", TextView.class);
    target.locationRoot = Utils.findRequiredViewAsType(source, R.id.exhibitor_detail_location_root, "field 'locationRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExhibitorStandListAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapIcon = null;
    target.locationText = null;
    target.locationRoot = null;
  }
}
