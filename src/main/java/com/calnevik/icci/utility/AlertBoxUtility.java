/*
 * Static helpers that build and show AlertDialogs from a context.
 */
package com.calnevik.icci.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AlertBoxUtility {
    /**
     * The button listener is empty because an AlertDialog button already dismisses the dialog when
     * tapped.
     */
    public static void showAlertDialog(String message, String buttonMessage, Context c){
        new AlertDialog.Builder(c).setCancelable(true).setMessage(message).setPositiveButton(buttonMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * The dialog cannot be cancelled by the user, so the caller must keep the returned dialog and
     * dismiss it itself.
     */
    public static AlertDialog showProgressDialogNonCancallable(Context c, String messageText){
        return new AlertDialog.Builder(c).setCancelable(false).setMessage(messageText).show();
    }
}
