/*
 * Binds the eight view fields of ExhibitorFilterActivity to views in its layout by id, and later
 * clears them. The one-argument constructor searches from the window's decor view, so the content
 * view must already be set. unbind may run only once: it drops the activity reference and then
 * nulls every field the constructor assigned.
 */
package com.calnevik.icci.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class ExhibitorFilterActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is null after unbind, which makes a repeated unbind
     * throw.
     */
    private ExhibitorFilterActivity target;

    @UiThread
    public ExhibitorFilterActivity_ViewBinding(ExhibitorFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExhibitorFilterActivity_ViewBinding(ExhibitorFilterActivity target, View source) {
        this.target = target;

        // Each view must exist under source with the given id and class, or the lookup fails and
        // names the field in its message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.exhibitors_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.laySelectAll = Utils.findRequiredViewAsType(source, R.id.lay_checkbox_all, "field 'laySelectAll'", LinearLayout.class);
        target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.filter_checkbox_all, "field 'checkBoxAll'", CheckBox.class);
        target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_filter_title, "field 'barTitle'", TextView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.bar_filter_cancel, "field 'cancelButton'", TextView.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.bar_filter_back, "field 'backButton'", ImageView.class);
        target.applyButton = Utils.findRequiredViewAsType(source, R.id.bar_filter_apply, "field 'applyButton'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExhibitorFilterActivity target = this.target;
        // Guards against a second unbind, which would otherwise go unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.laySelectAll = null;
        target.checkBoxAll = null;
        target.barTitle = null;
        target.cancelButton = null;
        target.backButton = null;
        target.applyButton = null;
        // After this line no bound view is reachable from the activity's fields.
        target.toolbar = null;
    }
}
