package com.calnevik.icci.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class ExhibitorListActivity_ViewBinding implements Unbinder {
  private ExhibitorListActivity target;

  @UiThread
  public ExhibitorListActivity_ViewBinding(ExhibitorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExhibitorListActivity_ViewBinding(ExhibitorListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.exhibitors_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchField = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'searchField'", EditText.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'clearButton'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExhibitorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.recyclerView = null;
    target.searchField = null;
    target.clearButton = null;
    target.emptyView = null;
  }
}
