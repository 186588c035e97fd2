/*
 * Connects the nine profile-screen views to fields of MyProfileActivity and nulls them again on
 * unbind. These are the toolbar, the title, the avatar, the name, title and company labels, the
 * sign-in and edit buttons, and the version label. The single-argument constructor starts the
 * lookup at the activity's window decor view, and the other takes any root. The stored target
 * marks the binding as live, and unbind clears it first, so a second unbind throws rather than
 * running again.
 */
package com.calnevik.icci.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class MyProfileActivity_ViewBinding implements Unbinder {
  private MyProfileActivity target;

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    // Lookup from the decor view only works after setContentView, which MyProfileActivity calls
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class stops binding with an
    // error naming the quoted field.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'avatar'", ImageView.class);
    target.profile_name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profile_name'", TextView.class);
    target.profile_title = Utils.findRequiredViewAsType(source, R.id.profile_title, "field 'profile_title'", TextView.class);
    target.profile_company = Utils.findRequiredViewAsType(source, R.id.profile_company, "field 'profile_company'", TextView.class);
    target.signInButton = Utils.findRequiredViewAsType(source, R.id.profile_sign_in, "field 'signInButton'", Button.class);
    target.editProfile = Utils.findRequiredViewAsType(source, R.id.edit_profile, "field 'editProfile'", Button.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'txtVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, so MyProfileActivity code such as
    // updateProfileData must not run after unbinding.
    target.title = null;
    target.toolbar = null;
    target.avatar = null;
    target.profile_name = null;
    target.profile_title = null;
    target.profile_company = null;
    target.signInButton = null;
    target.editProfile = null;
    target.txtVersion = null;
  }
}
