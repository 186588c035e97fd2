/*
 * Small static helpers: JSON-to-map parsing with Gson, email format checking, toasts, null/empty
 * checks on string arrays, MD5 hex digests and a running-process lookup. Failures in parsing,
 * hashing and the process lookup are caught and logged or printed, and a fallback value is
 * returned instead of an exception.
 */
package com.calnevik.icci.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class CommonUtility {


    /**
     * Serializes the object back to text and parses it with the String overload.
     */
    public static final Map<String,String> getData(JsonObject jsonObject){
        return getData(jsonObject.toString());
    }
    /**
     * Any exception during parsing is logged and null is returned, so callers must handle a null
     * map.
     */
    public static final Map<String,String> getData(String json) {
        Map<String,String> result = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();

            result = gson.fromJson(json, type);
        }catch (Exception e){
            Log.e(CommonUtility.class.getSimpleName(), "getData: ", e );
        }
        return result;
    }

    public static boolean isValidEmail(String email) {
        String  emailPattern = "^([_a-zA-Z+0-9-]+(\\.[_a-zA-Z+0-9-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*" +
                "(\\.[a-zA-Z]{2,6}))" + "$";

        Pattern pattern = Pattern.compile(emailPattern);

        /* Match the given string with the pattern */
        Matcher m = pattern.matcher(email);

        /* Check whether match is found */
        boolean matchFound = m.matches();
        return matchFound;
    }

    public static void showError(Context context, String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null array makes the loop throw, which is caught and reported as false. An empty array
     * returns true.
     */
    public static boolean stringsNotNullOrEmpty(String[] params) {
        boolean allNonEmpty = true;
        try {
            for (String str:
                    params) {
                if (str == null) {
                    allNonEmpty = false;
                    break;
                } else {
                    if (str.isEmpty()) {
                        allNonEmpty = false;
                        break;
                    }
                }
            }
        } catch (Exception ignore) {
            allNonEmpty = false;
        }
        return allNonEmpty;
    }

    /**
     * Encodes the 16-byte MD5 digest as 32 lowercase hex characters, and returns "" if hashing
     * throws.
     */
    public static String getmd5(String str){
        try {
            return new String(Hex.encodeHex(DigestUtils.md5(str)));
        }
        catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compares exact process names against packageName. A null process list or any exception gives
     * false.
     */
    public static boolean isAppRunning(final Context context, final String packageName) {
        try {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            if (procInfos != null) {
                for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                    if (processInfo.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(CommonUtility.class.getSimpleName(), "isAppRunning: ", e );
        }
        return false;
    }
}
