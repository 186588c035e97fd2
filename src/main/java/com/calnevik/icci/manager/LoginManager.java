/*
 * Signs a user in through several kinds of credential and keeps the outcome in static fields
 * shared by every instance. Each credential method fills placeholders in a URL template from the
 * app settings, caches its inputs encrypted in the default SharedPreferences, and hands the URL to
 * CallUrlTask. The response is parsed into a LoginResponse and pushed to the fair SDK's
 * insertUser, whose callback leads to loginSuccessful, which sets the static user state, notifies
 * the Listener and stores the LoginType name. checkCached reads that stored name on a later start
 * and replays the matching cached credentials. LinkedIn sign-in runs through LinkedInLoginActivity
 * and onActivityResult and ends on a registration web page, as does a barcode response that
 * carries no passcode.
 */
package com.calnevik.icci.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.endpoint.indooraendpoint.model.UserFair;
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.fairsdk.asynctask.GetUserFair;
import com.calnevik.fairsdk.asynctask.InsertUser;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.LinkedInLoginActivity;
import com.calnevik.icci.activity.LoginActivity;
import com.calnevik.icci.activity.LoginBarcodeActivity;
import com.calnevik.icci.activity.WebviewActivity;
import com.calnevik.icci.async.CallUrlTask;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.model.Hall;
import com.calnevik.icci.model.LinkedInProfileData;
import com.calnevik.icci.model.json.LoginResponse;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.FairApplication;
import com.calnevik.icci.singleton.Utils;
import com.calnevik.icci.util.NetworkUtil;
import com.calnevik.icci.utility.linkedin.jsonmodels.linkedin_profile.LinkedInProfileJ;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.utils.Scope;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for three asynchronous tasks: the raw URL call, the SDK user insert and the
 * user-fair fetch. Results come back through the overridden callbacks below.
 */
public class LoginManager implements CallUrlTask.Listener, InsertUser.InsertUserListener, GetUserFair.GetUserFairListener {

    public static final String TAG = "LOGIN";

    /**
     * These are SharedPreferences keys for the encrypted cached credentials. Barcode and tag
     * logins share LAST_NAME, so whichever ran last overwrites the other's value.
     */
    public static final String EMAIL = "email", PASSWORD = "password", BARCODE = "barcode", LAST_NAME = "lastName", TAG_NUMBER = "tag_number", PASSCODE = "passcode";

    /**
     * Most failures pass null as the message. A server error and LinkedIn failures pass a string
     * resource instead.
     */
    public interface Listener {
        void onLoginSuccess();

        void onLoginFail(String msg);

        void onLogoutSuccess();

        void onLogoutFail();
    }

    /**
     * The constant's name is stored in preferences and read back with valueOf. Renaming a constant
     * makes an older stored value throw IllegalArgumentException in checkCached.
     */
    public enum LoginType { NONE, MYTUTAP, BARCODE, TAG, LINKEDIN, PASSCODE }

    /**
     * encrypted and decrypted both use this key. If it changes, values cached under the old key no
     * longer decrypt, so decrypted throws.
     */
    public static final byte[] KEY = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    private Listener listener;

    private final Activity context;

    /**
     * This static is reassigned by every constructor call. The static getPasscode needs at least
     * one LoginManager to have been built first, or it dereferences null.
     */
    private static SharedPreferences prefs;

    public static User user;

    /**
     * Login state lives in statics, so every LoginManager instance sees the same user, ID and type
     * for as long as the process lives.
     */
    private static boolean loggedIn = false;

    private static Long userId;

    private static LoginType loginType = LoginType.NONE;

    /**
     * Inside this class, only suggestedExhibitors is ever assigned from a server response.
     * logoutSuccess resets all three strings to empty.
     */
    public static String suggestedProductCategories = "", suggestedProducts = "", suggestedExhibitors = "";

    /**
     * Returns false for PASSCODE and LINKEDIN logins. onCallUrlTaskFinished switches the type to
     * PASSCODE whenever the response carries a passcode, and from then on this returns false even
     * after an email or barcode login.
     */
    public static boolean isMyTuyapLoggedIn() {
        return isLoggedIn() && (loginType == LoginType.MYTUTAP || loginType == LoginType.BARCODE || loginType == LoginType.TAG);
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Returns the boxed value, which is null before login and after logout.
     */
    public static Long getUserID() {
        return userId;
    }

    /**
     * Auto-unboxing throws NullPointerException when no user ID has been set, so call this only
     * while logged in.
     */
    public static long getUserId() {
        return userId;
    }

    public static User getUser() {
        return user;
    }

    /**
     * The context must be an Activity. The LinkedIn registration path casts it to LoginActivity,
     * and the barcode registration path casts it to LoginBarcodeActivity.
     */
    public LoginManager(Listener listener, Activity context) {
        this.listener = listener;
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Replays the last successful login from cache. For example, a stored type of "TAG" reads
     * TAG_NUMBER and LAST_NAME, decrypts both and calls loginTag, which encrypts and caches them
     * again. The method throws if the stored name is not a LoginType constant or if decryption
     * fails.
     */
    public void checkCached(Activity activity) throws Exception {

        Log.d(TAG, "checkCached: checking cache");

        // Reporting success again means the listener gets onLoginSuccess even when no network call
        // happens, and the stored type is rewritten.
        if (loggedIn) {
            Log.d(TAG, "checkCached: already logged in, returning");
            loginSuccessful(user);
            return;
        }

        // "NONE" is the default for a first run or after logout, and it leads to
        // loginFailed(null).
        String loginTypeName = prefs.getString(context.getString(R.string.prefs_login), "NONE");
        LoginType type = LoginType.valueOf(loginTypeName);

        Log.d(TAG, "checkCached: login type is " + loginTypeName);

        switch (type) {

            case NONE:
                loginFailed(null);
                break;

            case MYTUTAP:
                String email = prefs.getString(EMAIL, "");
                email = decrypted(email);

                String password = prefs.getString(PASSWORD, "");
                password = decrypted(password);

                loginMyTuyap(email, password);
                break;

            case BARCODE:
                String barcode = prefs.getString(BARCODE, "");
                barcode = decrypted(barcode);

                String lastName = prefs.getString(LAST_NAME, "");
                lastName = decrypted(lastName);

                loginBarcode(barcode, lastName);
                break;

            case TAG:
                String tag = prefs.getString(TAG_NUMBER, "");
                tag = decrypted(tag);

                lastName = prefs.getString(LAST_NAME, "");
                lastName = decrypted(lastName);

                loginTag(tag, lastName);
                break;

            // No credentials are cached for LinkedIn. The DATA request's result arrives later
            // through onActivityResult.
            case LINKEDIN:
                getLinkedinData(activity);
                break;

            case PASSCODE: {
                String passcode = prefs.getString(PASSCODE, "");
                passcode = decrypted(passcode);

                loginPasscode(passcode);
                break;
            }
        }
    }

    /**
     * Only passcode logins go back to the server to refresh the user. Every other type re-reports
     * the in-memory user. A null user there makes loginSuccessful catch the NullPointerException
     * and report onLoginFail. Unlike checkCached, exceptions here become a plain failure instead
     * of propagating.
     */
    public void updateUser() {

        try {
            String loginTypeName = prefs.getString(context.getString(R.string.prefs_login), "NONE");
            LoginType type = LoginType.valueOf(loginTypeName);

            Log.d(TAG, "checkCached: login type is " + loginTypeName);

            switch (type) {

                case PASSCODE: {
                    String passcode = prefs.getString(PASSCODE, "");
                    passcode = decrypted(passcode);

                    loginPasscode(passcode);
                    break;
                }
                default:
                    loginSuccessful(user);
            }
        } catch (Exception e) {
            loginFailed(null);
        }
    }

    /**
     * When not logged in, logoutSuccess still runs, so cached state is cleared anyway. When logged
     * in, a null activity reports failure and leaves every piece of state untouched.
     */
    public void logout(Activity activity) {

        if (!loggedIn) {
            logoutSuccess();
            return;
        }

        if (activity == null) {
            logoutFailed();
        } else {
            logoutSuccess();
        }
    }

    /**
     * The type is set before the request so that updateLoginPrefs, run on success, stores MYTUTAP,
     * unless the response later switches it to PASSCODE.
     */
    public void loginMyTuyap(String email, String password) {

        loginType = LoginType.MYTUTAP;

        String url = FairApplication.getInstance().getAppSettings().getLoginUrl();
        // Encoded, so characters such as &, # or + reach the server as typed.
        url = url.replace("@Email", Uri.encode(email));
        // For example, "a+b" becomes "a%2Bb", because Uri.encode leaves only letters, digits and
        // _-!.~'()* unescaped.
        url = url.replace("@Password", Uri.encode(password));

        try {
            //cache encrypted email & password
            prefs.edit().putString(EMAIL, encrypted(email)).apply();
            prefs.edit().putString(PASSWORD, encrypted(password)).apply();

            Log.d(TAG, "caching " + loginType);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "caching " + loginType + " failed", e);
        }

        getResponseText(url);
    }

    public void loginBarcode(String barcode, String lastName) {

        // Only the length is checked, not whether the characters are digits.
        if (barcode.length() != 13) { //only 13-digit barcodes are supported
            loginFailed(null);
            return;
        }

        loginType = LoginType.BARCODE;

        String url = FairApplication.getInstance().getAppSettings().getLoginBarcodeUrl();
        // For example, "1234567890128" is sent as "123456789012". The barcode is not URL-encoded,
        // unlike the last name.
        url = url.replace("@BarcodeNumber", barcode.substring(0, 12)); //drop the last digit (the cache keeps all 13)
        url = url.replace("@LastName", Uri.encode(lastName));

        try {
            //cache encrypted barcode & lastname
            prefs.edit().putString(BARCODE, encrypted(barcode)).apply();
            prefs.edit().putString(LAST_NAME, encrypted(lastName)).apply();
            Log.d(TAG, "caching " + loginType);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "caching " + loginType + " failed", e);
        }

        getResponseText(url);
    }

    public void loginTag(String tag, String lastName) {

        loginType = LoginType.TAG;

        String url = FairApplication.getInstance().getAppSettings().getLoginTagUrl();
        // The tag number goes into the URL as given, while the last name is encoded.
        url = url.replace("@TagNumber", tag);
        url = url.replace("@LastName", Uri.encode(lastName));

        try {
            //cache encrypted tag & lastname
            prefs.edit().putString(TAG_NUMBER, encrypted(tag)).apply();
            prefs.edit().putString(LAST_NAME, encrypted(lastName)).apply();
            Log.d(TAG, "caching " + loginType);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "caching " + loginType + " failed", e);
        }

        getResponseText(url);
    }

    /**
     * Reached from user input, from checkCached and from updateUser. The passcode cached here is
     * the value logoutSuccess removes.
     */
    public void loginPasscode(String passcode) {

        loginType = LoginType.PASSCODE;

        String url = FairApplication.getInstance().getAppSettings().getLoginUrl();
        url = url.replace("@PassCode", passcode);

        try {
            prefs.edit().putString(PASSCODE, encrypted(passcode)).apply();
            Log.d(TAG, "caching " + loginType);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "caching " + loginType + " failed", e);
        }

        getResponseText(url);
    }

    /**
     * Starts LinkedIn authorization using this manager's context. The host activity must forward
     * its onActivityResult here for the flow to continue.
     */
    public void loginLinkedin(Activity activity) {
        try {
            LinkedInLoginActivity.checkLinkedIn(context, LinkedInLoginActivity.REQUESTS_TO_EXECUTE.AUTH);
        } catch (Exception e) {
            loginFailed(context.getString(R.string.linkedin_login_failed));
        }
    }

    /**
     * Requests profile data. Its result, like the AUTH result, is handled in onActivityResult.
     */
    public void getLinkedinData(Activity activity) {
        try {
            LinkedInLoginActivity.checkLinkedIn(activity, LinkedInLoginActivity.REQUESTS_TO_EXECUTE.DATA);
        } catch (Exception e) {
            Log.e("LinkedIn", "onException: "+e);
            loginFailed(null);
        }
    }

    private Scope buildLinkedinScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
    }

    /**
     * Offline, the no-internet dialog is shown and the login fails at once. Online, the reply
     * reaches onCallUrlTaskFinished or onCallUrlTaskFailed on this instance.
     */
    private void getResponseText(String url) {
        if (NetworkUtil.isConnected(context)) {
            new CallUrlTask(this).execute(url);
        } else {
            NetworkUtil.showNoInternetDialog(context, false);
            loginFailed(null);
        }
    }

    @Override
    public void onCallUrlTaskFinished(String response) {

        try {
            // The trimmed body is compared as exact strings. A "Register not found" reply with
            // different spacing or key order is not caught here and goes on to Gson parsing
            // instead.
            if (response == null || response.isEmpty() || response.trim().equals("[]") || response.trim().equals("{\"status\":\"32\",\"message\":\"Register not found.\"}")) {
                loginFailed(null);
                return;
            }

            Gson gson = new Gson();
            LoginResponse loginResponse = gson.fromJson(response, LoginResponse.class);
            // Suggestions are stored before the user-ID check, so they are kept even when the
            // login then fails.
            processSuggestedList(loginResponse);

            if (loginResponse.getUserId() == null || loginResponse.getUserId().isEmpty()) {
                loginFailed(null);
            } else {
                // Connectivity is checked again here, because the user insert that follows is a
                // second network call.
                if (NetworkUtil.isConnected(context)) {
                    // A non-empty passcode switches this login to PASSCODE and caches it. The next
                    // checkCached then uses loginPasscode instead of the credentials originally
                    // typed, which stay in preferences.
                    if (loginResponse.getPasscode() != null && !loginResponse.getPasscode().isEmpty()) {
                        loginType = LoginType.PASSCODE;
                        prefs.edit().putString(PASSCODE, encrypted(loginResponse.getPasscode())).apply();
                    }
                    // The insert is asynchronous. Completion comes through onTaskFinished(User).
                    insertMesseUser(loginResponse);
                } else {
                    NetworkUtil.showNoInternetDialog(context, false);
                    loginFailed(null);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            loginFailed(null);
        }
    }

    @Override
    public void onCallUrlTaskFailed() {
        // context is final and set in the constructor. The null check only guards a constructor
        // call made with null.
        if (context != null) {
            loginFailed(context.getString(R.string.server_error));
        }
    }

    /**
     * Callback from the SDK user insert. The returned user must have a user ID, since
     * loginSuccessful copies that into the static userId.
     */
    @Override
    public void onTaskFinished(@Nullable User user) {
        try {
            if (user == null || user.getUserId() == null) {
                loginFailed(null);
            } else {
                LoginManager.user = user;
                loginSuccessful(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loginFailed(null);
        }
    }

    private void processSuggestedList(LoginResponse response) {
        if (response == null) return;
        suggestedExhibitors = response.getSuggestedExhibitors();
    }

    /**
     * Callback from the user-fair fetch. Only a non-null result is processed, and the listener is
     * reached through loginSuccessful or loginFailed.
     */
    @Override
    public void onTaskFinished(@Nullable UserFair userFair) {

        if (userFair != null) {
            Realm realm = Realm.getDefaultInstance();
            try {
                // If no Fair has that ID, fair is null. The NullPointerException on the next line
                // goes to the catch, which reports it and fails the login.
                Fair fair = realm.where(Fair.class).equalTo("id", userFair.getFairId()).findFirst();
                Log.d(TAG, " from login manager");
                LoginManager.setFairHallList(fair.getHalls());

                realm.close();

                Utils.setUserFavorites(fair, userFair);
                loginSuccessful(user);

            } catch (Exception e) {
                // The realm may already have been closed at this point if the exception was thrown
                // after the close above, for example by setUserFavorites.
                if (!realm.isClosed()) realm.close();
                FirebaseCrash.report(e);
                e.printStackTrace();
                loginFailed(null);
            }
        }
    }

    /**
     * Builds the local user with the server ID as given, with no prefix. The catch only reports
     * the exception; it does not call the listener, so completion rests on the insertUser
     * callback.
     */
    private void insertTuyapUser(LoginResponse loginResponse) {

        try {
            if (loginResponse == null) {
                loginFailed(null);
                return;
            }

            User localUser = (new User())
                            .setFirstName(loginResponse.getAd())
                            .setLastName(loginResponse.getSoyad())
                            .setCompany(loginResponse.getFirma())
                            .setCountry(loginResponse.getUlke())
                            .setCity(loginResponse.getSehir())
                            .setEmail(loginResponse.getEposta())
                            .setTuyapUserId(loginResponse.getUserId());

            CalnevikFairFactory.getCalnevikFair().insertUser(this, localUser);

            if (FairApplication.getInstance().getCalnevikData() != null) {
                com.calnevik.sdk.pojo.User calnevikUser = new com.calnevik.sdk.pojo.User(loginResponse.getUserId());
                calnevikUser.setFirstName(loginResponse.getAd());
                calnevikUser.setLastName(loginResponse.getSoyad());
                calnevikUser.setCountry(loginResponse.getUlke());
                calnevikUser.setCity(loginResponse.getSehir());
                calnevikUser.setEmail(loginResponse.getEposta());
                calnevikUser.setCompany(loginResponse.getFirma());
                calnevikUser.setBirthDate(null);
                calnevikUser.setGender(com.calnevik.sdk.pojo.Gender.None);
                FairApplication.getInstance().getCalnevikData().registerUser(calnevikUser);
            }

        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * The SDK user's ID is Constant.FAIR_USER_ID_PREFIX followed by the server ID, while the data
     * object's user keeps the bare ID. With prefix X and server ID 42, they get X42 and 42.
     * Exceptions are reported but do not notify the listener.
     */
    private void insertMesseUser(LoginResponse loginResponse) {

        try {
            if (loginResponse == null) {
                loginFailed(null);
                return;
            }

            User localUser = new User().setFirstName(loginResponse.getAd())
                    .setLastName(loginResponse.getSoyad())
                    .setCompany(loginResponse.getFirma())
                    .setProfession(loginResponse.getJobTitle())
                    .setEmail(loginResponse.getEposta())
                    .setPhoneNumber(loginResponse.getCep())
                    .setCountry(loginResponse.getUlke())
                    .setCity(loginResponse.getSehir())
                    .setTuyapUserId(Constant.FAIR_USER_ID_PREFIX + loginResponse.getUserId())
                    .setUserType(loginResponse.getUserType())
                    .setSummary(loginResponse.getAddress())
                    .setProfilePicUrl(loginResponse.getProfilePicUrl())
                    .setHallName(loginResponse.getHallName());

            CalnevikFairFactory.getCalnevikFair().insertUser(this, localUser);

            // A second registration with the application's data object happens only when that
            // object exists. It does not affect the login result.
            if (FairApplication.getInstance().getCalnevikData() != null) {
                com.calnevik.sdk.pojo.User calnevikUser = new com.calnevik.sdk.pojo.User(loginResponse.getUserId());
                calnevikUser.setFirstName(loginResponse.getAd());
                calnevikUser.setLastName(loginResponse.getSoyad());
                calnevikUser.setCompany(loginResponse.getFirma());
                calnevikUser.setProfession(loginResponse.getJobTitle());
                calnevikUser.setEmail(loginResponse.getEposta());
                calnevikUser.setPhoneNumber(loginResponse.getCep());
                calnevikUser.setCountry(loginResponse.getUlke());
                calnevikUser.setCity(loginResponse.getSehir());
                calnevikUser.setGender(com.calnevik.sdk.pojo.Gender.None);
                FairApplication.getInstance().getCalnevikData().registerUser(calnevikUser);
            }

        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * This path ends by opening the registration page and does not call loginSuccessful itself. A
     * null profile or being offline reports failure.
     */
    private void insertLinkedinUser(LinkedInProfileData data) {

        try {
            if (data == null) {
                loginFailed(null);
                return;
            }

            if (NetworkUtil.isConnected(context)) {
                    User localUser = (new User())
                            .setLinkedinUserId(data.getId())
                            .setProfilePicUrl(data.getPictureUrl())
                            .setFirstName(data.getFirstName())
                            .setLastName(data.getLastName())
                            .setProfession(data.getHeadline())
                            .setEmail(data.getEmailAddress())
                            .setConnectionNumber(data.getNumConnections());

                // This local variable shadows the static prefs and opens a separately named file,
                // not the default preferences used for credentials.
                SharedPreferences prefs = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, localUser.getProfilePicUrl());
                editor.apply();

                registerUserWithLinkedIn(localUser);
            } else {
                NetworkUtil.showNoInternetDialog(context, false);
                loginFailed(null);
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
            loginFailed(null);
        }
    }

    /**
     * Only the in-memory type is reset. The stored type in preferences is left as it was, so
     * checkCached retries the same method next time. loggedIn and user also keep their earlier
     * values.
     */
    private void loginFailed(String msg) {
        loginType = LoginType.NONE;
        System.out.println("LOGIN FAIL!");
        listener.onLoginFail(msg);
    }

    /**
     * The static fields are set before the listener runs, and the type is stored only after it. A
     * null user or a listener that throws ends in onLoginFail directly, bypassing loginFailed, so
     * loginType is not reset.
     */
    private void loginSuccessful(User user) {
        try {
            this.userId = user.getUserId();

            this.loggedIn = true;
            this.user = user;

            listener.onLoginSuccess();

            resetFairHallList();
            // Stores the type name that checkCached and updateUser read back with valueOf.
            updateLoginPrefs();

        } catch (Exception e) {
            e.printStackTrace();
            listener.onLoginFail(null);
        }
    }

    /**
     * Encrypts the UTF-8 bytes under KEY with the provider's default AES mode and padding, then
     * Base64-encodes the result. Under the default block padding, "abc" (3 bytes) becomes one
     * 16-byte block, which is 24 Base64 characters plus the trailing newline that Base64.DEFAULT
     * adds.
     */
    public static String encrypted(String inputText) throws Exception {
        Key myKey = new SecretKeySpec(KEY, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, myKey);
        return Base64.encodeToString(cipher.doFinal(inputText.getBytes("UTF-8")), Base64.DEFAULT);
    }

    /**
     * Inverse of encrypted, using the same flags. Input that is not valid Base64, or was not
     * produced under this KEY, makes doFinal throw, usually a BadPaddingException.
     */
    public static String decrypted(String inputText) throws Exception {
        Key myKey = new SecretKeySpec(KEY, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, myKey);
        byte[] bytesToDecrypt = Base64.decode(inputText, Base64.DEFAULT);
        return new String(cipher.doFinal(bytesToDecrypt), "UTF-8");
    }

    /**
     * Writes to the same default preferences file that the constructor assigns to prefs.
     */
    private void updateLoginPrefs() {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString(context.getString(R.string.prefs_login), loginType.toString()).apply();
    }

    /**
     * Leaves all login state as it is and only notifies the listener.
     */
    private void logoutFailed() {
        System.out.println("LOGOUT FAIL!");
        listener.onLogoutFail();
    }

    /**
     * Only the cached passcode is removed. The other cached credentials stay, but storing NONE
     * below stops checkCached from using them. Favorites are reset on every Fair stored in Realm
     * before the listener hears of the logout.
     */
    private void logoutSuccess() {
        loginType = LoginType.NONE;

        userId = null;
        loggedIn = false;
        user = null;
        suggestedProductCategories = suggestedProducts = suggestedExhibitors = "";
        prefs.edit().remove(PASSCODE).apply();

        Realm realm = Realm.getDefaultInstance();
        RealmResults<Fair> results = realm.where(Fair.class).findAll();
        for (Fair fair : results) {
            Utils.resetUserFavorites(fair);
        }
        realm.close();

        updateLoginPrefs();

        listener.onLogoutSuccess();
    }

    /**
     * Each non-null field is appended with its Constant argument prefix, with no URL encoding. For
     * example, if only the email is set, the result is the register URL, then EMAIL_ARGUMENT, then
     * the email. A context that is not a LoginActivity throws ClassCastException after the web
     * view has started, and insertLinkedinUser's catch then reports a failure.
     */
    private void registerUserWithLinkedIn(User user) {
        String finalUrl = FairApplication.getInstance().getAppSettings().getRegisterUrl();
        if (user.getEmail() != null) {
            finalUrl += Constant.EMAIL_ARGUMENT + user.getEmail();
        }
        if (user.getFirstName() != null) {
            finalUrl += Constant.FIRST_NAME_ARGUMENT + user.getFirstName();
        }
        if (user.getLastName() != null) {
            finalUrl += Constant.LAST_NAME_ARGUMENT + user.getLastName();
        }
        if (user.getCompanyName() != null) {
            finalUrl += Constant.COMPANY_NAME_ARGUMENT + user.getCompanyName();
        }
        if (user.getProfession() != null) {
            finalUrl += Constant.JOB_ARGUMENT + user.getProfession();
        }
        if (user.getProfilePicUrl() != null) {
            finalUrl += Constant.PROFILE_PIC_ARGUMENT + user.getProfilePicUrl();
        }

        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(Constant.URL_TAG, finalUrl);
        intent.putExtra(Constant.ACTIVITY_TITLE, context.getString(R.string.title_activity_register));
        context.startActivity(intent);
        ((LoginActivity) context).hideProgress();
    }

    /**
     * Sets the static state without notifying a listener and without storing the type. usr must be
     * non-null.
     */
    public static void updateDataIfAlreadyLoggedIn(User usr) {
        userId = usr.getUserId();
        loggedIn = true;
        user = usr;
    }

    /**
     * Requires a prior constructor call so that prefs is set. It throws if no passcode was cached
     * in a form decrypted can read.
     */
    public static String getPasscode() throws Exception {
        String passcode = prefs.getString(PASSCODE, "");
        passcode = decrypted(passcode);
        return passcode;
    }

    /**
     * The list is replaced, never changed in place, and loginSuccessful replaces it with an empty
     * list.
     */
    private static RealmList<Hall> mHallList = new RealmList<>();

    public static void setFairHallList(RealmList<Hall> halls) {
        mHallList = halls;
    }

    public static RealmList<Hall> getFairHallList() {
        return mHallList;
    }

    public static void resetFairHallList() {
        mHallList = new RealmList<>();
    }

    /**
     * Unlike loginBarcode, the whole 8-character code is sent, no last name is used, no
     * credentials are cached and no suggestions are processed. The response is handled by its own
     * listener instead of this class's callbacks.
     */
    public void loginBarcodeMesse(String barcode) {
        try {
            if (barcode.length() != 8) { //only 8-digit barcodes are supported
                loginFailed(null);
                return;
            }

            String barcodeUrl = FairApplication.getInstance().getAppSettings().getLoginBarcodeUrl();
            barcodeUrl = barcodeUrl.replace("@BarcodeNumber", barcode);

            CallUrlTask.Listener listener = new CallUrlTask.Listener() {
                @Override
                public void onCallUrlTaskFinished(String response) {
                    try {
                        if (response == null || response.isEmpty() || response.trim().equals("[]") || response.trim().equals("{\"status\":\"32\",\"message\":\"Register not found.\"}")) {
                            loginFailed(null);
                            return;
                        }
                        Gson gson = new Gson();
                        LoginResponse loginResponse = gson.fromJson(response, LoginResponse.class);

                        if (loginResponse.getUserId() == null || loginResponse.getUserId().isEmpty()) {
                            loginFailed(null);
                        } else {
                            if (NetworkUtil.isConnected(context)) {
                                // An empty passcode opens the registration page instead of
                                // completing the login.
                                if (loginResponse.getPasscode() == null || loginResponse.getPasscode().isEmpty()) {
                                    registerUserWithBarcode(loginResponse);
                                } else {
                                    // Stores the passcode so that checkCached and updateUser can
                                    // later log in with loginPasscode.
                                    loginType = LoginType.PASSCODE;
                                    prefs.edit().putString(PASSCODE, encrypted(loginResponse.getPasscode())).apply();

                                    insertMesseUser(loginResponse);
                                }
                            } else {
                                NetworkUtil.showNoInternetDialog(context, false);
                                loginFailed(null);
                            }
                        }

                    } catch (Exception ex) {
                        FirebaseCrash.report(ex);
                        ex.printStackTrace();
                        loginFailed(null);
                    }

                }

                @Override
                public void onCallUrlTaskFailed() {
                    if (context != null) {
                        loginFailed(context.getString(R.string.server_error));
                    }
                }
            };

            if (NetworkUtil.isConnected(context)) {
                new CallUrlTask(listener).execute(barcodeUrl);
            } else {
                NetworkUtil.showNoInternetDialog(context, false);
                loginFailed(null);
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
            loginFailed(null);
        }
    }

    /**
     * Maps the profile JSON with Gson, then replaces the picture URL with pictureUrls.values[0]
     * when that entry exists. getJSONObject throws when pictureUrls is absent, and the catch
     * reports this before the profile goes on without that picture.
     */
    private ApiListener linkedInApiListener = new ApiListener() {
        @Override
        public void onApiSuccess(ApiResponse apiResponse) {
            JSONObject responseObject;
            responseObject = apiResponse.getResponseDataAsJson();
            Gson gson = new Gson();
            LinkedInProfileData linkedInProfileData = gson.fromJson(responseObject.toString(), LinkedInProfileData.class);
            try {
                JSONObject pictureObject = responseObject.getJSONObject("pictureUrls");
                if (pictureObject != null) {
                    if (pictureObject.has("values")) {
                        JSONArray resultArray = pictureObject.getJSONArray("values");
                        if (resultArray != null && resultArray.length() > 0) {
                            linkedInProfileData.setPictureUrl(resultArray.getString(0));
                        }
                    }
                }
            } catch (JSONException e) {
                FirebaseCrash.report(e);
                e.printStackTrace();
            }
            insertLinkedinUser(linkedInProfileData);

        }

        @Override
        public void onApiError(LIApiError liApiError) {
            Log.e("LinkedIn", "onApiError: ",liApiError);
            loginFailed(null);
        }
    };

    /**
     * The host activity must forward its results here. A successful AUTH result chains into the
     * DATA request. A successful DATA result reads the parcelable profile and copies its name,
     * email, picture and ID. Any other result code throws into the catch, which fails with the
     * LinkedIn message. Unknown request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (requestCode == LinkedInLoginActivity.REQUESTS_TO_EXECUTE.AUTH.getCode()) {
                if (resultCode != Activity.RESULT_OK) {
                    throw new Exception("LinkedInonAuthError");
                } else {
                    getLinkedinData(context);
                }
            } else if (requestCode == LinkedInLoginActivity.REQUESTS_TO_EXECUTE.DATA.getCode()) {
                if (resultCode != Activity.RESULT_OK) {
                    throw new Exception("LinkedInlinkedinData");
                } else {
                    LinkedInProfileJ linkedInProfile = data.getParcelableExtra(LinkedInLoginActivity.KEY_SETS.DATA.USER_DATA);
                    LinkedInProfileData linkedInProfileData = new LinkedInProfileData();
                    linkedInProfileData.setFirstName(linkedInProfile.getFirstName());
                    linkedInProfileData.setLastName(linkedInProfile.getLastName());
                    linkedInProfileData.setEmailAddress(linkedInProfile.getEmailAddress());
                    linkedInProfileData.setPictureUrl(linkedInProfile.getProfilePicture());
                    linkedInProfileData.setId(linkedInProfile.getId());
                    insertLinkedinUser(linkedInProfileData);
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "onActivityResult: ex", e);
            loginFailed(context.getString(R.string.linkedin_login_failed));
        }
    }

    /**
     * Builds the register URL the same way as registerUserWithLinkedIn, but from the server
     * response. Here the cast to LoginBarcodeActivity is inside this method's own try, so a
     * ClassCastException ends in loginFailed.
     */
    private void registerUserWithBarcode(LoginResponse loginResponse) {
        try {
            if (loginResponse == null) {
                loginFailed(null);
                return;
            }

            String finalUrl = FairApplication.getInstance().getAppSettings().getRegisterUrl();
            if (loginResponse.getEposta() != null) {
                finalUrl += Constant.EMAIL_ARGUMENT + loginResponse.getEposta();
            }
            if (loginResponse.getAd() != null) {
                finalUrl += Constant.FIRST_NAME_ARGUMENT + loginResponse.getAd();
            }
            if (loginResponse.getSoyad() != null) {
                finalUrl += Constant.LAST_NAME_ARGUMENT + loginResponse.getSoyad();
            }
            if (loginResponse.getFirma() != null) {
                finalUrl += Constant.COMPANY_NAME_ARGUMENT + loginResponse.getFirma();
            }
            if (loginResponse.getJobTitle() != null) {
                finalUrl += Constant.JOB_ARGUMENT + loginResponse.getJobTitle();
            }
            if (loginResponse.getProfilePicUrl() != null) {
                finalUrl += Constant.PROFILE_PIC_ARGUMENT + loginResponse.getProfilePicUrl();
            }

            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra(Constant.URL_TAG, finalUrl);
            intent.putExtra(Constant.ACTIVITY_TITLE, context.getString(R.string.title_activity_register));
            context.startActivity(intent);
            ((LoginBarcodeActivity) context).hideProgress();

        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
            loginFailed(null);
        }
    }
}
