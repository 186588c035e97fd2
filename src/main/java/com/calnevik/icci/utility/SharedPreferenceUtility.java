/*
 * Typed get/set wrappers over a single private SharedPreferences file named by
 * Constant.SHARED_PREFERENCES_STRING. Every method opens that file from the given context, so all
 * callers share one store. Getters fall back to fixed defaults: false for booleans, -1 for ints
 * and longs, "" for strings and the token. Most writes use apply(), which returns before the data
 * reaches disk, while reads see the new value at once. Reading a key with a getter of a different
 * type than it was stored with throws ClassCastException.
 */
package com.calnevik.icci.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnevik.icci.singleton.Constant;

public class SharedPreferenceUtility {

    /**
     * A missing flag counts as logged out.
     */
    public static boolean isUserLoggedIn(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Constant.SHARED_PREFERENCES_USER_LOGGED_IN, false);
    }

    /**
     * Resets the user id to the no-user sentinel and the profile strings to "". Each key is
     * written only when its current value differs from that default. The logged-in flag is always
     * set to false. The token and any other keys are kept; clearAll removes everything.
     */
    public static void removeUserDataFromSharedPreferences(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (sharedPreferences.getLong(Constant.SHARED_PREFERENCES_USER_ID, Constant.SHARED_PREFERENCES_NO_USER_ID) != Constant.SHARED_PREFERENCES_NO_USER_ID){
            editor.putLong(Constant.SHARED_PREFERENCES_USER_ID, Constant.SHARED_PREFERENCES_NO_USER_ID);
        }
        if (!sharedPreferences.getString(Constant.SHARED_PREFERENCES_FIRST_NAME, "").equals("")){
            editor.putString(Constant.SHARED_PREFERENCES_FIRST_NAME, "");
        }
        if (!sharedPreferences.getString(Constant.SHARED_PREFERENCES_LAST_NAME, "").equals("")){
            editor.putString(Constant.SHARED_PREFERENCES_LAST_NAME, "");
        }
        if (!sharedPreferences.getString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, "").equals("")){
            editor.putString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, "");
        }
        if (!sharedPreferences.getString(Constant.SHARED_PREFERENCES_JOB_TITLE, "").equals("")){
            editor.putString(Constant.SHARED_PREFERENCES_JOB_TITLE, "");
        }
        if (!sharedPreferences.getString(Constant.SHARED_PREFERENCES_COMPANY, "").equals("")){
            editor.putString(Constant.SHARED_PREFERENCES_COMPANY, "");
        }
        if (!sharedPreferences.getString(Constant.SHARED_PREFERENCES_EMAIL_ADDRESS, "").equals("")){
            editor.putString(Constant.SHARED_PREFERENCES_EMAIL_ADDRESS, "");
        }
        if (!sharedPreferences.getString(Constant.SHARED_PREFERENCES_PHONE_NUMBER, "").equals("")){
            editor.putString(Constant.SHARED_PREFERENCES_PHONE_NUMBER, "");
        }
        // Written unconditionally, so a logged-out state is recorded even when no profile data was
        // stored.
        editor.putBoolean(Constant.SHARED_PREFERENCES_USER_LOGGED_IN, false);
        editor.apply();
    }

    /**
     * Returns "" when no token has been saved, so an empty result also means "no token".
     */
    public static String getToken(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constant.SHARED_PREFERENCES_TOKEN, "");
    }

    /**
     * commit() writes the token to disk before the method returns, unlike the other setters here.
     */
    public static void setToken(Context context,String token){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constant.SHARED_PREFERENCES_TOKEN,token);
        editor.commit();
        editor.apply();
    }

    /**
     * Returns a boxed Boolean that is never null, since a missing key yields false.
     */
    public static Boolean getBoolean(Context context,String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key,false);
    }

    public static void setBoolean(Context context,String key,boolean value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }

    /**
     * A missing key returns -1, so -1 cannot be told apart from a stored -1.
     */
    public static Integer getInteger(Context context,String key){
        return getInteger(context,key,-1);
    }
    /**
     * The def value is returned only when the key is absent.
     */
    public static Integer getInteger(Context context,String key, int def){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key,def);
    }
    public static void setInteger(Context context,String key,int value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key,value);
        editor.apply();
    }

    public static void setLong(Context context, String key, long value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static Long getLong(Context context, String key, long def){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, def);
    }

    /**
     * Defaults to -1, the same sentinel as getInteger.
     */
    public static Long getLong(Context context,String key){
        return getLong(context,key, -1);
    }

    /**
     * A missing key and a stored empty string both return "".
     */
    public static String getString(Context context,String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key,"");
    }

    public static void setString(Context context,String key,String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,value);
        editor.apply();
    }

    /**
     * Removes every key in the file, including the token and the logged-in flag.
     */
    public static void clearAll(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

}
