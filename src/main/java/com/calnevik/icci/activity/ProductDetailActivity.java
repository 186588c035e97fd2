/*
 * Shows one product's name, logo, description and contacts, looked up by id in local Realm storage
 * from the launching intent's extras. onCreate applies the theme, inflates and binds the layout,
 * opens a Realm instance that lives until onDestroy, styles the collapsing toolbar and then calls
 * loadProduct to fill the views. onNewIntent swaps in the new intent and reloads, so one instance
 * can show a different product. Descriptions longer than 92 characters start as a preview that
 * expands or collapses on tap, and each contact row opens the exhibitor detail screen.
 */
package com.calnevik.icci.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.icci.R;
import com.calnevik.icci.adapter.ContactListAdapter;
import com.calnevik.icci.model.Contact;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.model.Product;
import com.calnevik.icci.singleton.ThemeManager;
import com.calnevik.icci.singleton.Utils;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProductDetailActivity extends BaseActivity {
	@BindView(R.id.product_appbar_layout)
	AppBarLayout appBarLayout;

	@BindView(R.id.product_logo)
	ImageView logo;
	@BindView(R.id.product_toolbar)
	Toolbar toolbar;
	@BindView(R.id.product_toolbar_layout)
	CollapsingToolbarLayout collapsingToolbar;

	@BindView(R.id.product_detail_location_text)
	TextView title;
	@BindView(R.id.product_detail_description)
	TextView description;
	@BindView(R.id.lay_description)
	LinearLayout layDescription;
	@BindView(R.id.product_detail_links_recyclerview)
	RecyclerView linksRecyclerView;

	/**
	 * Kept so the tap handler can rebuild either the trimmed or the full form from the same text.
	 */
	private String fullDescription;
	/**
	 * Which form is on screen; only setDescriptionText writes it, and the tap handler reads it to
	 * choose the other form.
	 */
	private boolean isFullShown;
	private Fair fair;
	private Product product;
	/**
	 * Opened in onCreate, queried by each loadProduct call, closed in onDestroy.
	 */
	private Realm realm;
	/**
	 * Read from the intent in loadProduct (default 0) and passed on to ExhibitorDetailActivity
	 * when a contact is tapped.
	 */
	private long fairId;
	/**
	 * Read from the intent in loadProduct (default -1) and passed on to ExhibitorDetailActivity
	 * with fairId.
	 */
	private long venueId;
	private long productId;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupTheme();
		setContentView(R.layout.activity_product_detail);
		ButterKnife.bind(this);
		// Must be opened before loadProduct, which queries it.
		realm = Realm.getDefaultInstance();

		setupActionBar();
		loadProduct();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent() in loadProduct would still return the first launch's
		// extras and show the old product.
		setIntent(intent);
		loadProduct();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (realm != null) {
			realm.close();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
	}

	private void setupDescription(String plainText) {
		fullDescription = plainText;
		// A null or empty description hides the whole description block instead of showing an
		// empty text.
		if (fullDescription == null || fullDescription.isEmpty()) {
			layDescription.setVisibility(View.GONE);
			return;
		}

		// For example, a 150-character text first shows characters 0–91 plus "..." and a read-more
		// link, while a 92-character text is shown whole with no link and no tap handler.
		if (fullDescription.length() > 92) {
			setDescriptionText(fullDescription, false);
			description.setClickable(true);
			description.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each tap switches to the form not currently shown, and isFullShown is
					// updated inside setDescriptionText.
					if (isFullShown) {
						setDescriptionText(fullDescription, false);
					} else {
						setDescriptionText(fullDescription, true);
					}
				}
			});
		} else {
			setDescriptionText(fullDescription, true);
		}
	}

	private void setDescriptionText(String plainText, boolean isFullShown) {
		String rawString;
		this.isFullShown = isFullShown;

		if (isFullShown) {//full text
			// The show-less link is added only when the text is long enough to have been trimmed,
			// so short texts carry no link.
			if (plainText.length() > 92) {
				rawString = plainText + " <b><a>" + getString(R.string.show_less) + "</a></b>";
			}else {
				rawString = plainText;
			}
		} else {//trim text
			// Reached only for texts longer than 92 characters, so substring(0, 92) stays in
			// range.
			rawString = plainText.substring(0, 92) + "...";
			rawString += " <b><a>" + getString(R.string.read_more) + "</a></b>";
		}

		Spanned html;
		// From API 24 the flagged fromHtml overload is used; legacy mode keeps the older block
		// spacing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			html = Html.fromHtml(rawString, Html.FROM_HTML_MODE_LEGACY);
		} else {
			html = Html.fromHtml(rawString);
		}
		description.setText(html);
	}

	private void setupRecyclerView(List<Contact> contacts) {
		linksRecyclerView.setHasFixedSize(false);
		linksRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		final ContactListAdapter contactListAdapter = new ContactListAdapter(contacts, this,
				new ContactListAdapter.ContactClickListener() {
					@Override
					public void onClick(int position) {
						// The clicked position is not read: every row opens the product's own
						// exhibitor, along with the stored fairId and venueId.
						Intent startIntent = new Intent(ProductDetailActivity.this, ExhibitorDetailActivity.class);
						startIntent.putExtra("exhibitorId", product.getExhibitorId());
						startIntent.putExtra("fairId", fairId);
						startIntent.putExtra("venueId", venueId);
						startActivity(startIntent);
					}
				});

		linksRecyclerView.setAdapter(contactListAdapter);

		//setupItemDecoration
		RecyclerView.ItemDecoration dividerItemDecoration =
				new HorizontalDividerItemDecoration.Builder(this)
						.colorResId(R.color.fairListDivider)
						.marginResId(R.dimen.exhibitor_detail_divider_margin_left,
								R.dimen.exhibitor_detail_divider_margin_right)
						.sizeResId(R.dimen.divider_height)
						.build();

		// A reload through onNewIntent keeps the divider already added.
		if (linksRecyclerView.getItemDecorationCount() == 0) {
			linksRecyclerView.addItemDecoration(dividerItemDecoration);
		}
	}

	private void setupActionBar() {
		setSupportActionBar(toolbar);
		int primaryColor = ThemeManager.getPrimaryColor(this);
		collapsingToolbar.setContentScrimColor(primaryColor);
		// The toolbar color fades in over 100 ms when the header collapses.
		collapsingToolbar.setScrimAnimationDuration(100);
		appBarLayout.setBackgroundColor(primaryColor);

		// The toolbar shows no title text; the product name goes to the title TextView instead.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;

		}
		return super.onOptionsItemSelected(item);
	}

	private void loadProduct() {
		Bundle extras = getIntent().getExtras();
		// productId comes straight from the extras bundle, which defaults to 0 when the key is
		// absent.
		long productId = extras.getLong("productId");
		fairId = getIntent().getLongExtra("fairId", 0);
		venueId = getIntent().getLongExtra("venueId", -1);

		// Looks first for a stored Product with this id; if none exists, it searches the stored
		// Fair instead.
		product = realm.where(Product.class)
				.equalTo("id", productId)
				.findFirst();
		if (product == null) {// try to set it from fair object
			fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
			// A missing fair, or one flagged as needing an update, ends the activity.
			if (fair == null || fair.isNeedUpdate()) {
				//fair not loaded to realm or out of date
				finish();
			}
			product = Utils.findProductById(fair, productId);
		}
		// Without a product, the views stay as the layout defines them.
		if (product == null) {
			//something went wrong
			return;
		}

		title.setText(product.getName());

		Picasso.with(this)
				.load(product.getIconPath())
				.fit()
				.centerInside()
				.into(logo, new com.squareup.picasso.Callback() {
					@Override
					public void onSuccess() {
						// The logo appears only after Picasso loads it; on error it keeps the
						// visibility the layout gives it.
						logo.setVisibility(View.VISIBLE);
					}

					@Override
					public void onError() {
					}
				});

		setupDescription(product.getDescription());

		setupRecyclerView(product.getContacts());
	}

	private void setupTheme() {
		setTheme(ThemeManager.getNoActionBarTheme());
	}
}
