/*
 * Shows one exhibitor of the fair stored in Realm under Constant.FAIR_ID, choosing it by the
 * "exhibitorId" intent extra, and lets a logged-in user mark it as a favourite. loadExhibitor
 * fills the collapsing header, the description and several lists, and hides each section that has
 * no data. onNewIntent runs loadExhibitor again for another id, so each list setup adds its
 * divider only when none is present. The star menu item flips the flag inside a Realm transaction
 * and then sends an insert or remove request. Without a login it offers the login screen, and
 * after a successful login the user's fair is fetched and its favourites are applied to the lists.
 */
package com.calnevik.icci.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;
import com.calnevik.endpoint.indooraendpoint.model.UserFair;
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.fairsdk.asynctask.GetUserFair;
import com.calnevik.fairsdk.asynctask.InsertFavorite;
import com.calnevik.fairsdk.asynctask.RemoveFavorite;
import com.calnevik.icci.R;
import com.calnevik.icci.adapter.ContactListAdapter;
import com.calnevik.icci.adapter.ExhibitorStandListAdapter;
import com.calnevik.icci.adapter.ProductCategoriesListAdapter;
import com.calnevik.icci.adapter.ProductListAdapter;
import com.calnevik.icci.adapter.StringListAdapter;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.model.Contact;
import com.calnevik.icci.model.Exhibitor;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.model.Product;
import com.calnevik.icci.model.ProductCategory;
import com.calnevik.icci.model.Stand;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.ThemeManager;
import com.calnevik.icci.singleton.Utils;
import com.calnevik.icci.util.NetworkUtil;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ExhibitorDetailActivity extends BaseActivity
    implements InsertFavorite.InsertFavoriteListener, RemoveFavorite.RemoveFavoriteListener,
    GetUserFair.GetUserFairListener {

  public static final int LOGIN_REQUEST_CODE = 1;

  @BindView(R.id.exhibitor_detail_appbar_layout)
  AppBarLayout appBarLayout;
  @BindView(R.id.exhibitor_detail_toolbar)
  Toolbar toolbar;
  @BindView(R.id.exhibitor_detail_logo)
  ImageView logo;
  @BindView(R.id.exhibitor_detail_description)
  TextView description;
  @BindView(R.id.exhibitor_detail_toolbar_layout)
  CollapsingToolbarLayout collapsingToolbar;
  @BindView(R.id.exhibitor_stands_recycler_view)
  RecyclerView standsRecyclerView;
  @BindView(R.id.exhibitor_detail_contants_recyclerview)
  RecyclerView contactsRecyclerView;
  @BindView(R.id.exhibitor_detail_contact_details_root)
  LinearLayout contactDetailRoot;
  @BindView(R.id.exhibitor_detail_products_recyclerview)
  RecyclerView productsRecyclerView;

  @BindView(R.id.exhibitor_detail_products_root)
  LinearLayout productsRoot;
  @BindView(R.id.exhibitor_detail_description_root)
  LinearLayout descriptionRoot;
  @BindView(R.id.exhibitor_detail_product_categories_recyclerview)
  RecyclerView productCategoryRecyclerView;
  @BindView(R.id.exhibitor_detail_product_categories_root)
  LinearLayout productsCategoryRoot;
  @BindView(R.id.exhibitor_detail_brands_root)
  LinearLayout brandsRoot;
  @BindView(R.id.exhibitor_detail_distributors_root)
  LinearLayout distributorsRoot;
  @BindView(R.id.exhibitor_detail_subexhibitors_root)
  LinearLayout subexhibitorsRoot;
  @BindView(R.id.exhibitor_detail_representatives_root)
  LinearLayout representativesRoot;
  @BindView(R.id.exhibitor_detail_brands_recyclerview)
  RecyclerView brandsRecyclerView;
  @BindView(R.id.exhibitor_detail_distributors_recyclerview)
  RecyclerView distributorsRecyclerView;
  @BindView(R.id.exhibitor_detail_subexhibitors_recyclerview)
  RecyclerView subexhibitorsRecyclerView;
  @BindView(R.id.exhibitor_detail_representatives_recyclerview)
  RecyclerView representativesRecyclerView;
  @BindView(R.id.exhibitor_detail_scrollview)
  NestedScrollView scrollView;

  /**
   * True while the description shows the whole text; the click listener reads it to decide which
   * way to toggle.
   */
  private boolean isFullShown;
  /**
   * The untruncated description, kept so each toggle rebuilds the shown text from it rather than
   * from the shortened version.
   */
  private String fullDescription;
  private Exhibitor exhibitor;
  private Fair fair;
  private Realm realm;
  private ProgressDialog progressDialog;
  /**
   * Set to -1 when the starting intent has no extra; onNewIntent keeps the current id if the new
   * intent lacks one.
   */
  private long exhibitorId;
  /**
   * Null until onCreateOptionsMenu runs, which can happen after the first loadExhibitor, so
   * callers check it before setting the star icon.
   */
  private Menu menu;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme is applied before setContentView so the inflated layout uses it.
    setupTheme();
    realm = Realm.getDefaultInstance();
    setContentView(R.layout.activity_exhibitor_detail);
    // Binding must come before setupActionBar and loadExhibitor, since both use the bound views.
    ButterKnife.bind(this);
    exhibitorId = getIntent().getLongExtra("exhibitorId", -1);
    setupActionBar();
    loadExhibitor();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    exhibitorId = intent.getLongExtra("exhibitorId", exhibitorId);
    loadExhibitor();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Closes the Realm opened in onCreate; any exhibitor or fair objects read from it can no
    // longer be used after this.
    if (realm != null) realm.close();
    if (progressDialog != null) progressDialog.dismiss();
  }

  /**
   * Texts longer than 92 characters start shortened and become clickable to toggle; shorter ones
   * are shown whole with no toggle. For example, a 150-character text shows its first 92
   * characters, "...", and a read-more link, and a tap then shows all 150 characters with a
   * show-less link.
   */
  private void setupDescription(@Nullable String description) {
    fullDescription = description;
    if (fullDescription == null) {
      return;
    }
    if (fullDescription.length() > 92) {
      setDescriptionText(fullDescription, false);
      this.description.setClickable(true);
      this.description.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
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

  private void setDescriptionText(String text, boolean show) {
    // The state is stored before the text is built, so the next click flips to the other form.
    isFullShown = show;
    if (show) {
      // Only long texts get the show-less link, so a short description shown in full has no link
      // at all.
      if (text.length() > 92) {
        text += (" <b><a>" + (getString(R.string.show_less) + "</a></b>"));
      }
    } else {
      // substring(0, 92) needs at least 92 characters; this holds because the shortened form is
      // only requested for texts over 92.
      String cutText = text.substring(0, 92);
      cutText += "...";
      // The anchor has no href, so clicks are handled by the listener on the whole TextView, not
      // by the link.
      text = (cutText + " <b><a>" + getString(R.string.read_more) + "</a></b>");
    }
    Spanned s;
    // Android N and later take a mode flag; older versions use the single-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      s = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    } else {
      s = Html.fromHtml(text);
    }
    description.setText(s);
  }

  /**
   * Uses fair.getId(), so fair must already be loaded by loadExhibitor.
   */
  private void setupProductCategories(List<ProductCategory> categoryList) {
    productCategoryRecyclerView.setHasFixedSize(false);
    productCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    productCategoryRecyclerView.setAdapter(
        new ProductCategoriesListAdapter(categoryList, this, fair.getId(), false));
    HorizontalDividerItemDecoration dividerItemDecoration =
        new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.fairListDivider)
            .marginResId(R.dimen.exhibitor_detail_divider_margin_left,
                R.dimen.exhibitor_detail_divider_margin_right)
            .sizeResId(R.dimen.divider_height)
            .build();
    // A reload through onNewIntent keeps the divider already added.
    if (productCategoryRecyclerView.getItemDecorationCount() == 0) {
      productCategoryRecyclerView.addItemDecoration(dividerItemDecoration);
    }
  }

  private void setupProducts(List<Product> productList) {
    productsRecyclerView.setHasFixedSize(false);
    productsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    ProductListAdapter productListAdapter =
        new ProductListAdapter(productList, this, fair.getId(), fair.getName(), fair.getVenueId(),
            false);
    productsRecyclerView.setAdapter(productListAdapter);
    HorizontalDividerItemDecoration dividerItemDecoration =
        new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.fairListDivider)
            .marginResId(R.dimen.exhibitor_detail_divider_margin_left,
                R.dimen.exhibitor_detail_divider_margin_right)
            .sizeResId(R.dimen.divider_height)
            .build();
    // Same single-divider guard as for product categories, so a reload does not stack dividers.
    if (productsRecyclerView.getItemDecorationCount() == 0) {
      productsRecyclerView.addItemDecoration(dividerItemDecoration);
    }
  }

  private void setupContacts(List<Contact> contacts) {
    contactsRecyclerView.setHasFixedSize(false);
    contactsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    contactsRecyclerView.setAdapter(new ContactListAdapter(contacts, this, null));
    HorizontalDividerItemDecoration dividerItemDecoration =
        new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.fairListDivider)
            .marginResId(R.dimen.exhibitor_detail_divider_margin_left,
                R.dimen.exhibitor_detail_divider_margin_right)
            .sizeResId(R.dimen.divider_height)
            .build();
    if (contactsRecyclerView.getItemDecorationCount() == 0) {
      contactsRecyclerView.addItemDecoration(dividerItemDecoration);
    }
  }

  /**
   * The adapter gets the venue id and the map-ready flag of the fair. The divider has a different
   * colour and no side margins, unlike the other lists.
   */
  private void setupStands(List<Stand> stands) {
    standsRecyclerView.setHasFixedSize(false);
    standsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    ExhibitorStandListAdapter standListAdapter =
        new ExhibitorStandListAdapter(this, stands, fair.getVenueId(), fair.isMapReady());
    standsRecyclerView.setAdapter(standListAdapter);
    HorizontalDividerItemDecoration dividerItemDecoration =
        new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.white153)
            .sizeResId(R.dimen.divider_height)
            .build();
    if (standsRecyclerView.getItemDecorationCount() == 0) {
      standsRecyclerView.addItemDecoration(dividerItemDecoration);
    }
  }

  /**
   * Splits on commas and drops empty pieces: "a,,b," becomes ["a", "b"], since split discards the
   * trailing empty string and the loop skips the middle one. Spaces are kept, so "a, b" yields "a"
   * and " b". Null or empty input changes nothing and leaves root at whatever visibility it
   * already has.
   */
  private void setupStringList(LinearLayout root, RecyclerView recyclerView, String commaSeparated) {
    if (commaSeparated != null && !commaSeparated.isEmpty()) {
      String[] list = commaSeparated.split(",");
      ArrayList<String> stringList = new ArrayList<>();
      for (int i = 0; i < list.length; i++) {
        if (!list[i].isEmpty()) {
          stringList.add(list[i]);
        }
      }
      root.setVisibility(View.VISIBLE);
      recyclerView.setHasFixedSize(false);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView.setAdapter(new StringListAdapter(stringList, this));
      if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(
          new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.fairListDivider)
              .marginResId(R.dimen.exhibitor_detail_divider_margin_left,
                  R.dimen.exhibitor_detail_divider_margin_right)
              .sizeResId(R.dimen.divider_height)
              .build());
    }
  }

  private void loadExhibitor() {
    fair = realm.where(Fair.class).equalTo("id", Constant.FAIR_ID).findFirst();
    // A missing fair, or one flagged as needing an update, ends the activity.
    if (fair == null || fair.isNeedUpdate()) {
      finish();
    }
    exhibitor = Utils.findExhibitorById(fair, exhibitorId);
    // If the id matches no exhibitor, the method returns before touching the menu or any view.
    if (exhibitor == null) {
      return;
    }
    // On the first load the menu usually does not exist yet; onCreateOptionsMenu then sets the
    // icon itself.
    if (menu != null) {
      int icon =
          exhibitor.isFavourite() ? R.drawable.ic_star_white : R.drawable.ic_star_border_white;
      menu.findItem(R.id.action_star).setIcon(icon);
    }

    String iconPath = exhibitor.getIconPath();
    // With no icon path the header is collapsed instead of showing an empty logo area.
    if (iconPath == null || iconPath.equals("")) {
      appBarLayout.setExpanded(false);
    }
    // fit() scales the image to the logo view's bounds, centerInside keeps the whole image
    // visible, and the company drawable is shown if loading fails.
    Picasso.with(this)
        .load(iconPath)
        .error(R.drawable.ic_company)
        .fit()
        .centerInside()
        .into(logo);
    getSupportActionBar().setTitle(exhibitor.getName());
    if (exhibitor.getSubtitle() != null) getSupportActionBar().setSubtitle(exhibitor.getSubtitle());
    if (exhibitor.getDescription() == null) {
      descriptionRoot.setVisibility(View.GONE);
    } else {
      setupDescription(exhibitor.getDescription());
    }
    // Each section is hidden when its list is null or empty; for stands the recycler view itself
    // is hidden, because that section has no separate root layout.
    if (exhibitor.getStands() != null && exhibitor.getStands().size() != 0) {
      setupStands(exhibitor.getStands());
    } else {
      standsRecyclerView.setVisibility(View.GONE);
    }
    if (exhibitor.getContacts() != null && exhibitor.getContacts().size() != 0) {
      setupContacts(exhibitor.getContacts());
    } else {
      contactDetailRoot.setVisibility(View.GONE);
    }
    if (exhibitor.getProducts() != null && exhibitor.getProducts().size() != 0) {
      setupProducts(exhibitor.getProducts());
    } else {
      productsRoot.setVisibility(View.GONE);
    }
    if (exhibitor.getProductCategories() != null
        && exhibitor.getProductCategories().size() != 0) {
      setupProductCategories(exhibitor.getProductCategories());
    } else {
      productsCategoryRoot.setVisibility(View.GONE);
    }
    setupStringList(brandsRoot, brandsRecyclerView, exhibitor.getBrands());
    setupStringList(distributorsRoot, distributorsRecyclerView, exhibitor.getDistributors());
    setupStringList(subexhibitorsRoot, subexhibitorsRecyclerView, exhibitor.getSubexhibitors());
    setupStringList(representativesRoot, representativesRecyclerView, exhibitor.getRepresentatives());
    // Returns to the top so that a reload through onNewIntent does not keep the previous scroll
    // position.
    scrollView.scrollTo(0, 0);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  private void setupActionBar() {
    setSupportActionBar(toolbar);
    // The theme's primary colour is used both as the scrim of the collapsed toolbar and as the app
    // bar background, so the bar keeps one colour while collapsing.
    final int primColor = ThemeManager.getPrimaryColor(this);
    collapsingToolbar.setContentScrimColor(primColor);
    collapsingToolbar.setScrimAnimationDuration(100L);
    appBarLayout.setBackgroundColor(primColor);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    this.menu = menu;
    getMenuInflater().inflate(R.menu.menu_star, this.menu);
    // The exhibitor can be null here if it was not found, and then the empty star is shown.
    int icon = exhibitor != null && exhibitor.isFavourite() ? R.drawable.ic_star_white : R.drawable.ic_star_border_white;
    menu.findItem(R.id.action_star).setIcon(icon);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;

      case R.id.action_star:
        // The logged-in branch always consumes the event; the not-logged-in branch shows the
        // dialog and then falls through to super.
        if (LoginManager.isLoggedIn()) {
          // An exhibitor that was not found has no favourite to toggle.
          if (exhibitor == null) return true;
          if (NetworkUtil.isConnected(this)) {
            boolean wasFav = exhibitor.isFavourite();
            // The favourite flag is changed locally in a Realm transaction before the network
            // request is sent, and the icon is then read back from the stored value.
            realm.beginTransaction();
            exhibitor.setFavourite(!wasFav);
            realm.commitTransaction();
            int icon;
            icon =
                exhibitor.isFavourite() ? R.drawable.ic_star_white : R.drawable.ic_star_border_white;
            menu.findItem(R.id.action_star).setIcon(icon);
            // The new value chooses insert or remove. Because this activity is passed as the
            // listener, the reply arrives at onTaskFinished(BooleanResponse).
            if (exhibitor.isFavourite()) {
              CalnevikFairFactory.getCalnevikFair().insertFavorite(this, fair.getId(), exhibitor.getId(),
                  "Exhibitor", LoginManager.getUserId());
            } else {
              CalnevikFairFactory.getCalnevikFair().removeFavorite(this, fair.getId(), exhibitor.getId(),
                  "Exhibitor", LoginManager.getUserId());
            }
          } else {
            NetworkUtil.showNoInternetDialog(this, false);
          }
          return true;
        }
        new MaterialDialog.Builder(this).content(R.string.favorites_not_logged_in)
            .positiveText(R.string.login)
            .negativeText(R.string.cancel)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Intent intent = new Intent(ExhibitorDetailActivity.this, LoginActivity.class);
                // The result comes back to onActivityResult under LOGIN_REQUEST_CODE.
                startActivityForResult(intent, LOGIN_REQUEST_CODE);
              }
            })
            .cancelable(true)
            .show();
        break;

      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the login screen started here triggers a fetch; its result
    // arrives at onTaskFinished(UserFair).
    if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
      if (NetworkUtil.isConnected(this)) {
        // Needs fair to be non-null, as set by loadExhibitor.
        CalnevikFairFactory.getCalnevikFair().getUserFair(this, fair.getId(), LoginManager.getUserId());
      } else {
        NetworkUtil.showNoInternetDialog(this, false);
      }
    }
  }

  private void setupTheme() {
    // Called before setContentView so the chosen theme affects the inflated views.
    setTheme(ThemeManager.getNoActionBarTheme());
    // Sets the root view background resource according to the theme
    getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
  }

  /**
   * A null result is ignored. Otherwise the user's favourites are written into the fair and the
   * four adapter-backed lists are redrawn. An adapter is null when its section was never set up,
   * hence the checks. The star icon and the comma-separated lists are not updated here.
   */
  @Override public void onTaskFinished(@Nullable UserFair userFair) {
    if (userFair != null) {
      Utils.setUserFavorites(fair, userFair);
      if (contactsRecyclerView != null && contactsRecyclerView.getAdapter() != null) {
        contactsRecyclerView.getAdapter().notifyDataSetChanged();
      }
      if (productCategoryRecyclerView != null && productCategoryRecyclerView.getAdapter() != null) {
        productCategoryRecyclerView.getAdapter().notifyDataSetChanged();
      }
      if (productsRecyclerView != null && productsRecyclerView.getAdapter() != null) {
        productsRecyclerView.getAdapter().notifyDataSetChanged();
      }
      if (standsRecyclerView != null && standsRecyclerView.getAdapter() != null) {
        standsRecyclerView.getAdapter().notifyDataSetChanged();
      }
    }
  }

  /**
   * The insert or remove reply is ignored, so the local favourite flag stays as it was set when
   * the star was tapped.
   */
  @Override public void onTaskFinished(BooleanResponse booleanResponse) {

  }
}
