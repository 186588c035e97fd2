/*
 * Drives the app end to end under Robolectric: a logged-in visitor stars an exhibitor, a product,
 * a product category and an event, and the drawer's Favorites page must then list each on its own
 * tab. The test then checks that un-starring empties the exhibitor tab, that Suggestions lists the
 * visitor's suggested exhibitors, and that after logging out the Suggestions list has no adapter.
 * Every step shares one FairMenuActivity and its login state, so the order matters: the stars are
 * set before the favourites are read, and the logout comes last.
 */
package com.calnevik.icci.content;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.EventListActivity;
import com.calnevik.icci.activity.ExhibitorDetailActivity;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.MyProfileActivity;
import com.calnevik.icci.fragment.FavoritesFragment;
import com.calnevik.icci.fragment.SuggestionsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.calnevik.icci.content.Screens.openEvents;
import static com.calnevik.icci.content.Screens.openExhibitor;
import static com.calnevik.icci.content.Screens.page;
import static com.calnevik.icci.content.Screens.row;
import static com.calnevik.icci.content.Screens.rowWith;
import static com.calnevik.icci.content.Screens.shownDay;
import static com.calnevik.icci.content.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Favourites and suggestions of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Rule
    public final TestRule backend = AppRunner.backend();

    @Test
    public void favouritesShowWhatWasStarredAndSuggestionsTheVisitorsSuggestedExhibitors() {
        FairMenuActivity menu = AppRunner.startApp();
        AppRunner.login(menu, "ABC123", "Ayşe");
        // openExhibitor clicks the Exhibitors menu item, finds the row whose exhibitor_name shows
        // the given name, and returns the detail screen that row starts.
        ExhibitorDetailActivity exhibitor = openExhibitor(menu, "Anadolu Solar");
        // Starring through the options menu feeds favourites tab 0.
        shadowOf(exhibitor).clickMenuItem(R.id.action_star);
        // The product at position 1 of the products list is the one tab 2 must later show as
        // SunLine Inverter.
        row(exhibitor.findViewById(R.id.exhibitor_detail_products_recyclerview), 1).findViewById(R.id.product_star).performClick();
        // The category is found by its text, not its position, so its place in the list does not
        // matter.
        rowWith(exhibitor.findViewById(R.id.exhibitor_detail_product_categories_recyclerview), R.id.product_category_name, "Solar Panels")
                .findViewById(R.id.product_category_star).performClick();
        EventListActivity events = openEvents(menu);
        // shownDay returns the list of the visible day tab; its first event must appear on tab 3
        // as Opening Ceremony.
        row(shownDay(events), 0).findViewById(R.id.event_star).performClick();

        NavigationView drawer = menu.findViewById(R.id.nav_view);
        // Opening Favorites from the drawer puts its pages in the menu's fragment_container; tab()
        // selects each tab and checks that a FavoritesFragment is shown before it reads the row
        // texts.
        drawer.getMenu().performIdentifierAction(R.id.nav_favorites, 0);
        // Tabs 0 to 3 hold exhibitors, product categories, products and events, and each is read
        // by the text id of its own row layout.
        assertEquals(Arrays.asList("Anadolu Solar"), tab(menu, 0, FavoritesFragment.class, R.id.exhibitor_name));
        assertEquals(Arrays.asList("Solar Panels"), tab(menu, 1, FavoritesFragment.class, R.id.product_category_name));
        assertEquals(Arrays.asList("SunLine Inverter"), tab(menu, 2, FavoritesFragment.class, R.id.product_name));
        assertEquals(Arrays.asList("Opening Ceremony"), tab(menu, 3, FavoritesFragment.class, R.id.event_name));

        // Un-starring a favourite removes its row; another tap on that star while the row goes does nothing.
        RecyclerView favourites = page(menu, 0, FavoritesFragment.class).getView().findViewById(R.id.recycler_view);
        // The star view is kept in a local so the second click hits the same view after the first
        // one has removed its row.
        View star = row(favourites, 0).findViewById(R.id.exhibitor_star);
        star.performClick();
        star.performClick();
        assertEquals(0, favourites.getAdapter().getItemCount());

        // ABC123's suggested exhibitors are 9001 and 9003.
        drawer.getMenu().performIdentifierAction(R.id.nav_suggestions, 0);
        // assertEquals compares the lists in order, so Acqua Pura S.r.l. must be listed before
        // Anadolu Solar.
        assertEquals(Arrays.asList("Acqua Pura S.r.l.", "Anadolu Solar"), tab(menu, 0, SuggestionsFragment.class, R.id.exhibitor_name));

        // After My Profile's Log out the Exhibitors tab lists nobody's suggestions.
        drawer.getMenu().performIdentifierAction(R.id.nav_my_profile, 0);
        // next returns the MyProfileActivity that the drawer item started; the click on
        // profile_sign_in is the logout step.
        AppRunner.next(menu, MyProfileActivity.class).findViewById(R.id.profile_sign_in).performClick();
        // Going back returns to the menu, so the Suggestions button below is clicked on the menu's
        // own view.
        menu.onBackPressed();
        menu.findViewById(R.id.menu_suggestions).performClick();
        RecyclerView suggested = page(menu, 0, SuggestionsFragment.class).getView().findViewById(R.id.recycler_view);
        // When no visitor is logged in, the list gets no adapter at all rather than an empty one.
        assertNull(suggested.getAdapter());
    }

    /**
     * Screens.page selects the tab, idles the main looper and asserts the page's class;
     * Screens.texts then lays out each row in turn and collects its textId text.
     */
    private static List<String> tab(FairMenuActivity menu, int tab, Class<?> type, int textId) {
        return texts(page(menu, tab, type).getView().findViewById(R.id.recycler_view), textId);
    }
}
