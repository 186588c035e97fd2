/*
 * Connects an EventListAdapter.ViewHolder to the seven views of its event row. The constructor
 * finds each view by id and assigns it to the matching holder field. unbind sets all seven fields
 * and its own holder reference to null. findRequiredViewAsType throws with the field's name in the
 * message when a view is absent or not of the stated type, and a second unbind finds the reference
 * already cleared and throws IllegalStateException.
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

public class EventListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventListAdapter.ViewHolder target;

  @UiThread
  public EventListAdapter$ViewHolder_ViewBinding(EventListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.event_root, "field 'root'", RelativeLayout.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.event_location, "field 'location'", TextView.class);
    target.mapIcon = Utils.findRequiredViewAsType(source, R.id.event_map, "field 'mapIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.event_time, "field 'time'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'date'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.event_star, "field 'star'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.location = null;
    target.mapIcon = null;
    target.title = null;
    target.time = null;
    target.date = null;
    target.star = null;
  }
}
