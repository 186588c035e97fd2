package com.calnevik.icci.singleton;

/**
 * App-wide constants: the fair id, extra and preference keys, share file names and vCard parts.
 */
public class Constant {

    // The fair this app shows
    public static final Long FAIR_ID = 1L;

    // Put before the registration system's user id in User.tuyapUserId
    public static final String FAIR_USER_ID_PREFIX = "icci_";

    public static final String PACKAGE_NAME = "com.calnevik.icci";

    // FileProvider authority = package name + this (see the manifest)
    public static final String PROVIDER_EXT = ".fileprovider";

    // WebChromeClient progress when a page has loaded
    public static final int MAX_PROGRESS = 100;

    // Business cards
    public static final String UPDATE_BUSINESS_CARD_LIST = "update_business_card_list";
    public static final String BUSINESS_CARD = "business_card";
    public static final String BUSINESS_CARD_NEW_USER_ID = "business_card_new_user_id";
    public static final String BARCODE_TYPE = "barcode_type";
    public static final String INSERT_BUSINESS_CARD_FLAG = "insert_business_card_flag";
    public static final String REGULAR_EXP_INT = "\\d+";
    // Side of the QR bitmap in pixels; larger than any QR a user id needs
    public static final int QR_SQUARE_DIMEN = 200;

    // CSV share of all cards
    public static final String INTENT_TYPE_CSV = "text/csv";
    public static final String BUSINESS_CARD_TEMP_FILE_NAME = "business_cards";
    public static final String BUSINESS_CARD_TEMP_FILE_EXT = ".csv";
    public static final String FIRST_NAME = "First Name";
    public static final String LAST_NAME = "Last Name";
    public static final String COMPANY = "Company";
    public static final String PROFESSION = "Title";
    public static final String EMAIL = "E-mail";
    public static final String PHONENUMBER = "Phone Number";
    public static final String ADDRESS = "Address";

    // vCard share of one card (RFC 2426)
    public static final String INTENT_TYPE_VCF = "text/x-vcard";
    public static final String CONTACT_TEMP_FILE_NAME = "contact";
    public static final String CONTACT_TEMP_FILE_EXT = ".vcf";
    public static final String UTF_8_CHARSET = "UTF-8";
    public static final String BEGIN_VCARD = "BEGIN:VCARD";
    public static final String VCARD_VERSION = "VERSION:3.0";
    public static final String VCARD_LAST_NAME = "N:";
    public static final String VCARD_FIRST_NAME = "FN:";
    public static final String VCARD_COMPANY = "ORG:";
    public static final String VCARD_PROFESSION = "TITLE:";
    public static final String VCARD_EMAIL = "EMAIL:";
    public static final String VCARD_PHONENUMBER = "TEL:";
    // The free text goes into the street part of the address
    public static final String VCARD_ADDRESS = "ADR:;;";
    public static final String END_VCARD = "END:VCARD";
    public static final String VCARD_SEPARATOR = "\r\n";

    // Shared preferences
    public static final String SHARED_PREFERENCES_STRING = "icci_preferences";
    public static final String SHARED_PREFERENCES_USER_LOGGED_IN = "user_logged_in";
    public static final String SHARED_PREFERENCES_USER_ID = "user_id";
    public static final long SHARED_PREFERENCES_NO_USER_ID = -1L;
    public static final String SHARED_PREFERENCES_FIRST_NAME = "first_name";
    public static final String SHARED_PREFERENCES_LAST_NAME = "last_name";
    public static final String SHARED_PREFERENCES_PROFILE_PICTURE = "profile_picture";
    public static final String SHARED_PREFERENCES_JOB_TITLE = "job_title";
    public static final String SHARED_PREFERENCES_COMPANY = "company";
    public static final String SHARED_PREFERENCES_EMAIL_ADDRESS = "email_address";
    public static final String SHARED_PREFERENCES_PHONE_NUMBER = "phone_number";
    public static final String SHARED_PREFERENCES_TOKEN = "token";

    // Bundle keys
    public static final String BUNDLE_EVENT_OBJECT = "event";
    public static final String BUNDLE_NOTIFICATION_OBJECT = "notification";

    // Texts
    public static final String DATE_SEPARATOR = " - ";
    public static final String DATE_FORMAT_EVENT_DETAIL = "dd MMMM yyyy, EEEE";
    public static final String HALL_DESC_SEPARATOR = ":";

    // Query parts appended to the register URL
    public static final String EMAIL_ARGUMENT = "&email=";
    public static final String FIRST_NAME_ARGUMENT = "&firstName=";
    public static final String LAST_NAME_ARGUMENT = "&lastName=";
    public static final String COMPANY_NAME_ARGUMENT = "&company=";
    public static final String JOB_ARGUMENT = "&jobTitle=";
    public static final String PROFILE_PIC_ARGUMENT = "&profilePicUrl=";

    // WebviewActivity extras
    public static final String URL_TAG = "url";
    public static final String ACTIVITY_TITLE = "title";
}
