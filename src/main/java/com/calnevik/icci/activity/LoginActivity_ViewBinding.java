/*
 * Binds nine views from a LoginActivity's layout into its fields, and clears them again later. The
 * one-argument constructor uses the window's decor view as the root and passes it to the
 * two-argument constructor. That constructor looks up each id with findRequiredViewAsType, which
 * throws if the view is missing or has a different type. unbind clears the stored target first,
 * then sets the same nine fields back to null.
 */
package com.calnevik.icci.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

/**
 * Connects the views of a LoginActivity to its fields, and unbind sets those fields back to null.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as already
   * cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.passcodeEditText = Utils.findRequiredViewAsType(source, R.id.passcode_edit_text, "field 'passcodeEditText'", EditText.class);
    target.btnPasscodeLogin = Utils.findRequiredViewAsType(source, R.id.passcode_login_button, "field 'btnPasscodeLogin'", Button.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
    target.btnEmailLogin = Utils.findRequiredViewAsType(source, R.id.email_login_button, "field 'btnEmailLogin'", Button.class);
    target.btnBarcodeLogin = Utils.findRequiredViewAsType(source, R.id.barcode_login_button, "field 'btnBarcodeLogin'", Button.class);
    target.btnScanLogin = Utils.findRequiredViewAsType(source, R.id.scan_login_button, "field 'btnScanLogin'", Button.class);
    target.btnTagLogin = Utils.findRequiredViewAsType(source, R.id.tag_login_button, "field 'btnTagLogin'", Button.class);
    target.btnLinkedinLogin = Utils.findRequiredViewAsType(source, R.id.linkedin_login_button, "field 'btnLinkedinLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before the views are nulled, so a second unbind
    // throws IllegalStateException instead of touching the activity again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passcodeEditText = null;
    target.btnPasscodeLogin = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.btnEmailLogin = null;
    target.btnBarcodeLogin = null;
    target.btnScanLogin = null;
    target.btnTagLogin = null;
    target.btnLinkedinLogin = null;
  }
}
