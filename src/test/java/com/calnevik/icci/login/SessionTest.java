/*
 * Checks that a barcode login comes back after a restart with fresh process state. Logout from My
 * Profile must then clear the user, the exhibitor favourite stored in Realm and the cached login.
 * Logout with nobody logged in must still report success through the LoginManager listener. The
 * first test depends on its order: log in, restart, mark a favourite, log out, restart again.
 */
package com.calnevik.icci.login;

import android.widget.TextView;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.LoginActivity;
import com.calnevik.icci.activity.LoginBarcodeActivity;
import com.calnevik.icci.activity.MyProfileActivity;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.model.Exhibitor;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.singleton.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** A login is cached and restored at the next start; logout clears the user and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Rule
    public final TestRule backend = AppRunner.backend();

    @Test
    public void cachedBarcodeLoginIsRestoredAtTheNextStartUntilLogoutFromMyProfile() {
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.barcode_login_button).performClick();
        LoginBarcodeTest.type(AppRunner.next(login, LoginBarcodeActivity.class), "8690000000017", "Demir");
        // Waits until the login has finished before the restart, so the restart cannot come before
        // the login is complete.
        AppRunner.waitUntil("barcode login", LoginManager::isLoggedIn);

        // The next start (fresh process state) logs in again from the cache.
        AppRunner.startBackend();
        FairMenuActivity menu = AppRunner.startApp();
        assertEquals("Demir", LoginManager.getUser().getLastName());
        // The drawer name is first name plus last name; both it and the manager's user must come
        // back without a new login.
        assertEquals("Ali Demir", ((TextView) menu.findViewById(R.id.nav_name)).getText().toString());

        Realm realm = Realm.getDefaultInstance();
        // Takes the first exhibitor of the fair with id Constant.FAIR_ID. findFirst gives null
        // when that fair is missing, which would end the test here with a NullPointerException.
        Exhibitor exhibitor = realm.where(Fair.class).equalTo("id", Constant.FAIR_ID).findFirst().getExhibitors().get(0);
        // Realm writes need a transaction. The same managed object is read again after logout, so
        // isFavourite shows what the store now holds.
        realm.beginTransaction();
        exhibitor.setFavourite(true);
        realm.commitTransaction();

        menu.findViewById(R.id.menu_my_profile).performClick();
        MyProfileActivity profile = AppRunner.next(menu, MyProfileActivity.class);
        // While logged in this button is the logout (see ProfileTest), so one click logs out.
        profile.findViewById(R.id.profile_sign_in).performClick();
        assertFalse(LoginManager.isLoggedIn());
        assertNull(LoginManager.getUser());
        assertFalse(exhibitor.isFavourite());
        assertEquals(profile.getString(R.string.visitor), ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());

        // A second restart shows that the cached login was cleared too, not only the user in
        // memory.
        AppRunner.startBackend();
        AppRunner.startApp();
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void logoutWhileLoggedOutSucceedsAndStaysLoggedOut() {
        FairMenuActivity menu = AppRunner.startApp();
        List<String> events = new ArrayList<>();
        // The anonymous subclass adds "logout" to the same events list that Failures gets. The
        // singleton-list check then proves that logout was the only callback.
        new LoginManager(new LoginTest.Failures(events) {
            @Override
            public void onLogoutSuccess() {
                events.add("logout");
            }
        }, menu).logout(menu);
        assertEquals(Collections.singletonList("logout"), events);
        assertFalse(LoginManager.isLoggedIn());
    }
}
