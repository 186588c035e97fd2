/*
 * Connects a notification row holder to its subject, body and date-time text views. The
 * constructor finds each one by id and assigns it to the holder, and unbind nulls the three
 * fields.
 */
package com.calnevik.icci.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class NotificationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationListAdapter.ViewHolder target;

  @UiThread
  public NotificationListAdapter$ViewHolder_ViewBinding(NotificationListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A lookup throws if its view is missing or is not a TextView, and the quoted field name goes
    // into that message.
    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'txtSubject'", TextView.class);
    target.txtBody = Utils.findRequiredViewAsType(source, R.id.body, "field 'txtBody'", TextView.class);
    target.txtDateTime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'txtDateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubject = null;
    target.txtBody = null;
    target.txtDateTime = null;
  }
}
