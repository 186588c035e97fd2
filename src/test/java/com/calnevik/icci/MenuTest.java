/*
 * Starts the app against a fresh backend and clicks every menu entry, checking which activity each
 * one starts or, where none starts, what changes on screen. The first banner opens an exhibitor
 * detail with its id as an extra. The info, favourites and suggestions buttons switch the menu in
 * place to tabbed pages, and a back press returns to the buttons. After a passcode login, the card
 * and e-badge entries open their screens and the drawer header shows the visitor's full name.
 */
package com.calnevik.icci;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevik.icci.activity.BusinessCardActivity;
import com.calnevik.icci.activity.EventListActivity;
import com.calnevik.icci.activity.ExhibitorDetailActivity;
import com.calnevik.icci.activity.ExhibitorListActivity;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.LoginActivity;
import com.calnevik.icci.activity.MapViewActivity;
import com.calnevik.icci.activity.MyProfileActivity;
import com.calnevik.icci.activity.NotificationListActivity;
import com.calnevik.icci.activity.WebviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main menu's banner, buttons, pages and drawer header. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Each test gets its own backend holding only seed data, with no login left over.
     */
    @Rule
    public final TestRule backend = AppRunner.backend();

    /**
     * Clicks a button and returns the class name of the activity it started, or null when none
     * started. getNextStartedActivity consumes the intent, so each call sees only its own click.
     */
    private static String opened(FairMenuActivity menu, int button) {
        menu.findViewById(button).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void bannerButtonsPagesAndDrawerReachEveryScreen() {
        FairMenuActivity menu = AppRunner.startApp();
        ViewGroup banners = (ViewGroup) menu.findViewById(R.id.banner_slideshow);
        // The seed data gives two banners, and the first links exhibitor 11.
        assertEquals(2, banners.getChildCount());
        banners.getChildAt(0).performClick();
        Intent banner = shadowOf(menu).getNextStartedActivity();
        assertEquals(ExhibitorDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(11L, banner.getLongExtra("exhibitorId", 0));

        assertEquals(ExhibitorListActivity.class.getName(), opened(menu, R.id.menu_exhibitors));
        assertEquals(EventListActivity.class.getName(), opened(menu, R.id.menu_events));
        assertEquals(MapViewActivity.class.getName(), opened(menu, R.id.menu_map));
        assertEquals(NotificationListActivity.class.getName(), opened(menu, R.id.menu_notifications));
        assertEquals(MyProfileActivity.class.getName(), opened(menu, R.id.menu_my_profile));
        assertEquals(LoginActivity.class.getName(), opened(menu, R.id.menu_login));
        // Logged out, the card screen and the e-badge ask for a login first.
        assertNull(opened(menu, R.id.menu_business_cards));
        assertNull(opened(menu, R.id.menu_e_badge));

        TabLayout tabs = (TabLayout) menu.findViewById(R.id.menu_tabs);
        // The fair info page opens inside the menu with five tabs. The back press returns to the
        // buttons before the next page is opened, and each page shows a different tab count.
        assertNull(opened(menu, R.id.menu_fair_info));
        assertEquals(5, tabs.getTabCount());
        menu.onBackPressed();
        assertNull(opened(menu, R.id.menu_favourites));
        assertEquals(4, tabs.getTabCount());
        menu.onBackPressed();
        assertNull(opened(menu, R.id.menu_suggestions));
        assertEquals(3, tabs.getTabCount());
        menu.onBackPressed();
        assertEquals(android.view.View.VISIBLE, menu.findViewById(R.id.menu_buttons).getVisibility());

        // Logging in changes which entries open a screen, so the two entries that started nothing
        // before are clicked again.
        AppRunner.login(menu, "ABC123", "Ayşe");
        assertEquals(BusinessCardActivity.class.getName(), opened(menu, R.id.menu_business_cards));
        assertEquals(WebviewActivity.class.getName(), opened(menu, R.id.menu_e_badge));
        // The menu is resumed after the login so that it shows the new visitor in the drawer
        // header.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(menu);
        assertEquals("Ayşe Yılmaz", ((TextView) menu.findViewById(R.id.nav_name)).getText().toString());
    }
}
