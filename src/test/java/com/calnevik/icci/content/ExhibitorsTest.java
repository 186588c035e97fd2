/*
 * Exercises the exhibitor screens against the stored sample fair: list search and filters, the
 * favourite star on both list and detail, the exhibitor and product detail contents, and how
 * detail screens handle a new intent. Filtering goes through the real filter activity: filter()
 * opens it from the list's menu, clicks rows by title, applies, and feeds its result back to the
 * list. Favourites are checked on the backend side by serverFavouriteExhibitors, which asks the
 * fair SDK for the logged-in user's favourites, and on the local side through the Realm fair that
 * storedFair reads. The last test calls filterByText and applyFilters on the adapter directly to
 * pin down search folding, ranking and how filter groups combine.
 */
package com.calnevik.icci.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevik.endpoint.indooraendpoint.model.FavoriteExhibitor;
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.ExhibitorDetailActivity;
import com.calnevik.icci.activity.ExhibitorFilterActivity;
import com.calnevik.icci.activity.ExhibitorListActivity;
import com.calnevik.icci.activity.LoginActivity;
import com.calnevik.icci.activity.ProductDetailActivity;
import com.calnevik.icci.adapter.ExhibitorListAdapter;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.model.Filter;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import static com.calnevik.icci.content.Screens.openExhibitor;
import static com.calnevik.icci.content.Screens.openExhibitors;
import static com.calnevik.icci.content.Screens.row;
import static com.calnevik.icci.content.Screens.rowWith;
import static com.calnevik.icci.content.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exhibitor list, exhibitor detail and product detail. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorsTest {

    /**
     * JUnit applies this rule around each test method.
     */
    @Rule
    public final TestRule backend = AppRunner.backend();

    @Test
    public void exhibitorListSearchesFiltersAndStarsAFavourite() {
        ExhibitorListActivity list = openExhibitors(AppRunner.startApp());
        // The toolbar shows the screen's own title alone, without the app's label beside it.
        assertTrue(TextUtils.isEmpty(((Toolbar) list.findViewById(R.id.toolbar)).getTitle()));
        RecyclerView rows = list.findViewById(R.id.exhibitors_recycler_view);
        // With no search and no filter all five exhibitors of the sample fair are listed; later
        // checks compare against this count.
        assertEquals(5, rows.getAdapter().getItemCount());

        // A product's name finds its exhibitor.
        ((EditText) list.findViewById(R.id.search_field)).setText("inverter");
        // Typing alone updates the rows; no submit action is needed.
        assertEquals(Arrays.asList("Anadolu Solar"), texts(rows, R.id.exhibitor_name));
        list.findViewById(R.id.search_clear).performClick();
        // Clearing the search restores all five rows, so a search leaves nothing narrowed behind
        // it.
        assertEquals(5, rows.getAdapter().getItemCount());

        // Ticks one country in the Countries group; only exhibitors from that country remain.
        filter(list, "Countries", "Germany");
        assertEquals(Arrays.asList("Brenner Turbinen GmbH"), texts(rows, R.id.exhibitor_name));

        AppRunner.login(list, "ABC123", "Ayşe");
        // Logging in on the list itself, then starring the first remaining row, must reach the
        // backend; the wait re-reads the server's favourites until they hold exactly that one
        // exhibitor id.
        row(rows, 0).findViewById(R.id.exhibitor_star).performClick();
        AppRunner.waitUntil("the favourite", () -> serverFavouriteExhibitors().equals(Arrays.asList(12L)));
    }

    @Test
    public void productCategoryFiltersHoldExactlyTheExhibitorsOfWhatIsTickedAtEitherLevel() {
        ExhibitorListActivity list = openExhibitors(AppRunner.startApp());
        RecyclerView rows = list.findViewById(R.id.exhibitors_recycler_view);
        // A category alone: the untouched sub-categories of its siblings do not count.
        filter(list, "Product Categories", "Water Treatment");
        assertEquals(Arrays.asList("Acqua Pura S.r.l."), texts(rows, R.id.exhibitor_name));
        // Then a sub-category ticked under a sibling adds its own exhibitors.
        filter(list, "Product Categories", "Renewable Energy", "Wind Turbines");
        // The first category is not clicked again on this second visit yet its exhibitor stays
        // listed, so ticks from an earlier filter visit are kept when the screen reopens.
        assertEquals(Arrays.asList("Acqua Pura S.r.l.", "Boğaziçi Rüzgar"), texts(rows, R.id.exhibitor_name));
    }

    /**
     * Opens the filter screen from the list, clicks the rows of these titles in turn (a filter's
     * checkbox, a category's row), applies and hands the result back to the list.
     */
    private static void filter(ExhibitorListActivity list, String... titles) {
        shadowOf(list).clickMenuItem(R.id.action_filter);
        // The recorded start-for-result intent both builds the filter activity and is handed back
        // to receiveResult, so the list matches the result to its own request.
        ShadowActivity.IntentForResult filtering = shadowOf(list).getNextStartedActivityForResult();
        // setup runs the filter activity through create, start and resume, so its rows are laid
        // out before they are searched by title.
        ExhibitorFilterActivity filter = Robolectric.buildActivity(ExhibitorFilterActivity.class, filtering.intent).setup().get();
        RecyclerView filters = filter.findViewById(R.id.exhibitors_recycler_view);
        for (String title : titles) {
            View row = rowWith(filters, R.id.filter_title, title);
            (row.findViewById(R.id.filter_checkbox) != null ? row.findViewById(R.id.filter_checkbox) : row).performClick();
        }
        filter.findViewById(R.id.bar_filter_apply).performClick(); // back to the main page
        // The second press, from the main page, applies the filters and finishes with RESULT_OK,
        // which is checked before the result is passed on.
        filter.findViewById(R.id.bar_filter_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // receiveResult hands the filter screen's result intent to the list's onActivityResult,
        // since the finished Robolectric activity does not deliver it by itself.
        shadowOf(list).receiveResult(filtering.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    /** The logged-in visitor's favourite exhibitors as the backend keeps them. */
    private static List<Long> serverFavouriteExhibitors() {
        // Reads the favourites through the fair SDK and blocks on get(); LoginManager.getUserId
        // must belong to a logged-in visitor for the result to mean anything.
        try {
            List<Long> ids = new ArrayList<>();
            for (FavoriteExhibitor f : CalnevikFairFactory.getCalnevikFair()
                    .getUserFair(null, 1L, LoginManager.getUserId()).get().getFavoriteExhibitors()) ids.add(f.getExhibitorId());
            return ids;
        } catch (Exception e) {
            // Any failure of the read becomes an AssertionError, so callers need no
            // checked-exception handling and a failed read fails the test.
            throw new AssertionError(e);
        }
    }

    private static Fair storedFair() {
        // Looks up the stored fair by Constant.FAIR_ID in the default Realm; findFirst gives null
        // if the start has not stored it.
        return Realm.getDefaultInstance().where(Fair.class).equalTo("id", Constant.FAIR_ID).findFirst();
    }

    @Test
    public void exhibitorDetailShowsTheExhibitorAndItsStarAsksForLoginThenAddsAndRemovesTheFavourite() {
        ExhibitorDetailActivity detail = openExhibitor(AppRunner.startApp(), "Anadolu Solar");
        assertEquals("Anadolu Solar", detail.getSupportActionBar().getTitle());
        assertEquals("Manufacturer of solar panels and inverters.",
                ((TextView) detail.findViewById(R.id.exhibitor_detail_description)).getText().toString());
        assertEquals(Arrays.asList("Hall Hall 1, Stand A10"), texts(detail.findViewById(R.id.exhibitor_stands_recycler_view), R.id.exhibitor_detail_location_text));
        // Five contact rows, one for each of the stored exhibitor's address, phone, fax, e-mail
        // and web contacts.
        assertEquals(5, ((RecyclerView) detail.findViewById(R.id.exhibitor_detail_contants_recyclerview)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("SunLine 400 W Panel", "SunLine Inverter"),
                texts(detail.findViewById(R.id.exhibitor_detail_products_recyclerview), R.id.product_name));
        assertEquals(Arrays.asList("Renewable Energy", "Solar Panels"),
                texts(detail.findViewById(R.id.exhibitor_detail_product_categories_recyclerview), R.id.product_category_name));
        assertEquals(Arrays.asList("SunLine"), texts(detail.findViewById(R.id.exhibitor_detail_brands_recyclerview), android.R.id.text1));
        assertEquals(Arrays.asList("Ege Dağıtım"), texts(detail.findViewById(R.id.exhibitor_detail_distributors_recyclerview), android.R.id.text1));
        assertEquals(Arrays.asList("Mehmet Öz"), texts(detail.findViewById(R.id.exhibitor_detail_representatives_recyclerview), android.R.id.text1));
        // With no sub-exhibitors the whole section is GONE, not just an empty list.
        assertEquals(View.GONE, detail.findViewById(R.id.exhibitor_detail_subexhibitors_root).getVisibility());

        // Logged out, the star offers the login screen.
        shadowOf(detail).clickMenuItem(R.id.action_star);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog starts LoginActivity for a result, not as a plain start.
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        AppRunner.login(detail, "ABC123", "Ayşe");
        // RESULT_OK with no data stands for the return from login; the favourite is added only by
        // the next click, so this return alone must not star the exhibitor.
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, null);

        // The same menu item toggles: the first click adds the exhibitor on the backend, the
        // second removes it, and each is waited for on the server side.
        shadowOf(detail).clickMenuItem(R.id.action_star);
        AppRunner.waitUntil("the favourite", () -> serverFavouriteExhibitors().equals(Arrays.asList(11L)));
        shadowOf(detail).clickMenuItem(R.id.action_star);
        AppRunner.waitUntil("no favourite", () -> serverFavouriteExhibitors().isEmpty());
    }

    @Test
    public void aProductCategoryOpensTheExhibitorsOfThatCategory() {
        ExhibitorDetailActivity detail = openExhibitor(AppRunner.startApp(), "Anadolu Solar");
        // Clicking a category row opens a new exhibitor list limited to that category, not just
        // the exhibitor whose detail was open.
        rowWith(detail.findViewById(R.id.exhibitor_detail_product_categories_recyclerview), R.id.product_category_name, "Renewable Energy").performClick();
        ExhibitorListActivity list = AppRunner.next(detail, ExhibitorListActivity.class);
        assertEquals(Arrays.asList("Anadolu Solar", "Boğaziçi Rüzgar"), texts(list.findViewById(R.id.exhibitors_recycler_view), R.id.exhibitor_name));
    }

    @Test
    public void productDetailShowsTheProductAndItsContactsOpenItsExhibitor() {
        ExhibitorDetailActivity detail = openExhibitor(AppRunner.startApp(), "Anadolu Solar");
        rowWith(detail.findViewById(R.id.exhibitor_detail_products_recyclerview), R.id.product_name, "SunLine Inverter").performClick();
        ProductDetailActivity product = AppRunner.next(detail, ProductDetailActivity.class);
        assertEquals("SunLine Inverter", ((TextView) product.findViewById(R.id.product_detail_location_text)).getText().toString());
        assertEquals("10 kW grid inverter.", ((TextView) product.findViewById(R.id.product_detail_description)).getText().toString());
        // The product image shows up asynchronously, so the test waits for the logo to become
        // visible.
        AppRunner.waitUntil("the product image", () -> product.findViewById(R.id.product_logo).getVisibility() == View.VISIBLE);
        RecyclerView contacts = product.findViewById(R.id.product_detail_links_recyclerview);
        // The product's contact rows list its exhibitor first, then the video link.
        assertEquals(Arrays.asList("Anadolu Solar", "Watch video"), texts(contacts, R.id.contact_title));

        // The first contact row leads back to the exhibitor's own detail screen.
        row(contacts, 0).performClick();
        ExhibitorDetailActivity exhibitor = AppRunner.next(product, ExhibitorDetailActivity.class);
        assertEquals("Anadolu Solar", exhibitor.getSupportActionBar().getTitle());
    }

    @Test
    public void exhibitorAndProductDetailShowTheOneOfANewIntentWithTheirListsDividedOnce() {
        AppRunner.startApp();
        ActivityController<ExhibitorDetailActivity> controller = Robolectric.buildActivity(
                ExhibitorDetailActivity.class, new Intent().putExtra("exhibitorId", 11L)).setup();
        // newIntent on the same controller must switch the screen to the second exhibitor.
        controller.newIntent(new Intent().putExtra("exhibitorId", 12L));
        assertEquals("Brenner Turbinen GmbH", controller.get().getSupportActionBar().getTitle());
        // Each list must keep a single item decoration, so handling the new intent must not add
        // its dividers a second time.
        for (int list : new int[]{R.id.exhibitor_stands_recycler_view, R.id.exhibitor_detail_contants_recyclerview,
                R.id.exhibitor_detail_products_recyclerview}) {
            assertEquals(1, ((RecyclerView) controller.get().findViewById(list)).getItemDecorationCount());
        }

        ActivityController<ProductDetailActivity> product = Robolectric.buildActivity(
                ProductDetailActivity.class, new Intent().putExtra("productId", 51L)).setup();
        product.newIntent(new Intent().putExtra("productId", 53L));
        // The product screen keeps the same rule: one decoration on its links list after a new
        // intent.
        assertEquals(1, ((RecyclerView) product.get().findViewById(R.id.product_detail_links_recyclerview)).getItemDecorationCount());
    }

    @Test
    public void starOfAnExhibitorNotFoundDoesNothing() {
        AppRunner.startApp();
        // No stored exhibitor has this id, so starring it must send nothing to the backend; the
        // empty list is read at once because no request is awaited.
        ExhibitorDetailActivity detail = Robolectric.buildActivity(
                ExhibitorDetailActivity.class, new Intent().putExtra("exhibitorId", 999L)).setup().get();
        AppRunner.login(detail, "ABC123", "Ayşe");
        shadowOf(detail).clickMenuItem(R.id.action_star);
        assertEquals(Collections.emptyList(), serverFavouriteExhibitors());
    }

    @Test
    public void starWithoutNetworkOnlyTellsThereIsNoConnection() {
        ExhibitorDetailActivity detail = openExhibitor(AppRunner.startApp(), "Anadolu Solar");
        AppRunner.login(detail, "ABC123", "Ayşe");
        // A null active network makes the connectivity check see no connection.
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(detail).clickMenuItem(R.id.action_star);
        // The only effect is the no-internet dialog; the checks below confirm that neither the
        // stored favourite flag nor the backend list changed.
        assertEquals(detail.getString(R.string.no_internet_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(Utils.findExhibitorById(storedFair(), 11L).isFavourite());
        assertEquals(Collections.emptyList(), serverFavouriteExhibitors());
    }

    @Test
    public void exhibitorSearchFoldsCaseAndTurkishLettersRanksPrefixesFirstAndFiltersNarrowEachGroup() {
        RecyclerView rows = openExhibitors(AppRunner.startApp()).findViewById(R.id.exhibitors_recycler_view);
        ExhibitorListAdapter adapter = (ExhibitorListAdapter) rows.getAdapter();

        // Leading and trailing spaces are trimmed, case is folded, and ğ and ç match g and c, so
        // the upper-case ASCII query still finds the Turkish name.
        adapter.filterByText("  BOGAZICI ");
        assertEquals(Arrays.asList("Boğaziçi Rüzgar"), texts(rows, R.id.exhibitor_name));
        // "Wind Farm Consulting" starts with w; "SunLine 400 W Panel" and "Biogas Plant 1 MW" only hold it.
        adapter.filterByText("w");
        assertEquals(Arrays.asList("Boğaziçi Rüzgar", "Anadolu Solar", "Yeşil Atık Teknolojileri"), texts(rows, R.id.exhibitor_name));

        // Within a group any chosen filter, across groups all of them.
        Fair fair = storedFair();
        // Index 1 is the Countries group and index 2 the Halls group, in the stored filter order.
        List<Filter> countries = fair.getFilters().get(1).getSubCategories(), halls = fair.getFilters().get(2).getSubCategories();
        // An empty text clears the search, so only the filters decide the rows.
        adapter.filterByText("");
        countries.get(0).setSelected(false); // Germany
        halls.get(1).setSelected(false); // Hall 2
        // applyFilters takes the whole filter tree, so groups are combined in one pass.
        adapter.applyFilters(fair.getFilters());
        assertEquals(Arrays.asList("Anadolu Solar", "Yeşil Atık Teknolojileri"), texts(rows, R.id.exhibitor_name));
        // A search typed after the filters narrows within the filtered rows instead of replacing
        // them.
        adapter.filterByText("yes");
        assertEquals(Arrays.asList("Yeşil Atık Teknolojileri"), texts(rows, R.id.exhibitor_name));
    }
}
