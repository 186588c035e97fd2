/*
 * Sends JSON HTTP requests through Ion and hands the parsed response to a callback. All three
 * entry points end in the String-based makeTheCall, which builds the URL, adds optional headers
 * and body, and starts the request. Results come back through the Result interface. Routes
 * supplies base URLs by joining the backend root string resource with a fixed path.
 */
package com.calnevik.icci.utility;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.JsonObject;
import com.calnevik.icci.utility.linkedin.LinkedinManager;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.List;
import java.util.Map;

public class ApiUtils {

    private static String TAG = ApiUtils.class.getSimpleName();
    /**
     * Routes.toString() yields the full base URL, and data is appended to it.
     */
    public static void makeTheCall(Context context, boolean isPost, Routes apiUrl, String data, JsonObject jsonBody, @Nullable Map<String, List<String>> headers, Result opResult){
        makeTheCall(context, isPost, apiUrl.toString(), data, jsonBody, headers, opResult);
    }

    /**
     * Wraps the single KV in a one-element array so generateHeaders can turn it into the header
     * map.
     */
    public static void makeTheCall_WithKV(Context context, boolean isPost, String baseUrl, String data, JsonObject jsonBody, @Nullable LinkedinManager.KV headers, Result opResult){
        makeTheCall(context, isPost, baseUrl, data, jsonBody, LinkedinManager.generateHeaders(new LinkedinManager.KV[]{headers}), opResult);
    }

    /**
     * The URL is plain concatenation, so data must already be encoded. For example, FAIR_DETAILS
     * with data "42" gives root + "_ah/api/appendpoint/v1/fair/42".
     */
    public static void makeTheCall(Context context, boolean isPost, String baseUrl, String data, JsonObject jsonBody, @Nullable Map<String, List<String>> headers, Result opOnResult){
        String requestMethod = isPost? "POST" : "GET";
        String url = baseUrl + data;
        Log.d(TAG, "makeTheCall: path" + url);
        Builders.Any.B request = Ion.with(context).load(requestMethod, url);
        // Null or empty header maps are skipped, so no header call is made.
        if(headers != null && !headers.isEmpty()){
            request.addHeaders(headers);
        }

        // A body is attached only when one is given, whatever the method.
        if(jsonBody != null){
            request.setJsonObjectBody(jsonBody);
        }

        // The callback forwards Ion's result and exception unchanged, so handlers must check e and
        // result themselves.
        request.asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                opOnResult.onResultReceived(result,e);
            }
        });
    }

    @FunctionalInterface
    public interface Result {
        /**
         * obj carries the JsonObject produced by asJsonObject.
         */
        void onResultReceived(Object obj, Exception e);
    }
    public enum Routes{
        FAIR_DETAILS("_ah/api/appendpoint/v1/fair/");
        Routes(String urlpart) {
            path = urlpart;
        }
        private String path;
        @Override
        public String toString() {
            // The root URL is read from the application's string resources on each call, so
            // changing that resource changes every route.
            return com.calnevik.icci.singleton.FairApplication.getInstance().getString(com.calnevik.icci.R.string.backend_root_url) + path;
        }
    }


}
