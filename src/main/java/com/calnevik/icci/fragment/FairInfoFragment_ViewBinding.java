/*
 * Copies the contacts RecyclerView of a FairInfoFragment, found by id, into its field and clears
 * it on unbind. The lookup fails at once if the view is missing or not a RecyclerView. Only the
 * first unbind succeeds; later calls throw IllegalStateException.
 */
package com.calnevik.icci.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class FairInfoFragment_ViewBinding implements Unbinder {
  private FairInfoFragment target;

  @UiThread
  public FairInfoFragment_ViewBinding(FairInfoFragment target, View source) {
    this.target = target;

    target.contactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.how_to_get_contacts_recyclerview, "field 'contactsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FairInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target marks this binding as used up.
    this.target = null;

    target.contactsRecyclerView = null;
  }
}
