/*
 * Binds the notification detail screen's title, subject, body and date-time labels to
 * NotificationDetailActivity, and clears them on unbind. The lookup starts at the window decor
 * view unless a root view is passed. A second unbind throws, because the stored target is nulled
 * first.
 */
package com.calnevik.icci.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    // The decor view contains the content only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
    this.target = target;

    // All four views are required, and a missing or differently typed one fails binding with the
    // quoted field name.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'txtSubject'", TextView.class);
    target.txtBody = Utils.findRequiredViewAsType(source, R.id.body, "field 'txtBody'", TextView.class);
    target.txtDateTime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'txtDateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // Throws if unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.txtSubject = null;
    target.txtBody = null;
    target.txtDateTime = null;
  }
}
