/*
 * Checks that the first start downloads the fair into Realm with its exhibitors and shows its name
 * in the bar. With the backend stopped, a second start must still show that name from the store.
 * The second test runs two loading steps directly and waits for both callbacks: preloading an
 * empty image list, and storing a downloaded fair that has no names.
 */
package com.calnevik.icci;

import android.widget.TextView;

import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.async.PreloadFairImagesTask;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.util.FairUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RealmList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The start from the launcher to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestRule backend = AppRunner.backend();

    @Test
    public void firstStartDownloadsAndStoresTheFairAndASecondStartServesItFromTheStore() {
        FairMenuActivity menu = AppRunner.startApp();
        // The fair is looked up by the app's fixed FAIR_ID. The seed data gives five exhibitors,
        // and isNeedUpdate false marks the stored copy as current.
        Fair fair = Realm.getDefaultInstance().where(Fair.class).equalTo("id", Constant.FAIR_ID).findFirst();
        assertNotNull(fair);
        assertFalse(fair.isNeedUpdate());
        assertEquals(5, fair.getExhibitors().size());
        assertEquals(fair.getName(), ((TextView) menu.findViewById(R.id.bar_title)).getText().toString());

        // Without the backend the fair can only come from the store.
        AppRunner.stopBackend();
        menu = AppRunner.startApp();
        assertEquals(fair.getName(), ((TextView) menu.findViewById(R.id.bar_title)).getText().toString());
    }

    @Test
    public void loadingStepsFinishWithNoImagesToPreloadAndWithADownloadedFairThatFailsTheInfoCheck() {
        FairMenuActivity menu = AppRunner.startApp();
        // Each callback sets its own flag, and the wait below ends only when both steps have
        // called back.
        boolean[] done = new boolean[2];
        // An empty list gives the task nothing to fetch, yet it must still call back.
        new PreloadFairImagesTask(fairs -> done[0] = true, menu, new RealmList<>()).execute();
        // A fair without names is not stored, and the start goes on.
        FairUtil.setupFairDetail(Realm.getDefaultInstance(), menu,
                new com.calnevik.endpoint.indooraendpoint.model.Fair(), () -> done[1] = true);
        AppRunner.waitUntil("both steps", () -> done[0] && done[1]);
    }
}
