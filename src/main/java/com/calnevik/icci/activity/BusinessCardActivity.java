/*
 * Shows the signed-in user's own business card with a QR code of their user id, above a two-tab
 * pager that lists collected business cards and statistics about them. When launched with barcode
 * extras, a QR code's numeric id is inserted directly as a card. An EAN-8 code is first resolved
 * through a login barcode URL, then stored as a user, and only then inserted. Each successful
 * insert, like the first load in showUserData, calls listBusinessCard with this activity as
 * listener, and onTaskFinished rebuilds businessCardList. The list fragment, the statistics, the
 * CSV share and the note-update receiver all read that list. Scanning starts LoginScannerActivity
 * with an insert flag and finishes this screen.
 */
package com.calnevik.icci.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.fairsdk.asynctask.InsertBusinessCard;
import com.calnevik.fairsdk.asynctask.InsertUser;
import com.calnevik.fairsdk.asynctask.ListBusinessCard;
import com.calnevik.icci.R;
import com.calnevik.icci.adapter.BusinessCardsAdapter;
import com.calnevik.icci.adapter.FragmentAdapter;
import com.calnevik.icci.async.CallUrlTask;
import com.calnevik.icci.fragment.BusinessCardListFragment;
import com.calnevik.icci.fragment.BusinessCardStatisticsFragment;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.model.BusinessCard;
import com.calnevik.icci.model.json.LoginResponse;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.FairApplication;
import com.calnevik.icci.singleton.ThemeManager;
import com.calnevik.icci.utility.AlertBoxUtility;
import com.calnevik.sdk.pojo.Gender;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Business card activity.
 */
public class BusinessCardActivity extends BaseActivity implements ListBusinessCard.ListBusinessCardListener {

    // Permission request codes
    private final int REQUEST_CAMERA_CODE = 1001;

    // The UTF-8 charset
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    // The data to be encoded in QR code
    private String exchangeText;

    // Encode hints to be processed
    Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);

    /**
     * Made visible before each listing or insert request; hidden in onTaskFinished and on every
     * failure branch of the barcode handling.
     */
    private ProgressBar mProgressBar;
    /**
     * Receives the bitmap rebuilt by generateQRCode on every onResume.
     */
    private ImageView mQRImage;

    /**
     * Filled by showUserData; title, company, email and phone are only made visible when the
     * user's value is non-null.
     */
    private TextView mName;
    private TextView mCompanyName;
    private TextView mTitle;
    private TextView mEmail;
    private TextView mPhoneNumber;

    private Button mAddBusinessCardBarcode;
    private Button mAddBusinessCardManual;

    /**
     * Shown, with the QR image hidden, when the user id string passed to generateQRCode is empty.
     */
    private TextView mNoQR;


    /**
     * Linked to mViewPager in addTabs, so each fragment added there gets a tab.
     */
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentAdapter mFragmentadapter;

    /**
     * Scanned id from the launch extras; barcode handling only proceeds when it is non-empty and
     * matches Constant.REGULAR_EXP_INT.
     */
    private String newUserId;
    /**
     * Kept as a field because the QR insert call reads the scanned id from it again when parsing
     * it to a long.
     */
    private Bundle bundle;
    /**
     * Last QR bitmap produced by generateQRCode; it is replaced on each resume.
     */
    private Bitmap bitmap;

    // Log tag
    private String TAG = "BUSINESS CARD ACTIVITY";

    /**
     * The single list object shared by the list, statistics, CSV export and receiver;
     * onTaskFinished clears and refills it rather than assigning a new list, so holders of the
     * reference see updates.
     */
    public ArrayList<BusinessCard> businessCardList = new ArrayList<>();

    /**
     * Copies of the totals computed by updateStatistics; they are overwritten on every recount.
     */
    public int mTotalNumberOfBusinessCards = 0;
    public int mTotalNumberOfExhibitors = 0;
    private BusinessCardsAdapter mBusinessCardsAdapter;

    /**
     * Both fragments are created once with the activity, so addTabs and the later notify calls
     * target the same instances.
     */
    private BusinessCardListFragment mBusinessCardListFragment = new BusinessCardListFragment();
    private BusinessCardStatisticsFragment mBusinessCardStatisticsFragment = new BusinessCardStatisticsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before setContentView so the inflated layout uses it.
        super.onCreate(savedInstanceState);
        setupTheme();
        setContentView(R.layout.activity_business_card);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Set the text at the center of the toolbar
        TextView toolbarTitle = (TextView) findViewById(R.id.bar_title);
        toolbarTitle.setText(R.string.title_activity_businesscard);
        // Registered before any data loads so note updates are never missed while the screen
        // exists; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(Constant.UPDATE_BUSINESS_CARD_LIST));

        // Must run before showUserData, which writes to the text views and progress bar looked up
        // here.
        initializeComponents();
        showUserData();

        // A normal launch has no extras, so only the user's own card and the card list are loaded.
        bundle = getIntent().getExtras();

        if (bundle != null) {

            // The empty default makes a missing key skip all barcode handling without any alert.
            newUserId = bundle.getString(Constant.BUSINESS_CARD_NEW_USER_ID, "");

            if (!newUserId.equals("")) {

                // Check that the user id is an integer
                if (newUserId.matches(Constant.REGULAR_EXP_INT)) {

                    // The type is compared with BarcodeFormat names, so for example the string
                    // "QR_CODE" picks the first branch and "EAN_8" the second.
                    String barcodeType = bundle.getString(Constant.BARCODE_TYPE, "");

                    // QR path: the scanned value is already the other user's id and is inserted as
                    // a card right away.
                    if (barcodeType.equals(BarcodeFormat.QR_CODE.toString())) {

                        // Show the progress bar
                        mProgressBar.setVisibility(View.VISIBLE);

                        // Arguments after the listener are fair id, owner (logged-in) user id and
                        // scanned user id; on success the list is reloaded and onTaskFinished
                        // hides the progress bar.
                        CalnevikFairFactory.getCalnevikFair().insertBusinessCard(new InsertBusinessCard.InsertBusinessCardListener() {

                            @Override
                            public void onTaskFinished(@Nullable com.calnevik.endpoint.indooraendpoint.model.BusinessCard businessCard) {
                                if (businessCard != null) {
                                    CalnevikFairFactory.getCalnevikFair().listBusinessCard(BusinessCardActivity.this,
                                            Constant.FAIR_ID, LoginManager.getUser().getUserId());
                                } else {
                                    // Hide the progress bar on failure
                                    mProgressBar.setVisibility(View.GONE);
                                    // A null card from the insert means the server rejected the
                                    // scanned id, so the user is told the barcode is invalid.
                                    AlertBoxUtility.showAlertDialog(getString(R.string.business_card_invalid_barcode),
                                            getString(R.string.ok), BusinessCardActivity.this);
                                }
                            }
                        }, Constant.FAIR_ID, LoginManager.getUser().getUserId(),
                                Long.parseLong(bundle.getString(Constant.BUSINESS_CARD_NEW_USER_ID)));
                    } else if (barcodeType.equals(BarcodeFormat.EAN_8.toString())) {

                        // EAN-8 path: the digits are a barcode number that has to be resolved to a
                        // registered person first.
                        String barcodeNumber = newUserId;

                        // The app settings URL holds the placeholder "@BarcodeNumber"; for barcode
                        // 12345670 every occurrence becomes "12345670".
                        final String loginBarcodeUrl = FairApplication.getInstance().getAppSettings().
                                getLoginBarcodeUrl().replace("@BarcodeNumber", barcodeNumber);

                        // Handles the web service reply; each branch that does not lead to a list
                        // reload hides the progress bar itself.
                        CallUrlTask.Listener listener = new CallUrlTask.Listener() {

                            @Override
                            public void onCallUrlTaskFinished(@Nullable String result) {
                                try {

                                    // A null, empty or "[]" reply, or that exact not-found JSON
                                    // text, is treated as no registration; any other text is
                                    // parsed as a LoginResponse.
                                    if (result != null && !result.isEmpty() && !result.trim().equals("[]") && !result.trim().equals("{\"status\":\"32\",\"message\":\"Register not found.\"}")) {
                                        // Convert loginResponse to model user
                                        LoginResponse loginResponse = new Gson().fromJson(result, LoginResponse.class);
                                        // Copies the login response fields onto an endpoint User
                                        // so it can be stored before a card can reference it.
                                        User user = new User();
                                        user.setFirstName(loginResponse.getAd());
                                        user.setLastName(loginResponse.getSoyad());
                                        user.setCompany(loginResponse.getFirma());
                                        user.setProfession(loginResponse.getJobTitle());
                                        user.setEmail(loginResponse.getEposta());
                                        user.setPhoneNumber(loginResponse.getCep());
                                        user.setCountry(loginResponse.getUlke());
                                        user.setCity(loginResponse.getSehir());
                                        // The external user id is stored with
                                        // Constant.FAIR_USER_ID_PREFIX in front of it.
                                        user.setTuyapUserId(Constant.FAIR_USER_ID_PREFIX + loginResponse.getUserId());
                                        user.setUserType(loginResponse.getUserType());
                                        user.setProfilePicUrl(loginResponse.getProfilePicUrl());
                                        user.setSummary(loginResponse.getAddress());
                                        user.setHallName(loginResponse.getHallName());

                                        // insertUser returns the stored user; its id, not the
                                        // barcode number, is what the card insert needs.
                                        CalnevikFairFactory.getCalnevikFair().insertUser(new InsertUser.InsertUserListener() {

                                            @Override
                                            public void onTaskFinished(@Nullable User user) {
                                                // Scanning one's own barcode ends here: no card is
                                                // inserted and only the progress bar is hidden.
                                                if (!user.getUserId().equals(LoginManager.getUser().getUserId())) {

                                                    // Same insert and reload pattern as the QR path, but
                                                    // with the id returned by insertUser as the scanned
                                                    // user.
                                                    CalnevikFairFactory.getCalnevikFair().insertBusinessCard(
                                                            new InsertBusinessCard.InsertBusinessCardListener() {
                                                                @Override
                                                                public void onTaskFinished(@Nullable com.calnevik.endpoint.indooraendpoint.model.BusinessCard businessCard) {
                                                                    if (businessCard != null) {
                                                                        CalnevikFairFactory.getCalnevikFair().listBusinessCard(BusinessCardActivity.this,
                                                                                Constant.FAIR_ID, LoginManager.getUser().getUserId());
                                                                    } else {
                                                                        // Hide the progress bar on failure
                                                                        mProgressBar.setVisibility(View.GONE);
                                                                        AlertBoxUtility.showAlertDialog(getString(R.string.business_card_invalid_barcode), getString(R.string.ok),
                                                                                BusinessCardActivity.this);
                                                                    }
                                                                }
                                                            }, Constant.FAIR_ID, LoginManager.getUser().getUserId(),
                                                            user.getUserId());

                                                } else {
                                                    // Own card scanned, so no insert and no reload runs;
                                                    // the progress bar is hidden directly.
                                                    mProgressBar.setVisibility(View.GONE);
                                                }
                                            }
                                        }, user);

                                        // Runs right after insertUser is started, without waiting
                                        // for its callback, and only when the SDK data object
                                        // exists.
                                        if (FairApplication.getInstance().getCalnevikData() != null) {
                                            // The SDK user is keyed by the raw response user id,
                                            // without the prefix used for the endpoint user.
                                            com.calnevik.sdk.pojo.User sdkUser = new com.calnevik.sdk.pojo.User(loginResponse.getUserId());

                                            sdkUser.setFirstName(loginResponse.getAd());
                                            sdkUser.setLastName(loginResponse.getSoyad());
                                            sdkUser.setCompany(loginResponse.getFirma());
                                            sdkUser.setProfession(loginResponse.getJobTitle());
                                            sdkUser.setEmail(loginResponse.getEposta());
                                            sdkUser.setPhoneNumber(loginResponse.getCep());
                                            sdkUser.setCountry(loginResponse.getUlke());
                                            sdkUser.setCity(loginResponse.getSehir());
                                            // The gender is fixed to Gender.None.
                                            sdkUser.setGender(Gender.None);

                                            FairApplication.getInstance().getCalnevikData().registerUser(sdkUser);
                                        }

                                    } else {
                                        mProgressBar.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mProgressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onCallUrlTaskFailed() {
                                // Network failure of the URL call only hides the progress bar.
                                mProgressBar.setVisibility(View.GONE);
                            }
                        };

                        // Call the web service for login with barcode
                        mProgressBar.setVisibility(View.VISIBLE);
                        // Asynchronous: onCreate returns while the request runs, and the listener
                        // above continues the flow.
                        new CallUrlTask(listener).execute(loginBarcodeUrl);

                    } else {
                        // Numeric id but a barcode type other than QR code or EAN-8.
                        AlertBoxUtility.showAlertDialog(getString(R.string.business_card_invalid_barcode), getString(R.string.ok), this);
                    }

                } else {
                    // A non-empty id that fails the integer pattern is rejected before any
                    // request.
                    AlertBoxUtility.showAlertDialog(getString(R.string.business_card_invalid_barcode), getString(R.string.ok), this);
                }
            }
        }
    }

    /**
     * Initialzes the screen components.
     */
    private void initializeComponents() {

        mProgressBar = (ProgressBar) findViewById(R.id.business_card_activity_progress_bar);
        // Tints the spinner with the theme's primary color.
        mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(ThemeManager.getPrimaryColor(BusinessCardActivity.this)));
        mQRImage = (ImageView) findViewById(R.id.qr_code);

        mNoQR = (TextView) findViewById(R.id.no_qr);

        mName = (TextView) findViewById(R.id.full_name);
        mTitle = (TextView) findViewById(R.id.title);
        mCompanyName = (TextView) findViewById(R.id.company_name);
        mEmail = (TextView) findViewById(R.id.email);
        mPhoneNumber = (TextView) findViewById(R.id.phone_number);

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // Needs mTabLayout and mViewPager assigned above it.
        addTabs();

        mAddBusinessCardBarcode = (Button) findViewById(R.id.add_business_card_barcode);
        // The permission is checked on every click, because it can be revoked between clicks.
        mAddBusinessCardBarcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Ask for permission android M & above
                if ((ContextCompat.checkSelfPermission(
                        getApplicationContext(), Manifest.permission.CAMERA))
                        == PackageManager.PERMISSION_DENIED) {

                    askForCameraPermission();
                } else {
                    scanQrCode();
                }
            }
        });

        // At this point businessCardList is still empty, so the statistics start at 0 cards, 0
        // exhibitors and 0 attendants until the list loads.
        updateStatistics();
    }

    /**
     * Shows the logged in user's data.
     */
    private void showUserData() {

        // Any exception while filling the card only gets a stack trace; the rest of onCreate still
        // runs.
        try {
            String fullName;
            if (LoginManager.isLoggedIn()) {

                if (LoginManager.getUser() != null) {

                    // Built from the parts that exist: first "Ada" and last "Lee" give "Ada Lee",
                    // while a last name alone gives " Lee" with a leading space.
                    fullName = "";

                    if (LoginManager.getUser().getFirstName() != null) {
                        fullName = fullName + LoginManager.getUser().getFirstName();
                    }

                    if (LoginManager.getUser().getLastName() != null) {
                        fullName = fullName + " " + LoginManager.getUser().getLastName();
                    }

                    mName.setText(fullName);

                    // Each optional line is only changed when its value is non-null, otherwise it
                    // keeps the layout's visibility.
                    if (LoginManager.getUser().getProfession() != null) {
                        mTitle.setText(LoginManager.getUser().getProfession());
                        mTitle.setVisibility(View.VISIBLE);
                    }

                    if (LoginManager.getUser().getCompany() != null) {
                        mCompanyName.setText(LoginManager.getUser().getCompany());
                        mCompanyName.setVisibility(View.VISIBLE);
                    }

                    if (LoginManager.getUser().getEmail() != null) {
                        mEmail.setText(LoginManager.getUser().getEmail());
                        mEmail.setVisibility(View.VISIBLE);
                    }

                    if (LoginManager.getUser().getPhoneNumber() != null) {
                        mPhoneNumber.setText(LoginManager.getUser().getPhoneNumber());
                        mPhoneNumber.setVisibility(View.VISIBLE);
                    }

                    // Log the user id
                    Log.d(TAG, "" + LoginManager.getUser().getUserId());

                    // Show the progress bar
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Call the web service to list business card
                    CalnevikFairFactory.getCalnevikFair().listBusinessCard(this,
                            Constant.FAIR_ID, LoginManager.getUser().getUserId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recounts the totals from businessCardList and pushes them to the statistics fragment.
     */
    private void updateStatistics(){
        try {
            int totalNumberOfBusinessCards = 0;
            int totalNumberOfExhibitors = 0;
            int totalNumberOfAttendant = 0;

            // Statistics Data search
            for (BusinessCard businessCard : businessCardList) {
                // Only cards whose user type is the string "1" count as exhibitors; null or other
                // types count toward attendants.
                if (businessCard.getUserType() != null) {
                    if (businessCard.getUserType().equals("1")) {
                        totalNumberOfExhibitors++;
                    }
                }
            }
            totalNumberOfBusinessCards = businessCardList.size();
            // For example 5 cards with two of type "1" and one null give 5 total, 2 exhibitors and
            // 3 attendants.
            totalNumberOfAttendant = totalNumberOfBusinessCards - totalNumberOfExhibitors;

            mTotalNumberOfBusinessCards = totalNumberOfBusinessCards;
            mTotalNumberOfExhibitors = totalNumberOfExhibitors;

            // Passed in the order total, exhibitors, attendants.
            mBusinessCardStatisticsFragment.notifyDataSetChanged(totalNumberOfBusinessCards, totalNumberOfExhibitors, totalNumberOfAttendant);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera request code is handled; other codes fall through to the superclass
        // result alone.
        if (requestCode == REQUEST_CAMERA_CODE) {
            // An empty result array, as when the request is interrupted, is treated like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Scan for the QR code
                scanQrCode();
            } else {
                // The OK button only dismisses the dialog, so the user stays on this screen
                // without scanning.
                new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setIcon(R.mipmap.ic_launcher)
                        .setMessage(getString(R.string.permission_denied_message))
                        .setTitle(getString(R.string.permission_title))
                        .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Result of every listBusinessCard call started by this activity.
     */
    @Override
    public void onTaskFinished(@Nullable List<com.calnevik.endpoint.indooraendpoint.model.BusinessCard> businessCards) {

        // Hidden first so it also disappears on a null result, which leaves the previous list
        // unchanged.
        mProgressBar.setVisibility(View.GONE);
        if (businessCards != null) {

            // The list is replaced wholesale in server order, so removed cards disappear and no
            // duplicates build up.
            businessCardList.clear();
            for (com.calnevik.endpoint.indooraendpoint.model.BusinessCard businessCard : businessCards) {

                businessCardList.add(convertToBusinessCard(businessCard));
            }
            // The list fragment is refreshed before the statistics are recounted from the same
            // list.
            mBusinessCardListFragment.notifyDataChanged();
            updateStatistics();

        }
    }

    /**
     * Flattens an endpoint card and its nested user into the local BusinessCard model.
     */
    private BusinessCard convertToBusinessCard(com.calnevik.endpoint.indooraendpoint.model.BusinessCard businessCard) {

        BusinessCard bc = new BusinessCard();
        // If any getter throws, the card is still returned with whatever fields were set before
        // the exception.
        try {

            bc.setBusinessCardId(businessCard.getBusinessCardId());
            bc.setUserId(businessCard.getBusinessCardUser().getUserId());
            bc.setFirstName(businessCard.getBusinessCardUser().getFirstName());
            bc.setLastName(businessCard.getBusinessCardUser().getLastName());
            bc.setTitle(businessCard.getBusinessCardUser().getProfession());
            bc.setCompanyName(businessCard.getBusinessCardUser().getCompany());
            bc.setEmail(businessCard.getBusinessCardUser().getEmail());
            bc.setPhoneNumber(businessCard.getBusinessCardUser().getPhoneNumber());
            bc.setProfilePicUrl(businessCard.getBusinessCardUser().getProfilePicUrl());
            bc.setAddress(businessCard.getBusinessCardUser().getSummary());
            bc.setUserType(businessCard.getBusinessCardUser().getUserType());
            // Notes come from the card itself, not from the nested user.
            bc.setNotes(businessCard.getNote());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bc;
    }

    /**
     * The flag tells the scanner the result is for a business card; finish removes this screen
     * from the back stack.
     */
    private void scanQrCode() {
        Intent intent = new Intent(BusinessCardActivity.this, LoginScannerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constant.INSERT_BUSINESS_CARD_FLAG, true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds the QR image from the given id; onResume passes the logged-in user's id as text.
     */
    private void generateQRCode(String myUserId) {

        // The hint map is a field, so this put replaces the same entry on each call.
        hints.put(EncodeHintType.CHARACTER_SET, Constant.UTF_8_CHARSET);

        // An empty id shows the error text and hides the image instead of encoding.
        if (!myUserId.equals("")) {

            String encodedMessage;
            byte[] stringBytes = myUserId.getBytes(UTF_8);

            try {
                stringBytes = myUserId.getBytes(UTF_8);
            } catch (Exception e) {

            }

            // The id goes through a UTF-8 byte round trip before being encoded.
            encodedMessage = new String(stringBytes, UTF_8);

            try {
                // The new bitmap is kept in the field and shown; a WriterException leaves the
                // previous image in place.
                bitmap = TextToImageEncode(encodedMessage);
                mQRImage.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            mNoQR.setText(getString(R.string.qr_error));
            mNoQR.setVisibility(View.VISIBLE);
            mQRImage.setVisibility(View.GONE);
        }
    }

    /**
     * Encodes the text as a QR BitMatrix of Constant.QR_SQUARE_DIMEN on each side using the
     * character-set hint, then paints set modules black and unset ones white.
     */
    Bitmap TextToImageEncode(String Value) throws WriterException {

        BitMatrix bitMatrix;

        try {

            bitMatrix = new MultiFormatWriter().encode(new String(Value.getBytes(), UTF_8), BarcodeFormat.QR_CODE,
                    Constant.QR_SQUARE_DIMEN, Constant.QR_SQUARE_DIMEN, hints);

        } catch (IllegalArgumentException illegalArgumentException) {

            bitMatrix = null;
            illegalArgumentException.printStackTrace();
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        // One int color per pixel, in row-major order: index is row * width + column.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        // The outer loop walks rows (y) and the inner loop columns (x), matching BitMatrix.get(x,
        // y).
        for (int i = 0; i < bitMatrixHeight; i++) {
            int offset = i * bitMatrixWidth;
            for (int j = 0; j < bitMatrixWidth; j++) {
                pixels[offset + j] = bitMatrix.get(j, i) ? getResources().getColor(R.color.black)
                        : getResources().getColor(R.color.white);
            }
        }

        // RGB_565 has no alpha channel, which is enough for a two-color code.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.RGB_565);
        // The row stride passed here is Constant.QR_SQUARE_DIMEN, the same size requested from the
        // encoder.
        bitmap.setPixels(pixels, 0, Constant.QR_SQUARE_DIMEN, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * Shows the reason first; OK starts the system request, whose answer arrives in
     * onRequestPermissionsResult under REQUEST_CAMERA_CODE, and Cancel only shows a toast.
     */
    private void askForCameraPermission() {
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(getString(R.string.permission_camera_business_card))
                .setTitle(getString(R.string.permission_title))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ActivityCompat.requestPermissions(
                                BusinessCardActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                REQUEST_CAMERA_CODE);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(BusinessCardActivity.this, R.string.permission_denied_message, Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    private void setupTheme() {
        // A no-action-bar theme is used because onCreate installs the layout's Toolbar as the
        // action bar.
        setTheme(ThemeManager.getNoActionBarTheme());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item exports the list as CSV; the home arrow just closes the screen.
        switch (item.getItemId()) {

            case R.id.action_share:
                writeToCSV();
                return true;

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_share supplies the action_share item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    protected void onResume() {
        // The QR image is regenerated on every resume, including the first one after onCreate.
        super.onResume();

        // Generate QR code every time we get back to activity
        generateQRCode(LoginManager.getUser().getUserId() + "");
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate goes with this screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // super.onDestroy runs after the unregister so the receiver is removed while the activity
        // is still intact.
        super.onDestroy();
    }

    /**
     * The order of addFragment calls sets the tab order: the list first, then the statistics.
     */
    private void addTabs() {
        mFragmentadapter = new FragmentAdapter(getSupportFragmentManager());
        mFragmentadapter.addFragment(mBusinessCardListFragment, getString(R.string.business_card_tab_list));
        mFragmentadapter.addFragment(mBusinessCardStatisticsFragment, getString(R.string.business_card_tab_statistics));
        mViewPager.setAdapter(mFragmentadapter);
        // Tabs are created from the adapter's titles, so this must follow setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Creates temporary file to save business card info and sends the file
     * to other application to be able to share business cards
     */
    private void writeToCSV() {

        // Sent with ACTION_SEND and a CSV MIME type so receiving apps can take the attachment.
        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType(Constant.INTENT_TYPE_CSV);

        try {
            // File.createTempFile puts a generated unique part between the name and the extension,
            // so repeated shares do not overwrite each other.
            File outputDir = getApplicationContext().getExternalCacheDir();
            File outputFile = File.createTempFile(Constant.BUSINESS_CARD_TEMP_FILE_NAME, Constant.BUSINESS_CARD_TEMP_FILE_EXT, outputDir);

            // A write failure is only logged; the file is shared anyway
            try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                 OutputStreamWriter streamWriter = new OutputStreamWriter(fileOutputStream, UTF_8);
                 // comma as delimiter, '"' as quote and escape and new line as line end; a value is
                 // quoted only when it holds a comma, a quote or a line break
                 CSVWriter csvWriter = new CSVWriter(streamWriter, CSVWriter.DEFAULT_SEPARATOR, CSVWriter.DEFAULT_QUOTE_CHARACTER,
                         CSVWriter.DEFAULT_ESCAPE_CHARACTER, CSVWriter.DEFAULT_LINE_END)) {

                // The header order must match the row array below, column for column.
                String[] header = new String[]{
                        Constant.FIRST_NAME, Constant.LAST_NAME, Constant.COMPANY,
                        Constant.PROFESSION, Constant.EMAIL, Constant.PHONENUMBER, Constant.ADDRESS};
                // false turns off quoting every field, so only values that need quotes get them.
                csvWriter.writeNext(header, false);
                for (int i = 0; i < businessCardList.size(); i++) {
                    BusinessCard card = businessCardList.get(i);

                    String[] row = new String[]{
                            card.getFirstName(), card.getLastName(), card.getCompanyName(),
                            card.getTitle(), card.getEmail(), card.getPhoneNumber(), card.getAddress()
                    };

                    csvWriter.writeNext(row, false);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        getApplicationContext().getPackageName() + Constant.PROVIDER_EXT,
                        outputFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
            }
            // Started directly without a chooser; if no app handles the intent, the exception is
            // caught below and only logged.
            startActivity(shareIntent);
            // cleanup the temp file
            outputFile.deleteOnExit();

        } catch (Exception e) {
            // Any failure, including temp file creation, just logs and leaves the screen as it
            // was.
            e.printStackTrace();
        }
    }

    /**
     * Broadcast receiver to get the updated business card notes
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Copies the notes of a broadcast card onto the card with the same id, refreshes the list
        // and stops at the first match; an unknown id changes nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                BusinessCard businessCard = intent.getParcelableExtra(Constant.BUSINESS_CARD);
                for (BusinessCard card : businessCardList) {
                    // Matching is by business card id, so edits made elsewhere apply to the same
                    // card already shown in this list.
                    if (card.getBusinessCardId() == businessCard.getBusinessCardId()) {
                        card.setNotes(businessCard.getNotes());
                        mBusinessCardListFragment.notifyDataChanged();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
