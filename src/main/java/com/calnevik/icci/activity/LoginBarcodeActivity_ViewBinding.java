/*
 * Binds the barcode-login screen's toolbar, title, barcode field, last-name field and login button
 * to the fields of LoginBarcodeActivity, and clears them again. The one-argument constructor
 * searches under the activity's window decor view, while the two-argument one accepts any root
 * view. Both constructors store the target so that unbind can null every bound field once. Calling
 * unbind a second time throws, because the first call clears the target reference.
 */
package com.calnevik.icci.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class LoginBarcodeActivity_ViewBinding implements Unbinder {
  private LoginBarcodeActivity target;

  @UiThread
  public LoginBarcodeActivity_ViewBinding(LoginBarcodeActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginBarcodeActivity_ViewBinding(LoginBarcodeActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the failure raised when a required view is absent
    // or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.barcodeEditText = Utils.findRequiredViewAsType(source, R.id.barcode_text_view, "field 'barcodeEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_text_view, "field 'lastNameEditText'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'btnLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginBarcodeActivity target = this.target;
    // The stored target doubles as the "still bound" flag, so a second call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.barcodeEditText = null;
    target.lastNameEditText = null;
    target.btnLogin = null;
  }
}
