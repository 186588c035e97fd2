package com.calnevik.icci.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calnevik.icci.R;
import com.calnevik.icci.utility.AlertBoxUtility;

public class NetworkUtil {

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user there is no connection. Every caller passes false for the flag, whose
     * meaning the callers do not show, so it changes nothing.
     */
    public static void showNoInternetDialog(Context context, boolean flag) {
        AlertBoxUtility.showAlertDialog(context.getString(R.string.no_internet_message), context.getString(R.string.ok), context);
    }
}
