/*
 * Opens the venue map from three places, an exhibitor's stand row, an event's map icon and the
 * second event-list banner, and each must show venue 301, region 501. mapShown takes the
 * MapViewActivity that each click started and waits for the SDK to report the map started before
 * it reads the shown text.
 */
package com.calnevik.icci.content;

import android.app.Activity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.EventListActivity;
import com.calnevik.icci.activity.ExhibitorDetailActivity;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.MapViewActivity;
import com.calnevik.sdk.CalnevikSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calnevik.icci.content.Screens.openEvents;
import static com.calnevik.icci.content.Screens.openExhibitor;
import static com.calnevik.icci.content.Screens.row;
import static com.calnevik.icci.content.Screens.rowWith;
import static com.calnevik.icci.content.Screens.shownDay;
import static org.junit.Assert.assertEquals;

/** The venue map opened on the region of a stand, an event's map icon and a region banner. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Rule
    public final TestRule backend = AppRunner.backend();

    @Test
    public void standRowEventMapIconAndRegionBannerOpenTheVenueMapOnTheirRegion() {
        FairMenuActivity menu = AppRunner.startApp();
        ExhibitorDetailActivity exhibitor = openExhibitor(menu, "Anadolu Solar");
        // The click goes to the stand row's location root view, not to the row itself.
        row(exhibitor.findViewById(R.id.exhibitor_stands_recycler_view), 0).findViewById(R.id.exhibitor_detail_location_root).performClick();
        assertEquals("Venue 301 - region 501", mapShown(exhibitor));

        EventListActivity events = openEvents(menu);
        // The event is chosen by its name in the visible day, so its position in the list does not
        // matter.
        rowWith(shownDay(events), R.id.event_name, "Solar Panel Live Demo").findViewById(R.id.event_map).performClick();
        assertEquals("Venue 301 - region 501", mapShown(events));
        // The second event-list banner goes to region 501.
        ((ViewFlipper) events.findViewById(R.id.banner_slideshow)).getChildAt(1).performClick();
        assertEquals("Venue 301 - region 501", mapShown(events));
    }

    /** What the map started from a screen shows. */
    private static String mapShown(Activity from) {
        // waitUntil polls until the SDK reports the map started, and only then is the map screen's
        // text read.
        MapViewActivity map = AppRunner.next(from, MapViewActivity.class);
        AppRunner.waitUntil("the map", () -> CalnevikSDK.getInstance().isMapStarted());
        // The map screen's content is a fragment in android.R.id.content whose root view is a
        // TextView naming the venue and region.
        return ((TextView) map.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()).getText().toString();
    }
}
