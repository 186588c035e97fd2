package com.calnevik.icci.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.calnevik.icci.R;

/**
 * Login by badge barcode: a 13-digit barcode with the last name, or an 8-digit badge number, typed
 * or handed over by LoginScannerActivity under the extra "barcode". A badge whose visitor has no
 * passcode yet opens the register page (LoginManager calls hideProgress then).
 */
public class LoginBarcodeActivity extends LoginScreenActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.barcode_text_view)
    EditText barcodeEditText;
    @BindView(R.id.last_name_text_view)
    EditText lastNameEditText;
    @BindView(R.id.login_button)
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.activity_login_barcode, R.string.login_hint_barcode);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        String scanned = getIntent().getStringExtra("barcode");
        if (scanned != null && savedInstanceState == null) {
            barcodeEditText.setText(scanned);
            login();
        }
    }

    private void login() {
        String barcode = barcodeEditText.getText().toString().trim();
        progressDialog.show();
        if (barcode.length() == 8) {
            loginManager.loginBarcodeMesse(barcode);
        } else {
            loginManager.loginBarcode(barcode, lastNameEditText.getText().toString().trim());
        }
    }
}
