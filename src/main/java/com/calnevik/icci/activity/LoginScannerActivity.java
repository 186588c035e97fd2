/*
 * Shows a full-screen camera scanner and hands a decoded code on to the next screen. onCreate
 * limits decoding to EAN-8 and QR and reads a business-card flag from the intent extras. That flag
 * decides, in handleResult, onScannerSuccess and onBackPressed, whether the result goes to
 * BusinessCardActivity or into the login flow. onResume registers the result handler and then
 * checks the camera permission, starting the camera only once it is granted, and onPause stops the
 * camera. A refused permission, from either the explanation dialog or the system prompt, shows a
 * toast and goes to LoginActivity.
 */
package com.calnevik.icci.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.calnevik.icci.R;
import com.calnevik.icci.singleton.Constant;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class LoginScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    private String result;
    /**
     * Set only in onCreate from the extras. True selects business-card mode, where both formats
     * are accepted and results go to BusinessCardActivity instead of LoginBarcodeActivity.
     */
    private boolean mGoToBusinessCardActivity = false;
    private Bundle bundle;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the reply to the camera
     * request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 313;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        mScannerView = new ZXingScannerView(this);
        // Restricting the decoder to these two formats keeps every other barcode type away from
        // handleResult.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.QR_CODE);
        mScannerView.setFormats(formats);
        mScannerView.setAutoFocus(true);
        setContentView(mScannerView);

        bundle = getIntent().getExtras();
        // A missing bundle or an absent flag leaves login mode, because getBoolean returns false
        // for a missing key.
        if (bundle != null && bundle.getBoolean(Constant.INSERT_BUSINESS_CARD_FLAG)) {
            mGoToBusinessCardActivity = true;
        }

    }

    public void onResume() {
        super.onResume();
        // Registered before the permission check, so a camera started now or later from
        // onRequestPermissionsResult already has a handler.
        mScannerView.setResultHandler(this);
        // Starts the camera at once if the permission is granted. Otherwise the camera starts
        // after the permission reply, or the activity leaves through onScannerFail.
        checkPermission();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while paused, and onResume starts it again only after rechecking the
        // permission.
        mScannerView.stopCamera();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent;
        if (mGoToBusinessCardActivity) {
            intent = new Intent(this, BusinessCardActivity.class);
            Bundle bundle = new Bundle();
            // Sends an empty user id because nothing was scanned on this path.
            bundle.putString(Constant.BUSINESS_CARD_NEW_USER_ID, "");
            intent.putExtras(bundle);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void handleResult(Result rawResult) {
        result = rawResult.getText();
        // Business card mode accepts both formats, but login mode accepts only EAN-8, so a QR code
        // is ignored there and scanning goes on.
        if (mGoToBusinessCardActivity) {
            if (rawResult.getBarcodeFormat() == BarcodeFormat.EAN_8 || rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
                onScannerSuccess(rawResult.getText(), rawResult.getBarcodeFormat());
            }
        } else if (rawResult.getBarcodeFormat() == BarcodeFormat.EAN_8) {
            onScannerSuccess(rawResult.getText(), rawResult.getBarcodeFormat());
        } else {
            // Resumes decoding after a rejected QR result, so the user can keep scanning in login
            // mode.
            mScannerView.resumeCameraPreview(this);
        }
    }

    /**
     * Builds the hand-off intent for the current mode. Business-card mode passes the text as the
     * new user id plus the enum name of the format, such as "EAN_8" or "QR_CODE". Login mode
     * passes the text under the "barcode" key.
     */
    private void onScannerSuccess(String result, BarcodeFormat barcodeFormat) {
        Intent intent;
        if (mGoToBusinessCardActivity) {
            intent = new Intent(this, BusinessCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.BUSINESS_CARD_NEW_USER_ID, result);
            bundle.putString(Constant.BARCODE_TYPE, barcodeFormat.toString());
            intent.putExtras(bundle);
        } else {
            intent = new Intent(this, LoginBarcodeActivity.class);
            intent.putExtra("barcode", result);
        }
        // Stops the preview and releases the camera before the next screen starts and this
        // activity finishes.
        mScannerView.stopCameraPreview();
        mScannerView.stopCamera();
        startActivity(intent);
        finish();
    }

    /**
     * Exit used when the camera permission is refused, either from the explanation dialog or from
     * the system prompt.
     */
    private void onScannerFail() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void start() {
        mScannerView.startCamera();
    }

    private void checkPermission() {
        // Three outcomes are possible. If the permission is already granted, the camera starts
        // now. After an earlier denial, an explanation dialog comes first. Otherwise the system
        // prompt appears directly, and its answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this).setCancelable(true).setIcon(R.mipmap.ic_launcher).setMessage("We need your permission to access your  camera to read barcode. Press OK to grant permission or CANCEL to use another login method.").setTitle("Permission").
                        setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(LoginScannerActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast.makeText(LoginScannerActivity.this, R.string.permission_denied_message, Toast.LENGTH_SHORT).show();
                        onScannerFail();
                    }
                }).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        } else {
            start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request code is handled, and any other code does nothing.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.start();
                } else {
                    // Covers both an explicit denial and a cancelled request with empty result
                    // arrays.
                    Toast.makeText(this, R.string.permission_denied_message, Toast.LENGTH_SHORT).show();
                    onScannerFail();
                }
                return;
            }
        }
    }

}
