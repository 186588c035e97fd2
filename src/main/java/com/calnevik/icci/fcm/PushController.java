/*
 * Turns a push payload into a PendingIntent that opens a stack of screens, with FairMenuActivity
 * always at the bottom. The "action" key chooses the target, and numeric ids arrive as strings
 * that are parsed with 0 as the fallback. For a RemoteMessage it also sends a local broadcast
 * under PUSH_RECEIVED_ACTION carrying the title, body, optional image and that PendingIntent.
 * Exceptions are logged and swallowed, so callers get null instead of an error.
 */
package com.calnevik.icci.fcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.calnevik.icci.activity.EventListActivity;
import com.calnevik.icci.activity.ExhibitorDetailActivity;
import com.calnevik.icci.activity.ExhibitorListActivity;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.MapViewActivity;
import com.calnevik.icci.activity.ProductDetailActivity;
import com.calnevik.icci.activity.WebviewActivity;
import com.calnevik.icci.singleton.Constant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PushController {

    private final static String TAG = PushController.class.getSimpleName();

    /**
     * Action of the local broadcast that showDialog sends.
     */
    public static final String PUSH_RECEIVED_ACTION = "push_received_action";

    /**
     * Builds the intent first so it can go into the broadcast. When the push names another fair
     * the intent is null, but the broadcast is still sent with it.
     */
    public static PendingIntent processPushMessage(Context context, RemoteMessage remoteMessage){

        PendingIntent pendingIntent = null;

        try {
            pendingIntent = getIntentFromPushMessage(context, remoteMessage.getData());
            showDialog(context, remoteMessage, pendingIntent);
        } catch (Exception e) {
            Log.e(TAG, "decipherCreateAndPushEvent: ", e);
        }
        return pendingIntent;
    }

    /**
     * Copies only the known keys from the Bundle into a map, so it is parsed the same way as a
     * RemoteMessage's data. No broadcast is sent on this path.
     */
    public static PendingIntent processDataPushMessage(Context context, Bundle data){

        PendingIntent pendingIntent = null;

        try {
            Map<String, String> map = new HashMap<>();
            if(data.containsKey("action")) map.put("action", data.getString("action"));
            if(data.containsKey("fairId")) map.put("fairId", data.getString("fairId"));
            if(data.containsKey("venueId")) map.put("venueId", data.getString("venueId"));
            if(data.containsKey("regionId")) map.put("regionId", data.getString("regionId"));
            if(data.containsKey("exhibitorId")) map.put("exhibitorId", data.getString("exhibitorId"));
            if(data.containsKey("eventId")) map.put("eventId", data.getString("eventId"));
            if(data.containsKey("productId")) map.put("productId", data.getString("productId"));
            if(data.containsKey("url")) map.put("url", data.getString("url"));
            pendingIntent = getIntentFromPushMessage(context, map);
        } catch (Exception e) {
            Log.e(TAG, "decipherCreateAndPushEvent: ", e);
        }
        return pendingIntent;
    }

    private static PendingIntent getIntentFromPushMessage(Context context, Map data){

        PendingIntent pendingIntent = null;

        try {
            // Null data and a missing action both fall through to the default intent below.
            if(data == null) { /*dataMap null*/ }
            else if (!data.containsKey("action")) {
                //action null
            }
            else {

                String actionName = (String) data.get("action");
                // A missing or non-numeric fairId becomes 0, so such a push only continues if 0
                // equals Constant.FAIR_ID.
                long fairId = getLongField("fairId", data);

                // Returns null at once, so the default intent below is skipped for other fairs.
                if (fairId != Constant.FAIR_ID.longValue()) {
                    // fair is different from the current one
                    return null;
                } else {

                    long venueId = getLongField("venueId", data);
                    long regionId = getLongField("regionId", data);
                    long exhibitorId = getLongField("exhibitorId", data);
                    long eventId = getLongField("eventId", data);
                    long productId = getLongField("productId", data);
                    // May be null when the key is absent.
                    String url = (String) data.get("url");


                    // Matching is exact and case sensitive. For example, "ExhibitorDetail" builds
                    // the exhibitor stack, while "None" or an unknown value leaves pendingIntent
                    // null.
                    if (actionName.equals(NotificationAction.SELECT_REGION_ON_MAP_VIEW.getName())) {
                        pendingIntent = getIntentToOpenMapView(context, regionId, venueId);
                    } else if (actionName.equals(NotificationAction.NAVIGATE_TO_REGION.getName())) {
                        pendingIntent = getIntentToOpenMapViewNavigate(context, regionId, venueId);
                    } else if (actionName.equals(NotificationAction.EXHIBITOR_DETAIL.getName())) {
                        pendingIntent = getIntentToOpenExhibitorDetails(context, exhibitorId, venueId, fairId);
                    } else if (actionName.equals(NotificationAction.PRODUCT_DETAIL.getName())) {
                        pendingIntent = getIntentToOpenProductDetails(context, productId, venueId, fairId, exhibitorId);
                    } else if (actionName.equals(NotificationAction.EVENT_DETAIL.getName())) {
                        pendingIntent = getIntentToOpenEventDetails(context, fairId, eventId);
                    } else if (actionName.equals(NotificationAction.WEB_PAGE.getName())) {
                        pendingIntent = getIntentToOpenWebPage(context, url);
                    }
                }
            }
            // Fallback for null data, a missing or unmatched action, or a builder that caught an
            // error and returned null.
            if(pendingIntent == null) pendingIntent = getDefaultIntent(context);
        } catch (Exception e) {
            Log.e(TAG, "getIntentFromPushMessage: ", e);
        }
        return pendingIntent;
    }

    /**
     * Builds no UI itself. It only broadcasts the chosen texts and the tap intent inside the app.
     */
    private static void showDialog(Context context, RemoteMessage remoteMessage, PendingIntent pendingIntent) {

        try {

            // For a data-only message getNotification() is null. The call then throws, and the
            // catch below skips the broadcast.
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            String imageUrl = null;


            Map<String, String> data = remoteMessage.getData();

            if(data != null && data.size() > 0) {
                // Turkish locales use subjectTr/bodyTr. The override needs both keys and a
                // non-empty body; the subject may be empty. For example, data {subjectTr:"A",
                // bodyTr:""} keeps the notification's own title and body.
                if(Locale.getDefault().getLanguage().equals("tr")) {
                    if(data.containsKey("subjectTr") && data.containsKey("bodyTr") && ! data.get("bodyTr").isEmpty()) {
                        title = data.get("subjectTr");
                        body = data.get("bodyTr");
                    }
                } else {
                    // Other locales use subject/body with the same rules.
                    if(data.containsKey("subject") && data.containsKey("body") && ! data.get("body").isEmpty()) {
                        title = data.get("subject");
                        body = data.get("body");
                    }
                }
                if(data.containsKey("imageUrl")) imageUrl = data.get("imageUrl");
            }

            Intent intent = new Intent(PUSH_RECEIVED_ACTION);
            intent.putExtra("title",  title );
            intent.putExtra("body", body);
            // An empty imageUrl is left out, so receivers can test whether the extra is present.
            if(imageUrl != null && ! imageUrl.isEmpty()) intent.putExtra("imageUrl", imageUrl);
            // The extra may be null, when the push names another fair.
            intent.putExtra("pendingIntent", pendingIntent);


            // LocalBroadcastManager only delivers to receivers registered in this app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (Exception e) {
            Log.e(TAG, "showDialog: ", e);
        }
    }

    /**
     * A missing key casts null and Long.valueOf throws NumberFormatException, so the result is 0.
     * A non-String value throws ClassCastException, which also gives 0. For example, "42" gives 42
     * and "abc" gives 0.
     */
    private static
    long getLongField(String fieldName, Map map) {
        long result;
        try { // if field is found then parse otherwise return 0
            result = Long.valueOf((String) map.get(fieldName));
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    /**
     * Same parsing, but failure gives null, so 0 and "absent" can be told apart.
     */
    private static
    Long getLongFieldOrNull(String fieldName, Map map) {
        Long result;
        try { // if field is found then parse otherwise return null
            result = Long.valueOf((String) map.get(fieldName));
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * A value that is not a String throws ClassCastException and gives null.
     */
    protected static
    String getStringField(String fieldName, Map map) {
        String result;
        try { // return the field as a string, or null if it is not one
            result = (String) map.get(fieldName);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Back from the map returns to the fair menu. "centerOnRegion" tells MapViewActivity what to
     * do with the region.
     */
    public static PendingIntent getIntentToOpenMapView(Context context, long regionId, long venueId){

        try{

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(getIntentToFairMenu(context));
            stackBuilder.addNextIntent(getIntentToMapView(context, venueId, regionId, "centerOnRegion"));

            // FLAG_ONE_SHOT lets the PendingIntent be sent only once. PendingIntents of the same
            // screens are one (extras do not count): FLAG_UPDATE_CURRENT gives it this push's extras.
            return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        } catch (Exception e) {
            Log.e(TAG, "getIntentToSelectOnMapView: ", e);
        }

        return null;
    }

    /**
     * Same stack as getIntentToOpenMapView, but with "navigateToRegion".
     */
    public static PendingIntent getIntentToOpenMapViewNavigate(Context context, long regionId, long venueId){

        try{

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(getIntentToFairMenu(context));
            stackBuilder.addNextIntent(getIntentToMapView(context, venueId, regionId, "navigateToRegion"));

            return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        } catch (Exception e) {
            Log.e(TAG, "getIntentToSelectOnMapView: ", e);
        }

        return null;
    }

    /**
     * A three-level stack, so Back goes from the detail screen to the exhibitor list and then to
     * the menu.
     */
    private static PendingIntent getIntentToOpenExhibitorDetails(Context context, long exhibitorId, long venueId, long fairId){

        try{


            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(getIntentToFairMenu(context));
            stackBuilder.addNextIntent(getIntentToExhibitorList(context, fairId));
            stackBuilder.addNextIntent(getIntentToExhibitorDetails(context, fairId, venueId, exhibitorId));

            return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        } catch (Exception e) {
            Log.e(TAG, "getIntentToOpenExhibitorDetails: ", e);
        }

        return null;
    }

    /**
     * A four-level stack. exhibitorId may be 0 when the push omits it, and that value is still
     * passed to the exhibitor screen.
     */
    private static PendingIntent getIntentToOpenProductDetails(Context context, long productId, long venueId, long fairId, long exhibitorId){

        try{

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(getIntentToFairMenu(context));
            stackBuilder.addNextIntent(getIntentToExhibitorList(context, fairId));
            stackBuilder.addNextIntent(getIntentToExhibitorDetails(context, fairId, venueId, exhibitorId));
            stackBuilder.addNextIntent(getIntentToProductDetails(context, fairId, venueId, productId));

            return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        } catch (Exception e) {
            Log.e(TAG, "getIntentToOpenProductDetails: ", e);
        }
        return null;
    }

    /**
     * The event is opened through EventListActivity, which receives eventId as an extra.
     */
    private static PendingIntent getIntentToOpenEventDetails(Context context, long fairId, long eventId){

        try{
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(getIntentToFairMenu(context));
            stackBuilder.addNextIntent(getIntentToOpenEventList(context, fairId, eventId));

            return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        } catch (Exception e) {
            Log.e(TAG, "generateAPendingIntentForEventDetail: ", e);
        }

        return null;
    }

    /**
     * url may be null if the payload has no "url" key.
     */
    private static PendingIntent getIntentToOpenWebPage(Context context, String url){
        try{
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(getIntentToFairMenu(context));
            stackBuilder.addNextIntent(getIntentToWebView(context, url));

            return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            Log.e(TAG, "getIntentToOpenWebPage: ", e);
        }

        return null;
    }

    /**
     * creates default intent to open fair menu
     */
    private static PendingIntent getDefaultIntent(Context context){

        // Created outside the try, so getPendingIntent is still reached if adding the menu intent
        // throws.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        //When adding the other activities to the stack, the order of adding is important. The parent activity is added before child activity.
        try{
            stackBuilder.addNextIntent(getIntentToFairMenu(context));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Uses request code 0 like every builder here. The menu intent has no extras, and only
        // FLAG_ONE_SHOT is passed.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
    }

    private static Intent getIntentToFairMenu(Context context){
        return new Intent(context, FairMenuActivity.class);
    }

    private static Intent getIntentToExhibitorList(Context context, long fairId){
        // The "fairId" extra is a long, as are all ids passed below.
        Intent exhibitorListIntent = new Intent(context, ExhibitorListActivity.class);
        exhibitorListIntent.putExtra("fairId", fairId);
        return exhibitorListIntent;
    }

    private static Intent getIntentToExhibitorDetails(Context context, long fairId, long venueId, long exhibitorId){
        Intent exhibitorDetailIntent = new Intent(context, ExhibitorDetailActivity.class);
        exhibitorDetailIntent.putExtra("fairId", fairId);
        exhibitorDetailIntent.putExtra("venueId", venueId);
        exhibitorDetailIntent.putExtra("exhibitorId", exhibitorId);
        return exhibitorDetailIntent;
    }

    private static Intent getIntentToProductDetails(Context context, long fairId, long venueId, long productId){
        Intent productDetailIntent = new Intent(context, ProductDetailActivity.class);
        productDetailIntent.putExtra("fairId", fairId);
        productDetailIntent.putExtra("venueId", venueId);
        productDetailIntent.putExtra("productId", productId);
        return productDetailIntent;
    }

    /**
     * regionAction is "centerOnRegion" or "navigateToRegion", passed as the "action" extra.
     */
    private static Intent getIntentToMapView(Context context, long venueId, long regionId, String regionAction){
        Intent mapViewIntent = new Intent(context, MapViewActivity.class);
        mapViewIntent.putExtra("venueId", venueId);
        mapViewIntent.putExtra("regionId", regionId);
        mapViewIntent.putExtra("action", regionAction);
        return mapViewIntent;
    }

    private static Intent getIntentToOpenEventList(Context context, long fairId, long eventId){
        Intent eventListIntent = new Intent(context, EventListActivity.class);
        eventListIntent.putExtra("fairId", fairId);
        eventListIntent.putExtra("eventId", eventId);
        return eventListIntent;
    }

    private static Intent getIntentToWebView(Context context, String url){
        Intent intent = new Intent(context, WebviewActivity.class);
        // The keys come from Constant. The activity title is set to an empty string.
        intent.putExtra(Constant.URL_TAG, url);
        intent.putExtra(Constant.ACTIVITY_TITLE, "");
        return intent;
    }


}//controller class
