/*
 * Fills a NavBarManager's view fields from a source view and clears them again on unbind. The
 * constructor looks up each id under source and casts the view to its field's type; if a view is
 * missing or has the wrong type, it fails with a message naming that field. unbind nulls every
 * field, and it may run only once.
 */
package com.calnevik.icci.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class NavBarManager_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private NavBarManager target;

  @UiThread
  public NavBarManager_ViewBinding(NavBarManager target, View source) {
    this.target = target;

    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.nav_close, "field 'closeBtn'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.nav_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.nav_name, "field 'name'", TextView.class);
    target.userInfoRoot = Utils.findRequiredViewAsType(source, R.id.nav_logged_out_root, "field 'userInfoRoot'", LinearLayout.class);
    target.signInButton = Utils.findRequiredViewAsType(source, R.id.nav_login, "field 'signInButton'", Button.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.nav_headline, "field 'headline'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.nav_company, "field 'company'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.nav_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavBarManager target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.avatar = null;
    target.name = null;
    target.userInfoRoot = null;
    target.signInButton = null;
    target.headline = null;
    target.company = null;
    target.progressBar = null;
  }
}
