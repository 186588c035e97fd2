/*
 * Checks the events screen on two paths: with the fair data the app start stores, and with the
 * local Realm wiped so the list has to fetch its events. The first test walks the day tabs, the
 * search field with its separate result list, and the banner slideshow, each ending on an event
 * detail screen. The second checks that a list destroyed mid-fetch dismisses its progress dialog
 * and never gets tabs, that a live list fills in once the fetch completes, and that an intent
 * carrying an event id goes straight to that event. View lookups are shared through Screens.
 */
package com.calnevik.icci.content;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.EventDetailActivity;
import com.calnevik.icci.activity.EventListActivity;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.singleton.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import static com.calnevik.icci.content.Screens.openEvents;
import static com.calnevik.icci.content.Screens.row;
import static com.calnevik.icci.content.Screens.shownDay;
import static com.calnevik.icci.content.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The events of the fair and an event's details. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * JUnit applies this rule around each test method.
     */
    @Rule
    public final TestRule backend = AppRunner.backend();

    @Test
    public void eventsShowATabADayTheBannerAndSearchAndAnEventItsDetails() {
        EventListActivity events = openEvents(AppRunner.startApp());
        TabLayout tabs = events.findViewById(R.id.events_tabs);
        // One tab per day; the first day's events are shown on open.
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("Opening Ceremony", "Solar Panel Live Demo"), texts(shownDay(events), R.id.event_name));
        // Selecting tab index 1 switches what shownDay returns to that day's events.
        tabs.getTabAt(1).select();
        assertEquals(Arrays.asList("Panel: Financing Renewables", "Clean Water for Cities"), texts(shownDay(events), R.id.event_name));

        ((EditText) events.findViewById(R.id.search_field)).setText("water");
        // Search shows its own RecyclerView instead of filtering the day list; the lowercase query
        // still finds the title with a capital W, so matching ignores case.
        RecyclerView found = events.findViewById(R.id.eventsSearch_recycler_view);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(Arrays.asList("Clean Water for Cities"), texts(found, R.id.event_name));
        // The click target is the row's event_root view, not the row itself.
        row(found, 0).findViewById(R.id.event_root).performClick();
        assertEquals("Clean Water for Cities", title(AppRunner.next(events, EventDetailActivity.class)));

        // The first event-list banner goes to event 63.
        ViewFlipper banners = events.findViewById(R.id.banner_slideshow);
        // Two banners sit in the flipper; clicking child 0 opens the detail of its event.
        assertEquals(2, banners.getChildCount());
        banners.getChildAt(0).performClick();
        EventDetailActivity detail = AppRunner.next(events, EventDetailActivity.class);
        assertEquals("Panel: Financing Renewables", title(detail));
        List<String> labels = texts(detail.findViewById(R.id.event_details_recycler_view), R.id.title_event_detail);
        List<String> values = texts(detail.findViewById(R.id.event_details_recycler_view), R.id.desc_event_detail);
        assertEquals(7, labels.size()); // date, time, place, type, moderator, speaker, info
        // The second value is the time: start and end joined by Constant.DATE_SEPARATOR.
        assertEquals("11:00" + Constant.DATE_SEPARATOR + "12:30", values.get(1));
        // The moderator value is looked up by its label instead of a fixed index, so the check
        // holds whatever order the labels come in.
        assertEquals("Zeynep Arslan", values.get(labels.indexOf(detail.getString(R.string.event_detail_label_moderator))));
    }

    @Test
    public void eventsOfAFairNotStoredAreFetchedFromTheBackendAndAnEventIdOpensThatEvent() {
        FairMenuActivity menu = AppRunner.startApp();
        Realm.deleteRealm(new RealmConfiguration.Builder().build()); // as an update wipes it

        // Closed (e.g. rotated) while the fetch runs: its progress dialog goes with it.
        menu.findViewById(R.id.menu_events).performClick();
        // The activity is only created, not resumed, so its fetch has begun and the progress
        // dialog is up when it is destroyed.
        ActivityController<EventListActivity> closed = Robolectric.buildActivity(EventListActivity.class,
                shadowOf(menu).getNextStartedActivity()).create();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Destroying the activity must dismiss the dialog along with it.
        closed.destroy();
        assertFalse(progress.isShowing());

        EventListActivity events = openEvents(menu);
        // The fetch completes asynchronously, so the test waits for three tabs instead of
        // asserting at once.
        AppRunner.waitUntil("the fetched events", () -> ((TabLayout) events.findViewById(R.id.events_tabs)).getTabCount() == 3);
        assertEquals(0, ((TabLayout) closed.get().findViewById(R.id.events_tabs)).getTabCount()); // its fetch was cancelled
        assertEquals(Arrays.asList("Opening Ceremony", "Solar Panel Live Demo"), texts(shownDay(events), R.id.event_name));

        // An intent with fairId and eventId opens that event's detail directly, and the list
        // finishes itself instead of staying behind it.
        EventListActivity pushed = Robolectric.buildActivity(EventListActivity.class,
                new Intent().putExtra("fairId", 1L).putExtra("eventId", 65L)).setup().get();
        assertEquals("Awards Ceremony", title(AppRunner.next(pushed, EventDetailActivity.class)));
        assertTrue(pushed.isFinishing());
    }

    /**
     * Reads the event_title text of a detail screen.
     */
    private static String title(EventDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.event_title)).getText().toString();
    }
}
