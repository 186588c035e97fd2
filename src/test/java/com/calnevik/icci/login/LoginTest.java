/*
 * Covers the login screen's paths: passcode from the main menu, e-mail and password, tag, and
 * LinkedIn. Each path is checked by the result code the login screen sets and by the user
 * LoginManager then holds. Screens started for a result are built by hand from the recorded
 * intent, and their results are passed back through receiveResult. Failures are checked by toast
 * text and by LoginManager staying logged out, and the Failures listener records the raw messages
 * when a LoginManager is called directly. openLogin is shared with the barcode tests.
 */
package com.calnevik.icci.login;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.LinkedInLoginActivity;
import com.calnevik.icci.activity.LoginActivity;
import com.calnevik.icci.activity.LoginTagActivity;
import com.calnevik.icci.activity.WebviewActivity;
import com.calnevik.icci.manager.LoginManager;
import com.linkedin.platform.LISessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by passcode, e-mail and password, tag and LinkedIn from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestRule backend = AppRunner.backend();

    @Test
    public void passcodeLoginFromTheMenuReturnsOkAndShowsTheUserInTheDrawer() {
        FairMenuActivity menu = AppRunner.startApp();
        menu.findViewById(R.id.menu_login).performClick();
        LoginActivity login = AppRunner.next(menu, LoginActivity.class);
        ((EditText) login.findViewById(R.id.passcode_edit_text)).setText("ABC123");
        login.findViewById(R.id.passcode_login_button).performClick();
        // The login completes asynchronously, so the screen finishing is awaited before its result
        // code is read.
        AppRunner.waitUntil("login", login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(LoginManager.getUserId() >= 128);
        // The drawer header is read only after this call has run the menu's onResume.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(menu);
        assertEquals("Ayşe Yılmaz", ((TextView) menu.findViewById(R.id.nav_name)).getText().toString());
        assertEquals("Marmara Enerji", ((TextView) menu.findViewById(R.id.nav_company)).getText().toString());
    }

    @Test
    public void emailLoginWorksWhileUnknownCodesEmptyAnswersAndServerErrorsFail() {
        LoginActivity login = openLogin();

        // A code the registration system does not know: the failure message, still logged out.
        ((EditText) login.findViewById(R.id.passcode_edit_text)).setText("NOPE99");
        login.findViewById(R.id.passcode_login_button).performClick();
        // The toast with login_error_default is the only visible sign of this failure, so the test
        // waits for its text.
        AppRunner.waitUntil("failure message", () -> login.getString(R.string.login_error_default).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.isLoggedIn());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.email_edit_text)).setText("ayse.yilmaz@example.com");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("se&cret+1"); // sent as typed, & and + included
        login.findViewById(R.id.email_login_button).performClick();
        AppRunner.waitUntil("login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Yılmaz", LoginManager.getUser().getLastName());

        // An empty answer or one without a user fails; an unreachable server gives server_error.
        List<String> fails = new ArrayList<>();
        // A separate LoginManager with the recording listener is driven directly, without the
        // login screen.
        LoginManager manager = new LoginManager(new Failures(fails), login);
        // A null answer and an empty JSON object must each report a failure with a null message.
        manager.onCallUrlTaskFinished(null);
        manager.onCallUrlTaskFinished("{}");
        // With the backend stopped the request cannot get an answer, so the third recorded entry
        // must be the server_error string.
        AppRunner.stopBackend();
        manager.loginPasscode("ABC123");
        // The wait ends once three entries are recorded; a success would add the word success and
        // fail the list comparison.
        AppRunner.waitUntil("server error", () -> fails.size() == 3);
        assertEquals(Arrays.asList(null, null, login.getString(R.string.server_error)), fails);
    }

    @Test
    public void tagLoginFromTheLoginScreenReturnsOk() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tag_login_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The tag screen is started for a result, so it is built from the recorded intent.
        LoginTagActivity tag = Robolectric.buildActivity(LoginTagActivity.class, started.intent).setup().get();
        ((EditText) tag.findViewById(R.id.tag_text_view)).setText("4711");
        ((EditText) tag.findViewById(R.id.last_name_text_view)).setText("Kaya");
        tag.findViewById(R.id.login_button).performClick();
        AppRunner.waitUntil("tag login", tag::isFinishing);

        // Passing back the tag screen's result code lets the login screen set RESULT_OK.
        shadowOf(login).receiveResult(started.intent, shadowOf(tag).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Kaya Danışmanlık", LoginManager.getUser().getCompany());
    }

    @Test
    public void linkedinProfileOpensTheRegisterPageAndWithoutOneTheLoginFails() {
        // The fields of this profile are the ones the register URL below is expected to carry.
        LISessionManager.setTestProfile("{\"id\":\"li-7\",\"firstName\":\"Deniz\",\"lastName\":\"Aksoy\","
                + "\"emailAddress\":\"deniz@example.com\",\"pictureUrl\":\"http://127.0.0.1/d.png\"}");
        LoginActivity login = openLogin();
        login.findViewById(R.id.linkedin_login_button).performClick();
        // LinkedIn runs as two requests in order, AUTH and then DATA, each on its own screen that
        // returns a result.
        assertEquals(Activity.RESULT_OK, runLinkedIn(login, LinkedInLoginActivity.REQUESTS_TO_EXECUTE.AUTH));
        assertEquals(Activity.RESULT_OK, runLinkedIn(login, LinkedInLoginActivity.REQUESTS_TO_EXECUTE.DATA));
        // The profile logs nobody in; instead it opens the register page with its e-mail, names
        // and picture URL appended to register_url.
        WebviewActivity register = AppRunner.next(login, WebviewActivity.class);
        assertEquals(login.getString(R.string.register_url) + "&email=deniz@example.com&firstName=Deniz&lastName=Aksoy"
                + "&profilePicUrl=http://127.0.0.1/d.png", register.getIntent().getStringExtra("url"));
        assertFalse(LoginManager.isLoggedIn());

        // With no profile the AUTH request ends as RESULT_CANCELED, and the linkedin_login_failed
        // toast is shown.
        LISessionManager.setTestProfile(null);
        login.findViewById(R.id.linkedin_login_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, runLinkedIn(login, LinkedInLoginActivity.REQUESTS_TO_EXECUTE.AUTH));
        assertEquals(login.getString(R.string.linkedin_login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.isLoggedIn());
    }

    /** Runs the LinkedIn request the login screen started and hands its result back; returns the result code. */
    private static int runLinkedIn(LoginActivity login, LinkedInLoginActivity.REQUESTS_TO_EXECUTE request) {
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // Checking the request code before running the request pins down the AUTH-then-DATA order.
        assertEquals(request.getCode(), started.requestCode);
        LinkedInLoginActivity linkedIn = Robolectric.buildActivity(LinkedInLoginActivity.class, started.intent).setup().get();
        AppRunner.waitUntil("LinkedIn " + request, linkedIn::isFinishing);
        // Both the result code and the result intent are passed back, just as onActivityResult
        // would receive them.
        shadowOf(login).receiveResult(started.intent, shadowOf(linkedIn).getResultCode(), shadowOf(linkedIn).getResultIntent());
        return shadowOf(linkedIn).getResultCode();
    }

    /**
     * Starts the app and opens the login screen from the menu's login button; LoginBarcodeTest
     * uses it too.
     */
    static LoginActivity openLogin() {
        FairMenuActivity menu = AppRunner.startApp();
        menu.findViewById(R.id.menu_login).performClick();
        return AppRunner.next(menu, LoginActivity.class);
    }

    /** Records the failure messages a LoginManager reports. */
    static class Failures implements LoginManager.Listener {
        /**
         * The list belongs to the caller, so the test sees each entry as soon as it is added.
         */
        private final List<String> fails;

        Failures(List<String> fails) {
            this.fails = fails;
        }

        @Override
        public void onLoginSuccess() {
            // A success is recorded as the word success, so it appears in the same list as the
            // failure messages.
            fails.add("success");
        }

        @Override
        public void onLoginFail(String msg) {
            fails.add(msg);
        }

        /**
         * Logout callbacks are not recorded.
         */
        @Override
        public void onLogoutSuccess() {
        }

        @Override
        public void onLogoutFail() {
        }
    }
}
