/*
 * Connects a VisitorProfileFragment's WebView and empty-state TextView to its fields and later
 * disconnects them. The constructor requires both ids in the given root view and stores the views
 * on the target. unbind clears them and the reference to the target.
 */
package com.calnevik.icci.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class VisitorProfileFragment_ViewBinding implements Unbinder {
  private VisitorProfileFragment target;

  @UiThread
  public VisitorProfileFragment_ViewBinding(VisitorProfileFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.text, "field 'webView'", WebView.class);
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorProfileFragment target = this.target;
    // The target is cleared on the first call, so unbinding the same binding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.txtEmpty = null;
  }
}
