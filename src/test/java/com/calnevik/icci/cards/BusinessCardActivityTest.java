/*
 * Drives the business card screen from the main menu through logins, camera permission, QR and
 * EAN-8 scans, the card list and its statistics, the CSV share and the note-update broadcast.
 * Scans go through the real scanner: the card screen starts LoginScannerActivity, handleResult is
 * fed a ZXing Result, and the scanner starts a new BusinessCardActivity. settle then waits for
 * that screen's background work. Each scan returns a new screen, so the tests keep reassigning
 * cards. setUp clears FileProvider's cached roots first, so share URIs resolve against this test's
 * cache directory.
 */
package com.calnevik.icci.cards;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.BusinessCardActivity;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.LoginScannerActivity;
import com.calnevik.icci.model.BusinessCard;
import com.calnevik.icci.singleton.Constant;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The business card screen from the main menu, its scan paths and CSV share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BusinessCardActivityTest {

    /**
     * The main menu, started anew by setUp for each test after the backend rule has run.
     */
    private FairMenuActivity menu;

    @Rule
    public final TestRule backend = AppRunner.backend();

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
        menu = AppRunner.startApp();
    }

    /** FileProvider keeps its roots, an earlier test's temp dirs, in a static cache. */
    static void forgetFileProviderRoots() throws Exception {
        // Reflection on the support library's private static cache. Once the map is cleared, the
        // next FileProvider lookup builds its roots again from the current directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static BusinessCardActivity scan(BusinessCardActivity cards, String text, BarcodeFormat format) {
        cards.findViewById(R.id.add_business_card_barcode).performClick();
        return scanned(cards, text, format);
    }

    /** The scanner the card screen opened (card mode) reads a code and hands it to a new card screen. */
    static BusinessCardActivity scanned(BusinessCardActivity cards, String text, BarcodeFormat format) {
        // next both waits for the scanner and asserts that it was the screen started.
        LoginScannerActivity scanner = AppRunner.next(cards, LoginScannerActivity.class);
        scanner.handleResult(new Result(text, null, null, format));
        cards = AppRunner.next(scanner, BusinessCardActivity.class);
        // The new card screen handles the scanned code in background tasks, so its list is read
        // only after settle.
        settle();
        return cards;
    }

    /** Waits until, three checks in a row, no AsyncTask runs or waits and the main looper is idle. */
    static void settle() {
        // AsyncTask's shared pool is a ThreadPoolExecutor, which exposes the active count and the
        // queue checked below.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quiet = {0};
        // A quiet check adds one to the streak and a busy check resets it to zero, and the wait
        // ends on the third quiet check in a row. For example, quiet, busy, quiet, quiet, quiet
        // ends on the fifth poll. A single quiet check is not enough, because a finished task may
        // post work that starts another.
        AppRunner.waitUntil("tasks", () -> (quiet[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0) > 2);
    }

    static BusinessCardActivity openCards(FairMenuActivity menu) {
        menu.findViewById(R.id.menu_business_cards).performClick();
        BusinessCardActivity cards = AppRunner.next(menu, BusinessCardActivity.class);
        settle();
        return cards;
    }

    /** The message of the alert on screen (dismissing it), or null. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so isShowing keeps an alert from being reported
        // twice.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        dialog.dismiss();
        // The message view still holds its text after dismiss.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ownCardAndQrThenScannedQrAndBadgeAddCardsToListAndStatisticsAndShareAsCsv() throws Exception {
        // The first login creates Can's visitor so his QR can be scanned later, and the second
        // makes Ayşe the current user.
        AppRunner.login(menu, "JKL012", "Can");   // a second visitor, id 128
        AppRunner.login(menu, "ABC123", "Ayşe");  // id 129
        BusinessCardActivity cards = openCards(menu);
        assertEquals("Ayşe Yılmaz", text(cards, R.id.full_name));
        assertEquals("Marmara Enerji", text(cards, R.id.company_name));
        // The QR bitmap is decoded with ZXing to check that it encodes the logged-in user's id,
        // not only that an image is set.
        Bitmap qr = ((BitmapDrawable) ((ImageView) cards.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("129", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // Without the camera permission the scan button explains and asks for it.
        cards.findViewById(R.id.add_business_card_barcode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the dialog's click so the permission request exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(cards).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Granting in the shadow and then calling onRequestPermissionsResult acts as the user
        // allowing the system prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        cards.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // scanned is used rather than scan, because the permission result has already started the
        // scanner.
        cards = scanned(cards, "128", BarcodeFormat.QR_CODE);
        assertEquals(1, cards.businessCardList.size());

        // An EAN-8 badge adds the second card.
        cards = scan(cards, "12345670", BarcodeFormat.EAN_8);
        assertEquals(2, cards.businessCardList.size());
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.recycler_view_business_cards);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Can Kaya", ((TextView) list.getChildAt(0).findViewById(R.id.card_full_name)).getText().toString());
        assertEquals("Klaus Brenner", ((TextView) list.getChildAt(1).findViewById(R.id.card_full_name)).getText().toString());
        // A row recycled from Klaus's card to Can's, who gave no phone number, shows none.
        RecyclerView.ViewHolder recycled = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(recycled, 1);
        list.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.card_phone_number).getVisibility());
        // Two cards in total, split by the kind of person scanned into one exhibitor and one
        // visitor.
        assertEquals("2", text(cards, R.id.number_of_business_cards));
        assertEquals("1", text(cards, R.id.number_of_exhibitors));
        assertEquals("1", text(cards, R.id.number_of_visitors));

        shadowOf(cards).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(cards).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calnevik.icci.fileprovider", uri.getAuthority());
        assertEquals("external_cache", uri.getPathSegments().get(0));
        // The provider's "external_cache" path is the external cache directory.
        String[] lines = new String(Files.readAllBytes(new File(cards.getExternalCacheDir(),
                uri.getLastPathSegment()).toPath()), "UTF-8").split("\n");
        // One header row plus one row per card.
        assertEquals(3, lines.length);
        // A value with a comma is quoted, so it stays one column.
        assertEquals("Can,Kaya,Kaya Danışmanlık,Consultant,can.kaya@example.com,,\"Alsancak, İzmir\"", lines[1]);
        assertTrue(lines[2], lines[2].startsWith("Klaus,Brenner,Brenner Turbinen GmbH,Sales Director"));

        // Once closed, the card screen hears no more note changes.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(cards);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(cards);
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(cards);
        // Only the id and the notes are set; the broadcast carries this partial card, matched to
        // the list by id.
        BusinessCard update = new BusinessCard();
        update.setBusinessCardId(cards.businessCardList.get(0).getBusinessCardId());
        update.setNotes("Met at the stand");
        LocalBroadcastManager.getInstance(cards).sendBroadcastSync(
                new Intent(Constant.UPDATE_BUSINESS_CARD_LIST).putExtra(Constant.BUSINESS_CARD, update));
        // After destroy the screen no longer receives the broadcast, so the first card's notes
        // stay unchanged.
        assertNotEquals("Met at the stand", cards.businessCardList.get(0).getNotes());
    }

    @Test
    public void ownBadgeAndBadgeUnknownToRegistrationAddNoCard() {
        // Only Ayşe is logged in here, so she is the one scanning.
        AppRunner.login(menu, "ABC123", "Ayşe");  // id 128
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Scanning one's own badge adds no card and shows no alert, and the progress bar must be
        // hidden again afterwards.
        BusinessCardActivity cards = scan(openCards(menu), "10010001", BarcodeFormat.EAN_8);
        assertTrue(cards.businessCardList.isEmpty());
        assertNull(alert());
        assertEquals(View.GONE, cards.findViewById(R.id.business_card_activity_progress_bar).getVisibility());

        // A badge the registration system does not know also adds nothing and shows no alert.
        cards = scan(cards, "11111111", BarcodeFormat.EAN_8);
        assertTrue(cards.businessCardList.isEmpty());
        assertNull(alert());
        assertEquals(View.GONE, cards.findViewById(R.id.business_card_activity_progress_bar).getVisibility());
    }

    @Test
    public void qrTextThatIsNoKnownUserIdIsRejected() {
        AppRunner.login(menu, "ABC123", "Ayşe");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String invalid = menu.getString(R.string.business_card_invalid_barcode);
        BusinessCardActivity cards = openCards(menu);
        // A URL and an unknown numeric id must both end in the invalid-barcode alert. Each scan
        // returns a new screen, so cards is reassigned.
        for (String qr : new String[]{"http://example.com/x", "999"}) {
            cards = scan(cards, qr, BarcodeFormat.QR_CODE);
            // The QR text is the assertion's message, so a failure shows which input caused it.
            assertEquals(qr, invalid, alert());
            assertTrue(cards.businessCardList.isEmpty());
        }
    }
}
