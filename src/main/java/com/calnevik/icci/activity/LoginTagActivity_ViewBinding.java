/*
 * Connects the tag-login screen's toolbar, title, tag field, last-name field and login button to
 * the fields of LoginTagActivity, and releases them later. The one-argument constructor searches
 * the activity's window decor view, and the two-argument one searches a given root. Both keep the
 * target so that unbind can set every bound field back to null. Unbind clears the target
 * reference, so a repeated call throws instead of clearing twice.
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

public class LoginTagActivity_ViewBinding implements Unbinder {
  private LoginTagActivity target;

  @UiThread
  public LoginTagActivity_ViewBinding(LoginTagActivity target) {
    // Relies on setContentView having already run, since the lookup starts from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginTagActivity_ViewBinding(LoginTagActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    // Required lookup: a missing or wrongly typed tag_text_view fails here, with the field name in
    // the message.
    target.tagEditText = Utils.findRequiredViewAsType(source, R.id.tag_text_view, "field 'tagEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_text_view, "field 'lastNameEditText'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'btnLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginTagActivity target = this.target;
    // Any second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.tagEditText = null;
    target.lastNameEditText = null;
    target.btnLogin = null;
  }
}
