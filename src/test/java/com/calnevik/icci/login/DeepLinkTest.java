package com.calnevik.icci.login;

import android.content.Intent;
import android.net.Uri;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.activity.DeepLinkActivity;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.SplashActivity;
import com.calnevik.icci.manager.LoginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A deep link starts the app and logs in by its passcode. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Rule
    public final TestRule backend = AppRunner.backend();

    /** Opens the link as Android would (the manifest's VIEW filter) and follows it to the main menu. */
    private static DeepLinkActivity open(String passcode) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://icci.calnevik.com/x/icci/en/" + passcode));
        assertEquals(DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        // It finishes inside onCreate, so Android runs no further lifecycle step.
        return Robolectric.buildActivity(DeepLinkActivity.class, view).create().get();
    }

    @Test
    public void linkLogsInByItsPasscodeAndAnotherPasscodeLogsTheFirstUserOutFirst() throws Exception {
        AppRunner.next(AppRunner.next(open("ABC123"), SplashActivity.class), FairMenuActivity.class);
        assertEquals("Yılmaz", LoginManager.getUser().getLastName());

        DeepLinkActivity link = open("GHI789");
        assertFalse(LoginManager.isLoggedIn());
        AppRunner.next(AppRunner.next(link, SplashActivity.class), FairMenuActivity.class);
        assertEquals("Brenner", LoginManager.getUser().getLastName());
        assertEquals("GHI789", LoginManager.getPasscode());
    }
}
