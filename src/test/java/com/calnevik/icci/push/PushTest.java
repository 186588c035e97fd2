/*
 * Delivers pushes to the FCM listener service and to PushController. It checks the dialog that
 * appears on the screen in front and the activities its OK starts. Messages are built from
 * alternating key-value pairs with a fixed English title and body. The push helper polls the given
 * screen's fragment manager until a PUSH_DIALOG fragment has built its dialog. The stack helper
 * reads the Intent array saved in the PendingIntent that processPushMessage returns, and gives
 * null when there is none. The top helper checks each class in that array in order and returns the
 * last Intent.
 */
package com.calnevik.icci.push;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.EventListActivity;
import com.calnevik.icci.activity.ExhibitorDetailActivity;
import com.calnevik.icci.activity.ExhibitorListActivity;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.MapViewActivity;
import com.calnevik.icci.activity.ProductDetailActivity;
import com.calnevik.icci.activity.WebviewActivity;
import com.calnevik.icci.fcm.MyFcmListenerService;
import com.calnevik.icci.fcm.PushController;
import com.calnevik.sdk.CalnevikSDK;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A push shown as a dialog on the screen in front, whose OK opens the push's target. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The title and body of the notification part. The data map's subjectTr and bodyTr are
     * separate texts that a Turkish device shows instead.
     */
    private static final String TITLE = "Stand 41", BODY = "Visit us in Conference Room 1";

    @Rule
    public final TestRule backend = AppRunner.backend();

    /**
     * keysAndValues must have an even length, or i + 1 runs past the end and throws. For example,
     * message("action", "None", "fairId", "1") gives the data {action=None, fairId=1}.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(data, new RemoteMessage.Notification(TITLE, BODY));
    }

    /** Delivers the push as the push service would, and waits for its dialog on the screen. */
    private static AlertDialog push(FragmentActivity screen, RemoteMessage message) {
        // Each push gets a freshly created service, so onCreate has run before the message is
        // handed to onMessageReceived.
        Robolectric.buildService(MyFcmListenerService.class).create().get().onMessageReceived(message);
        // A one-element array because the lambda can only write into an effectively final
        // variable; it carries the found fragment out of the wait.
        DialogFragment[] dialog = new DialogFragment[1];
        // getDialog stays null until the fragment has built its dialog, so finding the tag alone
        // is not enough.
        AppRunner.waitUntil("push dialog", () -> (dialog[0] = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("PUSH_DIALOG")) != null && dialog[0].getDialog() != null);
        return (AlertDialog) dialog[0].getDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Shared by two tests. Its subjectTr equals TITLE, so on a Turkish device only the body tells
     * the two languages apart.
     */
    private static final RemoteMessage CENTRE_ON_501 = message("action", "SelectRegionOnMapview", "fairId", "1",
            "venueId", "301", "regionId", "501", "subjectTr", "Stand 41", "bodyTr", "Konferans Salonu 1'deyiz");

    @Test
    public void pushShowsItsDialogAndOkCentresTheMapOnTheRegionAboveTheMenu() {
        FairMenuActivity menu = AppRunner.startApp();
        AlertDialog dialog = push(menu, CENTRE_ON_501);
        assertEquals(TITLE, text(dialog, R.id.dialog_title));
        assertEquals(BODY, text(dialog, R.id.dialog_text));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // OK started two activities: the map comes out of the next call first, and
        // FairMenuActivity is checked right after.
        AppRunner.next(menu, MapViewActivity.class);
        // Started together with the map, beneath it (the instrumentation hands out the last first).
        assertEquals(FairMenuActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The region is set only some time after the map starts, so the wait comes before the
        // venue and region ids 301 and 501 from CENTRE_ON_501 are read.
        AppRunner.waitUntil("region shown", () -> CalnevikSDK.getInstance().getRegion() != null);
        assertEquals(301, CalnevikSDK.getInstance().getVenueId());
        assertEquals(501, CalnevikSDK.getInstance().getRegion().getId());
        // SelectRegionOnMapview only centres the map, so no navigation may have started.
        assertFalse(CalnevikSDK.getInstance().isNavigating());
    }

    @Test
    @Config(qualifiers = "tr")
    public void aTurkishDeviceShowsTheTurkishTextsOverTheMap() {
        // The tr qualifier gives a Turkish locale, under which the dialog must take subjectTr and
        // bodyTr from the data map instead of the notification's title and body.
        FairMenuActivity menu = AppRunner.startApp();
        menu.findViewById(R.id.menu_map).performClick();
        MapViewActivity map = AppRunner.next(menu, MapViewActivity.class);
        // The push arrives while the map is in front, so its dialog is looked up on the map's
        // fragment manager.
        AlertDialog dialog = push(map, CENTRE_ON_501);
        assertEquals("Stand 41", text(dialog, R.id.dialog_title));
        assertEquals("Konferans Salonu 1'deyiz", text(dialog, R.id.dialog_text));
    }

    /** The screens the push's OK opens, bottom first. */
    private static Intent[] stack(String... keysAndValues) {
        PendingIntent target = PushController.processPushMessage(RuntimeEnvironment.getApplication(),
                message(keysAndValues));
        // getSavedIntents returns the Intents the PendingIntent was built from, in that order,
        // bottom screen first.
        return target == null ? null : shadowOf(target).getSavedIntents();
    }

    private static Intent top(Intent[] stack, Class<?>... screens) {
        // The count is compared first, so an extra or missing screen fails with a clear message
        // instead of an index error.
        assertEquals(screens.length, stack.length);
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), stack[i].getComponent().getClassName());
        }
        // The top screen is the one that carries the action's extras.
        return stack[stack.length - 1];
    }

    @Test
    public void eachActionOpensItsTargetAboveTheMenu() {
        // Each push is left unanswered, so a later one must not reuse an earlier one's target.
        Intent map = top(stack("action", "SelectRegionOnMapview", "fairId", "1", "venueId", "301", "regionId", "501"),
                FairMenuActivity.class, MapViewActivity.class);
        // SelectRegionOnMapview reaches the map as the action centerOnRegion; NavigateToRegion
        // below becomes navigateToRegion with regionId as a long.
        assertEquals("centerOnRegion", map.getStringExtra("action"));
        map = top(stack("action", "NavigateToRegion", "fairId", "1", "venueId", "301", "regionId", "502"),
                FairMenuActivity.class, MapViewActivity.class);
        assertEquals("navigateToRegion", map.getStringExtra("action"));
        assertEquals(502, map.getLongExtra("regionId", 0));

        // ExhibitorDetail and ProductDetail get the whole path down from the menu, so each list
        // and detail screen lies beneath the target.
        assertEquals(12, top(stack("action", "ExhibitorDetail", "fairId", "1", "exhibitorId", "12"),
                FairMenuActivity.class, ExhibitorListActivity.class, ExhibitorDetailActivity.class)
                .getLongExtra("exhibitorId", 0));
        assertEquals(53, top(stack("action", "ProductDetail", "fairId", "1", "exhibitorId", "12", "productId", "53"),
                FairMenuActivity.class, ExhibitorListActivity.class, ExhibitorDetailActivity.class,
                ProductDetailActivity.class).getLongExtra("productId", 0));
        // EventDetail ends on the event list, not a detail screen, with eventId passed as a long.
        assertEquals(63, top(stack("action", "EventDetail", "fairId", "1", "eventId", "63"),
                FairMenuActivity.class, EventListActivity.class).getLongExtra("eventId", 0));
        assertEquals("http://example.com/", top(stack("action", "WebPage", "fairId", "1", "url", "http://example.com/"),
                FairMenuActivity.class, WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void withoutAKnownActionOkOpensTheMenuAndForAnotherFairNothing() {
        // With no action, or an action that matches none of the known ones, OK still opens the
        // menu alone.
        top(stack("fairId", "1"), FairMenuActivity.class);
        top(stack("action", "None", "fairId", "1"), FairMenuActivity.class);
        // A push for fairId 2 gets no PendingIntent at all, and stack passes that null through.
        assertNull(stack("action", "ExhibitorDetail", "fairId", "2", "exhibitorId", "12"));
    }
}
