/*
 * Exercises login through the badge barcode screen, which is reached from the login screen either
 * directly or through the scanner. The type helper fills in a barcode and last name and presses
 * login. A successful login finishes the barcode screen, and its result then lets the login screen
 * finish with RESULT_OK. A failure shows the default error toast and leaves the visitor logged
 * out. A scanned badge without a passcode opens the registration web page, prefilled from the
 * badge's data.
 */
package com.calnevik.icci.login;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.LoginActivity;
import com.calnevik.icci.activity.LoginBarcodeActivity;
import com.calnevik.icci.activity.LoginScannerActivity;
import com.calnevik.icci.activity.WebviewActivity;
import com.calnevik.icci.manager.LoginManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by badge barcode, typed or scanned. */
@RunWith(RobolectricTestRunner.class)
public class LoginBarcodeTest {

    @Rule
    public final TestRule backend = AppRunner.backend();

    /**
     * Fills the barcode and last-name fields, then presses the login button; an empty last name is
     * typed as it is given.
     */
    static void type(Activity activity, String barcode, String lastName) {
        ((EditText) activity.findViewById(R.id.barcode_text_view)).setText(barcode);
        ((EditText) activity.findViewById(R.id.last_name_text_view)).setText(lastName);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void typedThirteenDigitBarcodeWithLastNameLogsInAndTheLoginScreenReturnsOk() {
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.barcode_login_button).performClick();
        // The barcode screen is started for a result, so it is built from the recorded intent, and
        // its result is handed back by hand below.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        LoginBarcodeActivity barcode = Robolectric.buildActivity(LoginBarcodeActivity.class, started.intent).setup().get();
        type(barcode, "8690000000017", "Demir");
        // The login completes asynchronously, and the screen finishing is the sign that it
        // succeeded.
        AppRunner.waitUntil("barcode login", barcode::isFinishing);

        // Passing the barcode screen's result code to the login screen makes it finish with
        // RESULT_OK too.
        shadowOf(login).receiveResult(started.intent, shadowOf(barcode).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Ali Demir", LoginManager.getUser().getFirstName() + " " + LoginManager.getUser().getLastName());
    }

    @Test
    public void scannedBadgeWithoutPasscodeOpensTheRegisterPageAndATypedOneWithPasscodeLogsIn() {
        LoginActivity login = LoginTest.openLogin();
        // The camera permission is granted before the click, so the scan button leads to the
        // scanner screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login.findViewById(R.id.scan_login_button).performClick();
        LoginScannerActivity scanner = AppRunner.next(login, LoginScannerActivity.class);
        // handleResult is given an already decoded EAN-8 result directly, so no camera is
        // involved.
        scanner.handleResult(new Result("87654321", null, null, BarcodeFormat.EAN_8));
        LoginBarcodeActivity barcode = AppRunner.next(scanner, LoginBarcodeActivity.class);

        // This badge has no passcode, so the barcode screen opens the register page with the
        // badge's e-mail, names, company and job title appended to register_url.
        WebviewActivity register = AppRunner.next(barcode, WebviewActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.register_url)
                        + "&email=giulia.conti@acquapura.example&firstName=Giulia&lastName=Conti&company=Acqua Pura S.r.l.&jobTitle=Engineer",
                register.getIntent().getStringExtra("url"));
        assertFalse(LoginManager.isLoggedIn());

        // Typed on the same barcode screen with an empty last name, this barcode logs in as
        // Brenner.
        type(barcode, "12345670", "");
        AppRunner.waitUntil("badge login", barcode::isFinishing);
        assertEquals("Brenner", LoginManager.getUser().getLastName());
    }

    @Test
    public void wrongBarcodeLengthAndAWrongLastNameFail() {
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.barcode_login_button).performClick();
        LoginBarcodeActivity barcode = AppRunner.next(login, LoginBarcodeActivity.class);
        String failure = barcode.getString(R.string.login_error_default);

        // Twelve digits fail the length check right away, so the toast is read without waiting.
        type(barcode, "869000000001", "Demir");
        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the wait below match the second failure's toast and not
        // the first one.
        ShadowToast.reset();
        // The length is right but the last name does not match; this failure arrives
        // asynchronously, so the test polls for it.
        type(barcode, "8690000000017", "Kaya");
        AppRunner.waitUntil("not found", () -> failure.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.isLoggedIn());
        assertFalse(barcode.isFinishing());
    }
}
