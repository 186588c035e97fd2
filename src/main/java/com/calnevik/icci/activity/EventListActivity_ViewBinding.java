/*
 * Looks up ten views inside a source view by resource id and stores each one in a field of the
 * activity. unbind later sets those same fields back to null. The one-argument constructor uses
 * the window's decor view as the source, so the activity's content view must already be set.
 * unbind can run only once: a second call finds the target cleared and throws.
 */
package com.calnevik.icci.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class EventListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value afterwards marks the bindings as already
   * cleared.
   */
  private EventListActivity target;

  @UiThread
  public EventListActivity_ViewBinding(EventListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventListActivity_ViewBinding(EventListActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if source has no view with the id or the view has another type;
    // the quoted field name goes into that error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.events_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.events_pager, "field 'viewPager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.eventsProgressBar = Utils.findRequiredViewAsType(source, R.id.events_progress_bar, "field 'eventsProgressBar'", ProgressBar.class);
    target.mSearchEditTextRelativeLayout = Utils.findRequiredViewAsType(source, R.id.search_field_root, "field 'mSearchEditTextRelativeLayout'", RelativeLayout.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'mSearchEditText'", EditText.class);
    target.mDeleteIconImageView = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'mDeleteIconImageView'", ImageView.class);
    target.mEventListRecyclerView = Utils.findRequiredViewAsType(source, R.id.eventsSearch_recycler_view, "field 'mEventListRecyclerView'", RecyclerView.class);
    target.mTextViewEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mTextViewEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and nulling the field first makes a repeated call stop at
    // the check instead of writing into the activity again.
    EventListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view tree be released while the activity object may still
    // be held elsewhere.
    target.tabLayout = null;
    target.viewPager = null;
    target.title = null;
    target.toolbar = null;
    target.eventsProgressBar = null;
    target.mSearchEditTextRelativeLayout = null;
    target.mSearchEditText = null;
    target.mDeleteIconImageView = null;
    target.mEventListRecyclerView = null;
    target.mTextViewEmptyView = null;
  }
}
