/*
 * Copies the two views of an EventListFragment, found by id, into its fields, and clears those
 * fields on unbind. Each lookup fails at once if the view is missing or of another type. Unbind
 * may run only once per binding; a second call throws IllegalStateException.
 */
package com.calnevik.icci.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class EventListFragment_ViewBinding implements Unbinder {
  private EventListFragment target;

  @UiThread
  public EventListFragment_ViewBinding(EventListFragment target, View source) {
    this.target = target;

    target.eventList = Utils.findRequiredViewAsType(source, R.id.events_recycler_view, "field 'eventList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind finds null and throws instead
    // of clearing the fields a second time.
    this.target = null;

    target.eventList = null;
    target.emptyView = null;
  }
}
