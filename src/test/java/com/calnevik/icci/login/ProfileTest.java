/*
 * Drives My Profile from the fair menu through the visitor view, a login, two Edit Profile round
 * trips, cleared job title and company, and then a tag login and a barcode login, checking what
 * the screens show at each step. The profile and menu activities stay open underneath the screens
 * they start. Before each check after a change, the test calls onResume on them through
 * Robolectric's instrumentation, so the checks see what a screen shows once it is back in front.
 * The helper editProfileAndBack compares the Edit Profile web view's last loaded URL with
 * update_profile_url after its @PassCode placeholder is replaced. It then presses Back and waits
 * until that activity is finishing.
 */
package com.calnevik.icci.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.EditProfileActivity;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.LoginActivity;
import com.calnevik.icci.activity.MyProfileActivity;
import com.calnevik.icci.manager.LoginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile (visitor view, login, user view) and edit profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final TestRule backend = AppRunner.backend();

    /**
     * Casts to TextView, so an id that names another kind of view fails here with a
     * ClassCastException instead of in an assertion.
     */
    private static String text(MyProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void profileLogsInShowsTheUserAndEditProfileIsTheVisitorsOwnAndLeftWithBackAfterEveryLogin() {
        FairMenuActivity menu = AppRunner.startApp();
        menu.findViewById(R.id.menu_my_profile).performClick();
        MyProfileActivity profile = AppRunner.next(menu, MyProfileActivity.class);
        // Before any login the name reads as the visitor string and the edit button is GONE, so
        // Edit Profile is reachable only after a login.
        assertEquals(profile.getString(R.string.visitor), text(profile, R.id.profile_name));
        assertEquals(View.GONE, profile.findViewById(R.id.edit_profile).getVisibility());

        profile.findViewById(R.id.profile_sign_in).performClick();
        // The same ABC123 is expected later in the Edit Profile URL, which ties this login to that
        // passcode.
        AppRunner.login(AppRunner.next(profile, LoginActivity.class), "ABC123", "Ayşe");
        // The profile sat beneath the login screen the whole time, so it is resumed before its
        // name, title, company and logout label are read.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(profile);
        assertEquals("Ayşe Yılmaz", text(profile, R.id.profile_name));
        assertEquals("Project Engineer", text(profile, R.id.profile_title));
        assertEquals("Marmara Enerji", text(profile, R.id.profile_company));
        assertEquals(profile.getString(R.string.logout), text(profile, R.id.profile_sign_in));

        // Keeps the instance from before editing: assertNotSame then requires that leaving Edit
        // Profile replaced the logged-in User object, while isLoggedIn must stay true.
        User before = LoginManager.getUser();
        editProfileAndBack(profile, "ABC123");
        assertNotSame(before, LoginManager.getUser());
        assertTrue(LoginManager.isLoggedIn());

        // Job title and company cleared in the profile: neither the profile nor the drawer keeps the old ones.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(menu);
        // Checked before clearing, so the GONE check below shows a change and not a headline that
        // was never shown.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.nav_headline).getVisibility());
        // The setters are chained, so each returns the User. Empty strings, not null, are what
        // must hide the four views checked below.
        LoginManager.getUser().setProfession("").setCompany("");
        // Both screens are resumed, so each one reads the changed user again.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(profile);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(menu);
        for (View shown : new View[]{profile.findViewById(R.id.profile_title), profile.findViewById(R.id.profile_company),
                menu.findViewById(R.id.nav_headline), menu.findViewById(R.id.nav_company)}) {
            assertEquals(View.GONE, shown.getVisibility());
        }

        // After a logout: a tag login whose answer carries a passcode edits that visitor's own
        // profile; a barcode login whose answer has none uses no earlier passcode. Back leaves both.
        profile.findViewById(R.id.profile_sign_in).performClick();
        AppRunner.login(profile, "Can", manager -> manager.loginTag("4711", "Kaya"));
        editProfileAndBack(profile, "JKL012");
        profile.findViewById(R.id.profile_sign_in).performClick();
        AppRunner.login(profile, "Ali", manager -> manager.loginBarcode("8690000000017", "Demir"));
        // This follows the tag login's JKL012, so expecting @PassCode replaced by an empty string
        // fails if that passcode is still around.
        editProfileAndBack(profile, "");
        // The last name given to the barcode login must now be the user's, so the earlier tag user
        // was replaced.
        assertEquals("Demir", LoginManager.getUser().getLastName());
    }

    /** Opens Edit Profile from My Profile, checks the page it loads and leaves it with Back. */
    private static void editProfileAndBack(MyProfileActivity profile, String passcode) {
        // Resumed first so the edit button matches the current login. It stays GONE for a visitor,
        // which would make the click below do nothing.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(profile);
        profile.findViewById(R.id.edit_profile).performClick();
        EditProfileActivity edit = AppRunner.next(profile, EditProfileActivity.class);
        // String.replace swaps every @PassCode occurrence. With an empty passcode the rest of the
        // URL is kept as it is.
        assertEquals(profile.getString(R.string.update_profile_url).replace("@PassCode", passcode),
                shadowOf((WebView) edit.findViewById(R.id.web_view_edit_user)).getLastLoadedUrl());
        edit.onBackPressed();
        // Back alone is not checked: the wait ends only once isFinishing holds, so the screen must
        // close some time after Back.
        AppRunner.waitUntil("update and close", edit::isFinishing);
    }
}
