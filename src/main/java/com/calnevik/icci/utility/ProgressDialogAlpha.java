/*
 * Holds one non-cancelable ProgressDialog and null-guards each call on it.
 */
package com.calnevik.icci.utility;

import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

/**
 * This class is to provide a way to automatically close progressDialog on stop
 */

public class ProgressDialogAlpha implements LifecycleObserver {

    private static final String TAG = "ProgressDialogAlpha";

    private ProgressDialog progressDialog;

    /**
     * The dialog is created here but shown only when show() is called.
     */
    public ProgressDialogAlpha(Context context, CharSequence message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
    }

    public void show() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * The ON_STOP annotation fires only after this object has been registered with a Lifecycle via
     * addObserver. Otherwise callers must call dismiss() themselves.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns false when no dialog exists.
     */
    public boolean isShowing() {
        if (progressDialog != null) {
            return progressDialog.isShowing();
        }
        return false;
    }
}
