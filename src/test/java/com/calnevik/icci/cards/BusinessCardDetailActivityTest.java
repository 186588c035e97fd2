/*
 * Drives the business-card flow end to end under Robolectric: start the app, log in, grant the
 * camera permission, scan one EAN-8 code to add a card, then open that card from the list. The
 * detail screen is checked for its name, title and contact rows. A note is then edited, saved and
 * read back twice, once from a reopened detail screen and once from a freshly opened card list.
 * Last, the e-mail menu action must share a vCard file through the file provider, which the test
 * reads back from the external cache.
 */
package com.calnevik.icci.cards;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.BusinessCardActivity;
import com.calnevik.icci.activity.BusinessCardDetailActivity;
import com.calnevik.icci.activity.FairMenuActivity;
import com.google.zxing.BarcodeFormat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A card's detail from the list, its note saved and shown back in the list, and its vCard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BusinessCardDetailActivityTest {

    /**
     * JUnit applies this rule around each test method, so what it sets up is in place before
     * startApp and login run.
     */
    @Rule
    public final TestRule backend = AppRunner.backend();

    @Before
    public void setUp() throws Exception {
        // Resets file-provider state kept by BusinessCardActivityTest before each test, since the
        // share step at the end resolves its vCard through the file provider.
        BusinessCardActivityTest.forgetFileProviderRoots();
    }

    /**
     * Clicks the first row of the card list and returns the detail screen that AppRunner.next
     * reports as started from cards. Precondition: the list has laid out at least one child, else
     * getChildAt(0) gives null and the click throws.
     */
    private static BusinessCardDetailActivity openFirstCard(BusinessCardActivity cards) {
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.recycler_view_business_cards);
        list.getChildAt(0).performClick();
        return AppRunner.next(cards, BusinessCardDetailActivity.class);
    }

    @Test
    public void detailShowsTheCardSavesItsNoteForTheListAndSharesAVCard() throws Exception {
        FairMenuActivity menu = AppRunner.startApp();
        AppRunner.login(menu, "ABC123", "Ayşe");
        // Granted on the Robolectric application before the scan, so the card screen can use the
        // camera in this run.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The rest of the test expects this single scan to leave exactly the card that sits at
        // position 0 of the list.
        BusinessCardActivity cards = BusinessCardActivityTest.scan(BusinessCardActivityTest.openCards(menu),
                "12345670", BarcodeFormat.EAN_8);

        BusinessCardDetailActivity detail = openFirstCard(cards);
        assertEquals("Klaus Brenner", ((TextView) detail.findViewById(R.id.business_card_detail_name)).getText().toString());
        assertEquals("Sales Director", ((TextView) detail.findViewById(R.id.business_card_detail_title)).getText().toString());
        RecyclerView contacts = (RecyclerView) detail.findViewById(R.id.business_card_detail_contacts_recyclerview);
        assertEquals(3, contacts.getAdapter().getItemCount());  // company, e-mail, phone; no address
        assertEquals("Brenner Turbinen GmbH",
                ((TextView) contacts.getChildAt(0).findViewById(R.id.contact_title)).getText().toString());

        // Edit is pressed before typing and save after it, so the typed note is what gets saved.
        detail.findViewById(R.id.btn_edit_note).performClick();
        ((EditText) detail.findViewById(R.id.edt_note)).setText("Call about turbines");
        detail.findViewById(R.id.btn_save_note).performClick();
        // Settling after save lets the save finish before the back press closes the screen.
        BusinessCardActivityTest.settle();
        detail.onBackPressed();
        BusinessCardActivityTest.settle();
        // Reopening builds a fresh detail activity, so the note checked next comes from what was
        // stored and not from the old EditText.
        detail = openFirstCard(cards);
        assertEquals("Call about turbines", ((EditText) detail.findViewById(R.id.edt_note)).getText().toString());
        // The note is stored: a new card screen loads it.
        assertEquals("Call about turbines", BusinessCardActivityTest.openCards(menu).businessCardList.get(0).getNotes());

        // The e-mail action must start a share intent whose stream is a content URI from the app's
        // file provider under its external_cache root.
        shadowOf(detail).clickMenuItem(R.id.action_email);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals("text/x-vcard", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calnevik.icci.fileprovider", uri.getAuthority());
        assertEquals("external_cache", uri.getPathSegments().get(0));
        // The URI's last segment is the file name, so the same bytes are read straight from
        // getExternalCacheDir().
        String vcard = new String(Files.readAllBytes(new File(detail.getExternalCacheDir(),
                uri.getLastPathSegment()).toPath()), "UTF-8");
        // The lines must appear in this order with CRLF endings: the structured name as
        // last;first, then the formatted name, then the organisation.
        assertTrue(vcard, vcard.contains("N:Brenner;Klaus\r\nFN:Klaus Brenner\r\nORG:Brenner Turbinen GmbH\r\n"));
    }
}
