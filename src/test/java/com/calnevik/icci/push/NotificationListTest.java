/*
 * Opens the notification list from the fair menu's drawer and through notificationsClicked, and
 * checks the rows, the empty view, the detail screen and a reload on resume. Rows arrive after the
 * screen opens, so every check on them first waits with AppRunner.waitUntil. The second test
 * builds the list activity itself from the intent the menu started, using an ActivityController.
 * That lets it drive pause, stop, restart and resume by hand, and feed data straight to the
 * activity and its adapter.
 */
package com.calnevik.icci.push;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.NotificationDetailActivity;
import com.calnevik.icci.activity.NotificationListActivity;
import com.calnevik.icci.adapter.NotificationListAdapter;
import com.calnevik.icci.model.Notification;
import com.calnevik.endpoint.indooraendpoint.model.NotificationMesse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The fair's notifications from the drawer, and a row's detail. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    @Rule
    public final TestRule backend = AppRunner.backend();

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerListsTheFairsNotificationsAndARowOpensItsDetail() {
        FairMenuActivity menu = AppRunner.startApp();
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_notifications, 0);
        // performIdentifierAction ran the drawer item's action as a tap would, without opening the
        // drawer, and that action started this list.
        NotificationListActivity list = AppRunner.next(menu, NotificationListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Waits on laid-out children rather than adapter items, because the row views themselves
        // are read next.
        AppRunner.waitUntil("two rows", () -> rows.getChildCount() == 2);
        // The second child is checked, so the row order is part of what is asserted.
        View row = rows.getChildAt(1);
        assertEquals("Panel starts soon", text(row, R.id.subject));
        // Created 2025-10-09 10:15 as the backend's data gives it.
        assertEquals("10:15  09.10.2025", text(row, R.id.datetime));
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());

        row.performClick();
        NotificationDetailActivity detail = AppRunner.next(list, NotificationDetailActivity.class);
        // The decor view lets the same View-based helper read the detail screen's texts.
        View screen = detail.getWindow().getDecorView();
        assertEquals("Panel starts soon", text(screen, R.id.subject));
        assertEquals("Financing Renewables, 11:00, Conference Room 1.", text(screen, R.id.body));
        // Time first, two spaces, then day.month.year: the detail screen must show exactly the
        // string the row showed.
        assertEquals("10:15  09.10.2025", text(screen, R.id.datetime));
    }

    @Test
    public void noNotificationsShowTheEmptyViewUntilTheNextResumeBringsSome() {
        FairMenuActivity menu = AppRunner.startApp();
        menu.notificationsClicked();
        // setup runs create, start, postCreate, resume and visible, so the activity loads as if it
        // had been launched normally.
        ActivityController<NotificationListActivity> controller = Robolectric.buildActivity(
                NotificationListActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        NotificationListActivity list = controller.get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        View empty = list.findViewById(R.id.empty_view);
        // Waits for the first load so that the empty list below replaces it, and a late answer
        // cannot overwrite the empty state.
        AppRunner.waitUntil("loaded", () -> rows.getAdapter().getItemCount() == 2);
        // The backend always holds the seed's two; this is what the fairsdk hands over for none.
        list.onTaskFinished(Collections.<NotificationMesse>emptyList());
        // An empty answer must empty the adapter and show the empty view.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Back in front (e.g. after a detail screen): loaded anew.
        controller.pause().stop().restart().start().resume();
        // Only the new resume brings the two notifications back; after that the empty view must be
        // GONE again.
        AppRunner.waitUntil("reloaded", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, empty.getVisibility());

        // A notification without a subject, in a row that showed another one, shows no subject.
        AppRunner.waitUntil("rows", () -> rows.getChildCount() == 2);
        ((NotificationListAdapter) rows.getAdapter()).updateNotificationList(
                Collections.singletonList(new Notification(null, "Doors open", "None", new Date())));
        // One item replaces two, so one of the laid-out rows goes away.
        AppRunner.waitUntil("one row", () -> rows.getChildCount() == 1);
        // The remaining row reuses a view that showed a subject, so its text must be reset to
        // empty rather than kept or shown as the word null.
        assertEquals("", text(rows.getChildAt(0), R.id.subject));
    }
}
