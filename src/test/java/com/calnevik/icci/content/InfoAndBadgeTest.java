/*
 * Checks the fair info pages that the main menu opens and the drawer's e-badge item. The first
 * test opens Fair info, follows the website contact to a VIEW intent, waits for the map and counts
 * its markers, then visits the other four tabs and checks each WebView text both as shown and on a
 * recreated copy of the page. The second test checks that the e-badge item shows a dialog while
 * logged out and otherwise loads the badge URL with the visitor's passcode. The first test changes
 * the default Locale, and tearDown restores it after every test.
 */
package com.calnevik.icci.content;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.WebviewActivity;
import com.calnevik.icci.fragment.ExhibitorProfileFragment;
import com.calnevik.icci.fragment.FairInfoFragment;
import com.calnevik.icci.fragment.HowToGetFragment;
import com.calnevik.icci.fragment.VisitingHoursFragment;
import com.calnevik.icci.fragment.VisitorProfileFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static com.calnevik.icci.content.Screens.page;
import static com.calnevik.icci.content.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fair info pages of the main menu, and the e-badge page of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class InfoAndBadgeTest {

    /**
     * This is captured when the test instance is built, before any test changes the default, so
     * tearDown can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @Rule
    public final TestRule backend = AppRunner.backend();

    @After
    public void tearDown() {
        // Without this, the Turkish locale set in the first test would stay in place for later
        // tests in the same JVM.
        Locale.setDefault(locale);
    }

    @Test
    public void fairInfoShowsContactsOpensTheWebsiteShowsTheMapAndTheFairTextsInTheDeviceLanguage() {
        FairMenuActivity menu = AppRunner.startApp();
        menu.findViewById(R.id.menu_fair_info).performClick();

        FairInfoFragment info = (FairInfoFragment) page(menu, 0, FairInfoFragment.class);
        RecyclerView contacts = info.getView().findViewById(R.id.how_to_get_contacts_recyclerview);
        assertEquals(3, contacts.getAdapter().getItemCount()); // address, website, info desk
        // Row 1 is the website contact; its title text must equal the data string of the VIEW
        // intent it fires.
        View website = row(contacts, 1);
        website.performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(((TextView) website.findViewById(R.id.contact_title)).getText().toString(), opened.getDataString());
        // A one-element array lets the lambda below store the map it receives, because a lambda
        // can only capture effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) info.getChildFragmentManager().findFragmentById(R.id.gmap_fragment)).getMapAsync(m -> map[0] = m);
        // getMapAsync hands over the map later, so the test polls until the callback has stored
        // it.
        AppRunner.waitUntil("the map", () -> map[0] != null);
        assertEquals(1, map[0].getMarkers().size());
        // Recreated by the system (e.g. on rotation), the page holds one map, not a restored one too.
        assertEquals(1, recreated(menu, info).getChildFragmentManager().getFragments().size());

        TabLayout tabs = menu.findViewById(R.id.menu_tabs);
        // Tabs 1 to 4 follow, and each assertPage call both selects the tab and recreates the
        // page.
        assertEquals(5, tabs.getTabCount());
        assertPage(menu, 1, HowToGetFragment.class, "Metro line M1");
        assertPage(menu, 2, VisitingHoursFragment.class, "8-9 October");
        assertPage(menu, 3, ExhibitorProfileFragment.class, "Power generation");
        // The locale is switched before tab 4's page is built, so that page must show its Turkish
        // text; the earlier tabs were checked in the default locale.
        Locale.setDefault(new Locale("tr"));
        assertPage(menu, 4, VisitorProfileFragment.class, "Mühendisler");
    }

    @Test
    public void eBadgeItemAsksALoggedOutVisitorToLogInAndShowsALoggedInOneTheirOwnBadgePage() {
        FairMenuActivity menu = AppRunner.startApp();
        NavigationView drawer = menu.findViewById(R.id.nav_view);
        // While logged out, the item must show a dialog and start no activity.
        drawer.getMenu().performIdentifierAction(R.id.nav_e_badge, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());

        AppRunner.login(menu, "ABC123", "Ayşe");
        drawer.getMenu().performIdentifierAction(R.id.nav_e_badge, 0);
        // The expected URL is the ebadge_url resource with its @PassCode placeholder replaced by
        // the passcode of the logged-in visitor.
        WebviewActivity page = AppRunner.next(menu, WebviewActivity.class);
        assertEquals(menu.getString(R.string.ebadge_url).replace("@PassCode", "ABC123"),
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // After a logout, a tag login whose answer carries a passcode shows that visitor's own badge.
        AppRunner.manager(menu).logout(menu);
        // The passcode JKL012 expected below comes from the answer to the tag login, not from
        // anything typed here.
        AppRunner.login(menu, "Can", manager -> manager.loginTag("4711", "Kaya"));
        drawer.getMenu().performIdentifierAction(R.id.nav_e_badge, 0);
        page = AppRunner.next(menu, WebviewActivity.class);
        assertEquals(menu.getString(R.string.ebadge_url).replace("@PassCode", "JKL012"),
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The page shows the text, also once the system has recreated it (e.g. on rotation). */
    private static void assertPage(FairMenuActivity menu, int tab, Class<?> type, String text) {
        // The text is checked twice, first on the page the tab shows and then on a copy rebuilt
        // from its arguments and saved state, so any text lost on recreation fails the assertion.
        Fragment page = page(menu, tab, type);
        assertTrue(shown(page).contains(text));
        assertTrue(shown(recreated(menu, page)).contains(text));
    }

    private static String shown(Fragment page) {
        // Robolectric's WebView shadow records the HTML last passed to loadDataWithBaseURL, and
        // contains is checked against that string.
        return shadowOf((WebView) page.getView().findViewById(R.id.text)).getLastLoadDataWithBaseURL().data;
    }

    /** A page as the system recreates it: a new instance of its class with its arguments and saved state. */
    private static Fragment recreated(FairMenuActivity menu, Fragment page) {
        FragmentManager fragments = menu.getSupportFragmentManager();
        // Fragment.instantiate builds the page through its no-argument constructor and sets the
        // same arguments, as the system does when it restores a fragment.
        Fragment copy = Fragment.instantiate(menu, page.getClass().getName(), page.getArguments());
        // saveFragmentInstanceState needs page to be attached to this manager, so the state is
        // taken before the replace removes it.
        copy.setInitialSavedState(fragments.saveFragmentInstanceState(page));
        // commitNow runs the replacement at once, which removes the original page and creates the
        // copy's view before the method returns.
        fragments.beginTransaction().replace(R.id.fragment_container, copy).commitNow();
        // Idling the main looper lets posted work, such as WebView loads, finish before the caller
        // reads the copy.
        shadowOf(Looper.getMainLooper()).idle();
        return copy;
    }
}
