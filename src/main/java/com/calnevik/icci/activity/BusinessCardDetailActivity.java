/*
 * Displays one business card passed in the launching intent and lets the user edit and save its
 * note. onCreate applies the theme, inflates and binds the views, then initializeComponents fills
 * in the name, title, photo and a contact list built from the card's non-empty fields. Saving
 * sends the note to the fair service asynchronously, and its callback sets isUpdated. Pressing
 * back then broadcasts the changed card so another screen can refresh its list. The same card
 * object feeds both the save request and the back broadcast, so the edited note travels with both.
 */
package com.calnevik.icci.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.fairsdk.asynctask.UpdateBusinessCard;
import com.calnevik.icci.R;
import com.calnevik.icci.adapter.ContactListAdapter;
import com.calnevik.icci.model.BusinessCard;
import com.calnevik.icci.model.Contact;
import com.calnevik.icci.model.ContactType;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.ThemeManager;
import com.calnevik.icci.util.FairUtil;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BusinessCardDetailActivity extends BaseActivity {
    @BindView(R.id.business_card_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.business_card_detail_appbar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.business_card_detail_contact_details_root)
    LinearLayout layoutContacts;
    @BindView(R.id.business_card_detail_name)
    TextView txtName;
    @BindView(R.id.business_card_detail_title)
    TextView txtTitle;
    @BindView(R.id.business_card_detail_logo)
    ImageView imgView;
    @BindView(R.id.business_card_detail_contacts_recyclerview)
    RecyclerView contactsRecyclerView;

    @BindView(R.id.edt_note)
    EditText edtNote;
    @BindView(R.id.btn_save_note)
    Button btnSaveNote;
    @BindView(R.id.btn_edit_note)
    Button btnEditNote;

    private BusinessCard businessCard = null;
    /**
     * Set only from the update callback, so a save whose reply has not arrived yet is not
     * broadcast on back.
     */
    private boolean isUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView, or the inflated views would not pick up
        // the no-action-bar theme and background.
        setupTheme();
        setContentView(R.layout.activity_business_card_detail);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        ButterKnife.bind(this);
        setupActionBar();
        initializeComponents();
    }

    @Override
    public void onBackPressed() {
        if (isUpdated) {
            // Sent only after the update task has reported finishing; if no save was made, the
            // list screen receives nothing.
            Intent intent = new Intent(Constant.UPDATE_BUSINESS_CARD_LIST);
            intent.putExtra(Constant.BUSINESS_CARD, businessCard);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        super.onBackPressed();
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        int primaryColor = ThemeManager.getPrimaryColor(this);
        appBarLayout.setBackgroundColor(primaryColor);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setupTheme() {
        setTheme(ThemeManager.getNoActionBarTheme());
        getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
    }

    private void initializeComponents() {
        Bundle extras = getIntent().getExtras();
        // Without the "businessCard" extra, or with a null card, the method returns early. The
        // views then keep their layout defaults and the note buttons get no listeners.
        if (!extras.containsKey("businessCard")) return;

        businessCard = extras.getParcelable("businessCard");
        if (businessCard == null) return;

        // The photo is loaded only for a non-empty URL. If loading fails, Picasso shows the
        // default visitor picture, and fit().centerInside() scales the image to the view's bounds.
        if (businessCard.getProfilePicUrl() != null && !businessCard.getProfilePicUrl().isEmpty())
            Picasso.with(this).load(businessCard.getProfilePicUrl())
                    .error(R.drawable.visitor_profile_pic)
                    .fit().centerInside()
                    .into(imgView);

        // trim drops the separating space when one part is empty: first name "Ana" and last name
        // "" give "Ana ", which is shown as "Ana".
        String fullName = businessCard.getFirstName() + " " + businessCard.getLastName();
        if (!fullName.isEmpty()) {
            txtName.setText(fullName.trim());
            txtName.setVisibility(View.VISIBLE);
        }
        if (businessCard.getTitle() != null && !businessCard.getTitle().isEmpty()) {
            txtTitle.setText(businessCard.getTitle());
            txtTitle.setVisibility(View.VISIBLE);
        }

        // Rows are added in a fixed order (company, email, phone, address), and null or empty
        // fields are skipped. A card with only an email and a phone yields two rows, email first.
        // The same text is stored for both languages because the card holds one value per field.
        List<Contact> contacts = new ArrayList<>();
        if (businessCard.getCompanyName() != null && !businessCard.getCompanyName().isEmpty()) {
            Contact c = new Contact();
            c.setInfoTr(businessCard.getCompanyName());
            c.setInfoEn(businessCard.getCompanyName());
            c.setType(ContactType.COMPANY);
            contacts.add(c);
        }
        if (businessCard.getEmail() != null && !businessCard.getEmail().isEmpty()) {
            Contact c = new Contact();
            c.setInfoTr(businessCard.getEmail());
            c.setInfoEn(businessCard.getEmail());
            c.setType(ContactType.EMAIL);
            contacts.add(c);
        }
        if (businessCard.getPhoneNumber() != null && !businessCard.getPhoneNumber().isEmpty()) {
            Contact c = new Contact();
            c.setInfoTr(businessCard.getPhoneNumber());
            c.setInfoEn(businessCard.getPhoneNumber());
            c.setType(ContactType.PHONE);
            contacts.add(c);
        }
        if (businessCard.getAddress() != null && !businessCard.getAddress().isEmpty()) {
            Contact c = new Contact();
            c.setInfoTr(businessCard.getAddress());
            c.setInfoEn(businessCard.getAddress());
            c.setType(ContactType.ADDRESS);
            contacts.add(c);
        }

        if (!contacts.isEmpty()) {
            setupContacts(contacts);
            layoutContacts.setVisibility(View.VISIBLE);
        }
        // The note starts read-only. The edit button unlocks it and the save button locks it
        // again, and each click swaps which of the two buttons is visible.
        disableEditText();
        if (businessCard.getNotes() != null)
            edtNote.setText(businessCard.getNotes());

        btnEditNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableEditText();
                btnEditNote.setVisibility(View.GONE);
                btnSaveNote.setVisibility(View.VISIBLE);
            }
        });
        btnSaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableEditText();
                btnSaveNote.setVisibility(View.GONE);
                btnEditNote.setVisibility(View.VISIBLE);
                // The note is copied into the shared card before saving, so the request and the
                // later back broadcast both carry the new text.
                businessCard.setNotes(edtNote.getText().toString());
                saveBusinessCard();
            }
        });
    }

    private void disableEditText() {
        edtNote.setClickable(false);
        edtNote.setFocusable(false);
        edtNote.setFocusableInTouchMode(false);
        // mutate gives this EditText its own copy of the background drawable, so tinting it does
        // not change other views sharing that drawable's state. The white tint marks the field as
        // read-only.
        edtNote.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    private void enableEditText() {
        edtNote.setClickable(true);
        edtNote.setFocusable(true);
        edtNote.setFocusableInTouchMode(true);
        edtNote.requestFocus();
        // Focus is requested so the user can type at once, and the underline takes the theme's
        // primary colour while editing.
        edtNote.getBackground().mutate().setColorFilter(getResources().getColor(ThemeManager.getPrimaryColorRes(this)), PorterDuff.Mode.SRC_ATOP);
    }

    private void setupContacts(List<Contact> contacts) {
        contactsRecyclerView.setHasFixedSize(false);
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ContactListAdapter adapter = new ContactListAdapter(contacts, this, null);
        contactsRecyclerView.setAdapter(adapter);
        // Dividers between contact rows use the list divider colour and the exhibitor-detail
        // margins.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.fairListDivider)
                .marginResId(R.dimen.exhibitor_detail_divider_margin_left, R.dimen.exhibitor_detail_divider_margin_right)
                .sizeResId(R.dimen.divider_height)
                .build();
        contactsRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_email:
                // The email action does nothing when no card was loaded. Otherwise it hands the
                // card and the trimmed full name to FairUtil.createVCFFile.
                if (businessCard != null) {
                    String fullName = businessCard.getFirstName() + " " + businessCard.getLastName();
                    FairUtil.createVCFFile(this, businessCard, fullName.trim());
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_email, menu);
        return true;
    }

    /**
     * Builds a separate endpoint-model card filled with only the card ID and the note. The local
     * variable hides the field, so this.businessCard is the displayed card.
     */
    private void saveBusinessCard() {
        com.calnevik.endpoint.indooraendpoint.model.BusinessCard businessCard = new com.calnevik.endpoint.indooraendpoint.model
                .BusinessCard();
        businessCard.setBusinessCardId(this.businessCard.getBusinessCardId());
        businessCard.setNote(this.businessCard.getNotes());
        CalnevikFairFactory.getCalnevikFair().updateBusinessCard(new UpdateBusinessCard.UpdateBusinessCardListener() {
            @Override
            public void onTaskFinished(com.calnevik.endpoint.indooraendpoint.model.BusinessCard businessCard) {
                // The callback ignores its argument and only records that an update finished,
                // which enables the broadcast in onBackPressed.
                isUpdated = true;
            }
        }, businessCard);
    }
}
