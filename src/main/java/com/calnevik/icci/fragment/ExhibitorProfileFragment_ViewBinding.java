/*
 * Copies the WebView and the empty-text view of an ExhibitorProfileFragment, found by id, into its
 * fields, and sets them back to null on unbind. A missing view or one of the wrong type makes the
 * lookup fail at once. A second unbind throws because the target is already null.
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

public class ExhibitorProfileFragment_ViewBinding implements Unbinder {
  private ExhibitorProfileFragment target;

  @UiThread
  public ExhibitorProfileFragment_ViewBinding(ExhibitorProfileFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.text, "field 'webView'", WebView.class);
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExhibitorProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here is what makes any later unbind call throw.
    this.target = null;

    target.webView = null;
    target.txtEmpty = null;
  }
}
