/*
 * Connects BusinessCardDetailActivity's view fields to the views in its layout and later clears
 * them. The first constructor searches the window's decor view, and the second searches any given
 * root view. Each field is looked up by ID and checked against its expected type, and unbind sets
 * every field back to null.
 */
package com.calnevik.icci.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.icci.R;

public class BusinessCardDetailActivity_ViewBinding implements Unbinder {
  private BusinessCardDetailActivity target;

  @UiThread
  public BusinessCardDetailActivity_ViewBinding(BusinessCardDetailActivity target) {
    // Using the decor view means the whole window content is searched, so this form needs
    // setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCardDetailActivity_ViewBinding(BusinessCardDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the ID is missing
    // or the view has another type. A layout change therefore shows up at bind time instead of as
    // a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.business_card_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.business_card_detail_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.layoutContacts = Utils.findRequiredViewAsType(source, R.id.business_card_detail_contact_details_root, "field 'layoutContacts'", LinearLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.business_card_detail_name, "field 'txtName'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.business_card_detail_title, "field 'txtTitle'", TextView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.business_card_detail_logo, "field 'imgView'", ImageView.class);
    target.contactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.business_card_detail_contacts_recyclerview, "field 'contactsRecyclerView'", RecyclerView.class);
    target.edtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'edtNote'", EditText.class);
    target.btnSaveNote = Utils.findRequiredViewAsType(source, R.id.btn_save_note, "field 'btnSaveNote'", Button.class);
    target.btnEditNote = Utils.findRequiredViewAsType(source, R.id.btn_edit_note, "field 'btnEditNote'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCardDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception rather than
    // silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.layoutContacts = null;
    target.txtName = null;
    target.txtTitle = null;
    target.imgView = null;
    target.contactsRecyclerView = null;
    target.edtNote = null;
    target.btnSaveNote = null;
    target.btnEditNote = null;
  }
}
